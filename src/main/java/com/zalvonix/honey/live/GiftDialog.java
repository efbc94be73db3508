/*
 * Shows a gift picker for a live room and keeps the local gift catalog current. onCreateView binds
 * the views, reads the target uuid and starts a background request with the stored catalog
 * version. Results come back to the UI thread as messages on handler: message 1 fills the panel
 * from GiftManager and records the version, and message 0 starts resource downloads. loadResource
 * fetches every gift's png, then every gif, and only then posts message 1 with the new version. A
 * tap on the give button reports the picked gift, the count and uuid to the listener set with
 * setHandleGive.
 */
package com.zalvonix.honey.live;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.zalvonix.honey.AppHttpRequest;
import com.zalvonix.honey.AsyncExecutor;
import com.zalvonix.honey.Result;
import com.zalvonix.honey.bean.GiftLocal;
import com.zalvonix.honey.biz.GiftManager;
import com.zalvonix.honey.dialog.BaseDialog;
import com.zalvonix.honey.util.ToastUtil;
import com.zalvonix.honey.widget.AddAndSubView;
import com.zalvonix.honey.widget.EmotionPanel;
import com.mellabex.baby.AppSharedPrefs;
import com.mellabex.baby.FileUtil;
import com.mellabex.baby.HandlerUtil;
import com.mellabex.baby.MultipleDownloadTaskManager;
import com.branero.app.baby.R;

import java.util.ArrayList;
import java.util.List;

