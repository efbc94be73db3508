/*
 * Lets the user gather images for a post and uploads them one at a time. Tapping a grid cell opens
 * ChooseImage with request code 111 and a limit of nine minus the images already chosen.
 * onActivityResult parses the returned JSON into ImageItem objects, appends them to urlList and
 * refreshes the adapter built over that list. The right title button starts upLoadImg, whose
 * background loop reports each outcome to the handler through currIndex. The handler then updates
 * the progress dialog or finishes the activity.
 */
package com.zalvonix.honey.frg.personal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.zalvonix.honey.AppHttpRequest;
import com.zalvonix.honey.AsyncExecutor;
import com.zalvonix.honey.Result;
import com.zalvonix.honey.actlink.NaviRightDecorator;
import com.zalvonix.honey.adapter.PublishPhotoGridAdapter;
import com.zalvonix.honey.biz.ActivitySwitcher;
import com.zalvonix.honey.frg.ChooseImage;
import com.zalvonix.honey.frg.TitleFragment;
import com.zalvonix.honey.util.ImageItem;
import com.mellabex.baby.HandlerUtil;
import com.branero.app.baby.R;

import java.io.File;
import java.util.ArrayList;

public class PublishPhotoFrg extends TitleFragment implements NaviRightDecorator {

    /**
     * This is the 1-based number of the image being uploaded. It rises once per finished upload,
     * failed or not, so after 3 uploads out of 3 it reads 4.
     */
    private volatile int currIndex = 1;

    /**
     * Built in init over urlList. onActivityResult appends to that list and then calls
     * notifyDataSetChanged on this adapter.
     */
    private PublishPhotoGridAdapter adapter;
    private ImClickListener listener;

    @Bind(R.id.gridview_photo)
    GridView gridview_photo;

    /**
     * Selected images in pick order. It is created empty in init, grown only by onActivityResult
     * and walked by the upload loop, and its size is the total in every progress message.
     */
    private ArrayList<ImageItem> urlList;

    /**
     * The no-argument Handler constructor ties this to the looper of the thread that builds the
     * fragment. what 0 marks a successful upload and 1 a failed one, and arg1 holds currIndex
     * after its increment.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // Example with 3 images: the third success carries arg1 4, which is greater
                    // than 3, so the dialog closes and the activity finishes with RESULT_OK.
                    // Otherwise the dialog shows the next count, e.g. "2/3".
                    if (msg.arg1 > urlList.size() && act != null) {
                        dismissDialog();
                        act.setResult(Activity.RESULT_OK);
                        act.finishDown();
                    }else{
                        showProgressDialog("上传图片","正在上传图片 "+msg.arg1+"/"+urlList.size());
                    }
                    break;
                case 1:
                    // A failed image closes the dialog. The loop in upLoadImg still moves on to
                    // the next file, and a failure on the last one still ends the screen.
                    dismissDialog();
                    if (msg.arg1 > urlList.size() && act != null) {
                        act.setResult(Activity.RESULT_OK);
                        act.finishDown();
                    }
                    break;
            }
        }
    };

    @Override
    public int getTitleId() {
        return R.string.publish_photo;
    }

    @Override
    public void decorRightImgBtn(ImageView btnImg) {
    }

    @Override
    public void decorRightTxtBtn(TextView btnTxt) {
        btnTxt.setText("完成");
        btnTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The empty-list guard means a tap before any image is chosen does nothing, and no
                // dialog appears.
                if (urlList != null && urlList.size() > 0) {
                    upLoadImg();
                }
            }
        });
    }

    @Override
    public void decorRightTxtBtn2(TextView btnTxt) {

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frg_publish_photo, container, false);
        // Binding must come before init, because init uses gridview_photo.
        ButterKnife.bind(this, rootView);
        init();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls gridview_photo. The handler is then passed to
        // HandlerUtil.removeCallbacksAndMessages for the upload messages still queued.
        ButterKnife.unbind(this);
        HandlerUtil.removeCallbacksAndMessages(handler);
    }

    private void init() {
        // urlList and adapter are recreated each time the view is created, so images chosen before
        // a rebuild are not carried into the new view.
        urlList = new ArrayList<>();
        listener = new ImClickListener();
        adapter = new PublishPhotoGridAdapter(getContext(), urlList, listener);
        gridview_photo.setAdapter(adapter);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 111 is the request code that ImClickListener uses. Other request codes and canceled
        // picks are ignored.
        if (resultCode == Activity.RESULT_OK && requestCode == 111) {
            // The picker returns its selection as a JSON array string under "images".
            // JSON.parseArray turns it into ImageItem objects, which are added after the existing
            // entries.
            String jsonString = data.getStringExtra("images");
            ArrayList<ImageItem> itemArrayList = (ArrayList<ImageItem>) JSON.parseArray(jsonString, ImageItem.class);
            for (ImageItem item : itemArrayList) {
                urlList.add(item);
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 向服务端逐张上传图片
     */
    private void upLoadImg() {
        // The dialog opens with the current currIndex, for example "1/3" on a first run with three
        // images, before the background task starts.
        showProgressDialog("上传图片","正在上传图片 "+currIndex+"/"+urlList.size());
        AsyncExecutor.doInBackground(new Runnable() {
            @Override
            public void run() {
                try {
                    // Uploads run one after another on the background task. An exception counts
                    // as a failure for that image, and the remaining images are still tried. arg1
                    // carries the index that the handler reads.
                    for (int i = 0; i < urlList.size(); i++) {
                        final int position = i;
                        Result res = null;
                        try {
                            // Each ImageItem's path is wrapped as a File and sent through
                            // AppHttpRequest.upload. Its progress callback is empty, so the dialog
                            // changes only once per image.
                            File file = new File(urlList.get(i).getImagePath());
                            res = AppHttpRequest.upload("photo", file, new AppHttpRequest.OnUploadListener() {
                                @Override
                                public void onUpload(long curr, long total) {
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // The increment comes before the send, so after the first image arg1 is 2.
                        // The handler compares it with urlList.size() to detect the last image.
                        currIndex++;
                        // Success needs a non-null Result whose result_errno is 200. An exception
                        // leaves res null, which takes the failure branch.
                        if (null != res && res.result_errno == 200) {
                            HandlerUtil.sendMessage(handler, 0, currIndex, 0, null);
                        } else {
                            HandlerUtil.sendMessage(handler, 1, currIndex, 0, null);
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Grid cells report taps here. The position is not used: the picker is asked for 9 minus the
     * current count, so "max" is 6 when three images are already chosen.
     */
    public class ImClickListener implements PublishPhotoGridAdapter.ImageClickListener {

        @Override
        public void imageClick(int position) {
            Bundle bundle = new Bundle();
            bundle.putInt("max", 9 - urlList.size());
            ActivitySwitcher.startFrgForResult(act, ChooseImage.class, bundle, 111);
        }
    }
}