public class GiftDialog extends BaseDialog {
    private static final String TAG = "GiftDialog";
    @Bind(R.id.gift_panel) EmotionPanel gift_panel;
    @Bind(R.id.addsubView) AddAndSubView addsubView;
    @Bind(R.id.progressBar) ProgressBar progressBar;
    /**
     * Read from the "uuid" argument in onCreateView and passed unchanged to onClickGive.
     */
    private int uuid;
    /**
     * Gift last picked in the panel, set by the adapter's pick listener; it stays null until the
     * user picks one, which giveGift checks.
     */
    private GiftLocal giftLocal;
    private OnClickGiveListener mOnClickGiveListener;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dlg_live_gift, container, false);
        ButterKnife.bind(this, rootView);
        // getArguments must be non-null here; a missing "uuid" key yields 0.
        uuid = getArguments().getInt("uuid");
        // The stored version tells the request which catalog is already held; see the trace above
        // loadGiftData.
        loadGiftData(AppSharedPrefs.getGiftVersion());
        gift_panel.hideSend();
        return rootView;
    }

    /**
     * what 0 carries a parsed gift list to download. what 1 shows GiftManager's gifts and stores
     * arg1 as the gift version. Messages are dropped once the dialog is removed, since the bound
     * views may be gone; an answer that comes before the dialog's window is first drawn is kept.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler(){
        public void handleMessage(Message msg) {
            if (isAdded()) {
                switch ((int) msg.what) {
                    case 0:
                        int ver = msg.arg1;
                        List<GiftLocal> giftLocalList = (List<GiftLocal>) msg.obj;
                        // Starts the png and gif downloads; message 1 with the new version is
                        // posted only after both rounds finish.
                        loadResource(giftLocalList, ver);
                        break;
                    case 1:
                        ver = msg.arg1;
                        progressBar.setVisibility(View.GONE);
                        List<GiftLocal> giftLocals = GiftManager.getGifts();
                        // No gifts are known yet, so re-request with version 0. Any server version
                        // then counts as newer and the full list comes back; the spinner stays up
                        // meanwhile. A version-0 message does not re-request again.
                        if (giftLocals == null) {
                            if (ver != 0) {
                                loadGiftData(0);
                                progressBar.setVisibility(View.VISIBLE);
                            }
                            return;
                        }
                        LiveGiftAdapter giftAdapter = new LiveGiftAdapter(act,
                                giftLocals,
                                new LiveGiftAdapter.PickListener() {
                                    @Override
                                    public void onPickGift(GiftLocal gift) {
                                        giftLocal = gift;
                                    }
                                });
                        gift_panel.setAdapter(giftAdapter);
                        // The version is stored only when a message 1 reaches an added dialog; if
                        // the dialog is removed first, the old version remains and the next
                        // opening asks again.
                        AppSharedPrefs.setGiftVersion(ver);
                        break;
                    default:
                        break;

                }
            }
        }
    };

    /**
     * Trace with stored version 3: message (1,3) shows the current gifts at once. If the server
     * reports gift_ver 5 with a list, the list is written to gift/gift.json, parsed and sent as
     * message (0,5); after the downloads, message (1,5) redraws the panel and stores 5. If the
     * server reports 3 or less, a second message 1 carries that value.
     */
    private void loadGiftData(final int giftversion) {
        AsyncExecutor.doInBackground(new Runnable() {
            @Override
            public void run() {
                try {
                    Result result = AppHttpRequest.giftData(giftversion);
                    // Fills the panel from GiftManager as soon as the request returns, before the
                    // response version is checked; arg1 here is the requested version.
                    HandlerUtil.sendMessage(handler, 1, giftversion, 0, null);
                    // A response without "desc" sends nothing further, so only the first message 1
                    // arrives.
                    if (result.object.containsKey("desc")) {
                        int ver = result.object.getJSONObject("info").getInteger("gift_ver");
                        // A newer version that comes without "list" sends no message, so the
                        // stored version is left as it was.
                        if (ver > giftversion) {
                            if (result.object.getJSONObject("info").containsKey("list")) {
                                JSONArray jsonArray = result.object.getJSONObject("info").getJSONArray("list");
                                saveGiftData(jsonArray);
                                List<GiftLocal> giftLocalList = JSON.parseArray(jsonArray.toJSONString(), GiftLocal.class);
                                HandlerUtil.sendMessage(handler, 0, ver, 0, giftLocalList); //下载资源
                            }
                        } else {
                            HandlerUtil.sendMessage(handler, 1, ver, 0, null);
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Writes the raw list under gift/gift.json before it is parsed, so the file holds the list as
     * the server sent it.
     */
    private void saveGiftData(JSONArray jsonArray) {
        FileUtil.writeJsonArrayPublic("gift/" + "gift.json", jsonArray);
    }


    /**
     * Builds parallel png and gif lists with one entry per gift, in list order, from GiftManager's
     * id-to-url lookups.
     */
    private void loadResource(List<GiftLocal> giftLocalList, final int ver) {
        final List<String> pngResourceList = new ArrayList<>();
        final List<String> gifResourceList = new ArrayList<>();
        for (GiftLocal giftLocal : giftLocalList) {
            String pngName = GiftManager.getPngUrlById(giftLocal.getGift_id());
            pngResourceList.add(pngName);
            String gifName = GiftManager.getGifUrlById(giftLocal.getGift_id());
            gifResourceList.add(gifName);
        }
        // The same singleton manager serves both rounds; its target directory is switched to
        // gift/gif only inside the png onFinish, so the gif round starts after the png round has
        // ended.
        final MultipleDownloadTaskManager multipleDownloadTaskManager = MultipleDownloadTaskManager.getInstance();
        multipleDownloadTaskManager.setTargetDirectory("gift/png").addDownloadTask(pngResourceList).setBinLoadListener(new MultipleDownloadTaskManager.BinLoadListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onLoadingProgress(int downLoadingIndex, int downloadTotalCount, long downloadLength, long totalLength) {

            }

            @Override
            public void onError(String downLoadFailUrl, String reason) {

            }

            @Override
            public void onFinish(boolean isAbsoluteSuccess, List<String> successedPath) {
                Log.d(TAG, "礼物png资源更新完毕");
                multipleDownloadTaskManager.setTargetDirectory("gift/gif").addDownloadTask(gifResourceList).setBinLoadListener(new MultipleDownloadTaskManager.BinLoadListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onLoadingProgress(int downLoadingIndex, int downloadTotalCount, long downloadLength, long totalLength) {

                    }

                    @Override
                    public void onError(String downLoadFailUrl, String reason) {

                    }

                    @Override
                    public void onFinish(boolean isAbsoluteSuccess, List<String> successedPath) {
                        Log.d(TAG, "礼物gif资源更新完毕");
                        // The isAdded check in handleMessage drops this message if the dialog has
                        // been removed while downloading.
                        HandlerUtil.sendMessage(handler, 1, ver, 0, null);
                    }
                }).startDownLoad();
            }
        }).startDownLoad();
    }

    /**
     * Returns this so it can be chained; it must be called before the give button is tapped,
     * because giveGift calls the listener without a null check.
     */
    public GiftDialog setHandleGive(OnClickGiveListener clickGiveListener) {
        mOnClickGiveListener = clickGiveListener;
        return this;
    }

    public interface OnClickGiveListener {
        void onClickGive(GiftLocal gift, int count, int uuid);
    }

    @OnClick(R.id.giveBt)
    void giveGift() {
        // Shows a toast and returns when nothing has been picked yet.
        if(giftLocal == null){
            ToastUtil.show("请选择礼物");
            return;
        }
        // getNum's result is cast to int before it is handed over with the picked gift and uuid.
        mOnClickGiveListener.onClickGive(giftLocal, (int) addsubView.getNum(),uuid);
    }

    @OnClick(R.id.dlg_whole)
    void cancle() {
        // Bound to dlg_whole, so a tap there closes the dialog.
        dismiss();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        // Removing queued messages after unbinding drops any pending panel update; messages posted
        // later by the request or the downloads are still stopped by isAdded.
        handler.removeCallbacksAndMessages(null);
    }
}
