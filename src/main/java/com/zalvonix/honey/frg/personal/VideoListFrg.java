/*
 * Lists the current user's videos and lets each one get a new cover or be deleted. onCreate reads
 * the user, onCreateView binds the list and builds the adapter, and onViewCreated starts load,
 * whose background result comes back through handler into fillData. A row's cover action opens a
 * sheet. Delete calls the server and drops the row. Upload takes a gallery image or camera shot,
 * passes it to PickAvatarFrg with SRC and DST paths, uploads the DST file and sends the new URL to
 * the server. videoUuid and curPosition carry the chosen row across these callbacks, and each
 * successful change broadcasts EVT_PHOTO_EDITED.
 */
package com.zalvonix.honey.frg.personal;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zalvonix.honey.AppHttpRequest;
import com.zalvonix.honey.AsyncExecutor;
import com.zalvonix.honey.GlobalBeans;
import com.zalvonix.honey.Result;
import com.zalvonix.honey.actlink.NaviRightDecorator;
import com.zalvonix.honey.adapter.VideoListAdapter;
import com.zalvonix.honey.bean.UserInfo;
import com.zalvonix.honey.bean.VideoVO;
import com.zalvonix.honey.biz.ActivitySwitcher;
import com.zalvonix.honey.biz.EventCenter;
import com.zalvonix.honey.cache.CacheCenter;
import com.zalvonix.honey.dialog.ActionSheetDlg;
import com.zalvonix.honey.dialog.ImagePickerDialog;
import com.zalvonix.honey.frg.TitleFragment;
import com.zalvonix.honey.frg.profile.PickAvatarFrg;
import com.zalvonix.honey.loader.ImageUploader;
import com.zalvonix.honey.loader.SetPrivacyLoader;
import com.zalvonix.honey.loader.base.AbsLoader;
import com.zalvonix.honey.loader.user.DelVideoLoader;
import com.zalvonix.honey.loader.user.VideoPhotoChangeLoader;
import com.zalvonix.honey.model.VideoPhotoChangeOutBody;
import com.zalvonix.honey.model.base.InBody;
import com.zalvonix.honey.util.ListUtil;
import com.zalvonix.honey.util.ToastUtil;
import com.zalvonix.honey.util.UriUtil;
import com.mellabex.baby.HandlerUtil;
import com.branero.app.baby.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class VideoListFrg extends TitleFragment implements NaviRightDecorator {
    @Bind(R.id.list_video)
    ListView list_video;
    private UserInfo userInfo;
    private VideoListAdapter adapter;
    private ArrayList<VideoVO> videoList;
    /**
     * Collects the image of every loaded VideoVO; within this file, entries are only ever
     * appended, on each successful load.
     */
    ArrayList<String> videos = new ArrayList<>();
    private File photoFile;
    /**
     * Set together with videoUuid in the adapter's postPhoto callback. deleteVideo and
     * uploadAvatar act on the row these two point to, so tapping another row retargets any pending
     * action.
     */
    private int curPosition;
    private String videoUuid;
    private VideoPhotoChangeOutBody outBody;
    /**
     * Request code sent with the CAMERA permission request and matched again in doNext.
     */
    private static int WRITE_EXTERNAL_STORAGE_REQUEST_CODE = 0;
    /**
     * Output file handed to PickAvatarFrg. When that screen returns under request code 103, its
     * value moves into avatarPath, the file that uploadAvatar sends.
     */
    private String destPath;
    private String avatarPath;

    @Override
    public int getTitleId() {
        return super.getTitleId();
    }

    /**
     * Index 0 leads to picking a new cover and any other index deletes the video, matching
     * didSelect in showActionSheet.
     */
    private String[] items = new String[]{"上传封面", "删除视频"};
    /**
     * Handles what 0, posted by load() with the response JSON. Only a non-empty "lst" array
     * replaces the list. A missing or empty "lst" leaves the current rows untouched. What 1,
     * posted by load() on failure, sets the error state that refreshFoot reports.
     */
    private Handler handler = new Handler() {
        @SuppressWarnings("unchecked")
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    JSONObject json = (JSONObject) msg.obj;
                    if (json.containsKey("lst")) {
                        JSONArray jsonArray = json.getJSONArray("lst");
                        if (jsonArray != null && jsonArray.size() > 0) {
                            List<VideoVO> videoVOs = JSON.parseArray(jsonArray.toJSONString(), VideoVO.class);
                            for (VideoVO vo : videoVOs) {
                                videos.add(vo.getImage());
                            }
                            fillData((ArrayList<VideoVO>) videoVOs);
                        }
                    }
                    Log.e("JSONObject", json.toJSONString());
                    break;
                case 1:
                    _loadState = 2;
                    refreshFoot();
                    break;
            }
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frg_video_list, container, false);
        ButterKnife.bind(this, rootView);
        init();
        return rootView;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // userInfo is read here so that load, started later from onViewCreated, can use its uid.
        userInfo = curUser.getUserInfo();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView has called init, so the adapter and videoList already exist when
        // the handler delivers rows.
        load();
    }

    private void init() {
        iniTitle();
        videoList = new ArrayList<>();
        // The adapter shares videoList. fillData, deleteVideo and uploadAvatar change rows by
        // mutating this list and then calling notifyDataSetChanged.
        adapter = new VideoListAdapter(getContext(), videoList, act, new VideoListAdapter.VideoCellListener() {
            @Override
            public void postPhoto(String uuid, int position) {
                // The sheet is shown before videoUuid and curPosition are set. This works because
                // didSelect only runs on a later tap, by which point both hold the tapped row.
                showActionSheet();
                videoUuid = uuid;
                curPosition = position;
            }
        });
        list_video.setAdapter(adapter);
        // A single out-body is reused: deleteVideo sets its video uuid, and uploadAvatar fills the
        // user uuid, image URL and video uuid before each request.
        outBody = new VideoPhotoChangeOutBody();
    }

    private void showActionSheet() {
        List<String> item = Arrays.asList(items);
        ActionSheetDlg dlg = new ActionSheetDlg();
        dlg.setActivity(getActivity());
        dlg.setActions(item).setDelegate(new ActionSheetDlg.ActionDelegate() {
            @Override
            public void didSelect(int pos) {
                if (pos == 0) {
                    selectPhoto();
                } else {
                    deleteVideo();
                }
            }
        }).show(getFragmentManager(), "postphoto");
    }

    private void deleteVideo() {
        outBody.setVideoUuid(videoUuid);
        DelVideoLoader loader = new DelVideoLoader();
        loader.loadDelVideo(outBody, new AbsLoader.RespReactor() {
            @Override
            public void succeed(InBody body) {
                ToastUtil.show("删除成功");
                // On success only the local row is removed, with no reload, and then
                // EVT_PHOTO_EDITED is broadcast.
                videoList.remove(curPosition);
                adapter.notifyDataSetChanged();
                evtPhotoEdited();
            }

            @Override
            public void failed(String code, String reason) {
                ToastUtil.show(reason);
            }
        });
    }

    private void selectPhoto() {
        ImagePickerDialog imagePickerDialog = new ImagePickerDialog();
        imagePickerDialog.setActivity(getActivity());
        imagePickerDialog.show(getFragmentManager(), "ImagePickerDialog");
        // The handler is attached after show; its callbacks only run on a later tap inside the
        // dialog.
        imagePickerDialog.setHandleImage(new ImagePickerDialog.HandleImage() {
            @Override
            public void onPick() {
                Intent picIntent = new Intent();
                picIntent.setType("image/*");
                picIntent.setAction(Intent.ACTION_GET_CONTENT);
                // Started on the activity with request code 99; onActivityResult turns the
                // returned URI into a file path.
                act.startActivityForResult(picIntent, 99);
            }

            @Override
            public void onCamera() {
                // Without camera permission the fragment requests it, and doNext takes the photo
                // once it is granted. With the permission already granted it goes straight to
                // takePhoto.
                if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(new String[]{Manifest.permission.CAMERA}, WRITE_EXTERNAL_STORAGE_REQUEST_CODE);
                } else {
                    takePhoto();
                }
            }
        });
    }

    private void takePhoto() {
        // The name is camera_ plus the current milliseconds plus .jpg, so each capture gets its
        // own file. A null result from genCameraFile is reported as insufficient storage.
        photoFile = CacheCenter.genCameraFile(act, genTempCameraFile());
        if (photoFile == null) {
            ToastUtil.show("不能拍照：存储卡空间不足！");
        } else {
            Intent cameraIntent = new Intent();
            cameraIntent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
            // The camera writes straight to photoFile, so onActivityResult reads photoFile's path
            // under code 100 rather than anything in the returned intent.
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
            act.startActivityForResult(cameraIntent, 100);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        doNext(requestCode, grantResults);
    }

    private void doNext(int requestCode, int[] grantResults) {
        if (requestCode == WRITE_EXTERNAL_STORAGE_REQUEST_CODE) {
            // An empty grantResults array, as when the request is interrupted, counts as denied
            // and shows the hint to enable the permission in settings.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Log.e("Permission", "Granted");
                takePhoto();
            } else {
                ToastUtil.show("请在系统设置里面打开应用拍照权限");
                Log.e("Permission", "Denied");
            }
        }
    }

    private String genTempCameraFile() {
        return "camera_" + System.currentTimeMillis() + ".jpg";
    }

    private void iniTitle() {
        act.setNaviTitle("我的视频");
    }

    private void load() {
        // The network call runs off the main thread, and the result goes back through the handler.
        // Only errno 200 is posted as data. Other codes and exceptions post what 1, and only page 1
        // is requested.
        AsyncExecutor.doInBackground(new Runnable() {
            @Override
            public void run() {
                try {
                    Result videoResult = AppHttpRequest.videoList(userInfo.getUid(), 1);
                    if (videoResult != null && videoResult.result_errno == 200) {
                        HandlerUtil.sendMessage(handler, 0, 0, 0, videoResult.object);
                    } else {
                        HandlerUtil.sendEmptyMessage(handler, 1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    HandlerUtil.sendEmptyMessage(handler, 1);
                }
            }
        });
    }

    /**
     * Non-empty input replaces every row and leaves _loadState at 0. Empty input keeps the current
     * rows and sets state 3 only when there are none. refreshFoot runs in both cases.
     */
    private void fillData(ArrayList<VideoVO> videoInfos) {
        _loadState = 0;
        if (!ListUtil.isEmpty(videoInfos)) {
            videoList.clear();
            videoList.addAll(videoInfos);
            adapter.notifyDataSetChanged();
        } else if (ListUtil.isEmpty(videoList)) {
            _loadState = 3;
        }
        refreshFoot();
    }

    @Override
    public void decorRightTxtBtn(TextView btnTxt) {

    }

    @Override
    public void decorRightTxtBtn2(TextView btnTxt) {

    }

    /**
     * true makes videos public and stores "1" on the current user, and false makes them private
     * and stores "0". On success, either branch sets the label to the opposite action.
     */
    private void toggleVideoPrivilege(boolean isPrivilege, final TextView textView) {
        SetPrivacyLoader loader = new SetPrivacyLoader();
        if (isPrivilege) {
            loader.setVideoOpen(new AbsLoader.RespReactor() {
                @Override
                public void succeed(InBody body) {
                    ToastUtil.show("视频已经公开");
                    textView.setText("私密");
                    // This updates the global current user's profile, not this fragment's userInfo
                    // field; when no profile is loaded the update is skipped.
                    UserInfo userInfo = GlobalBeans.getSelf().getCurUser().getUserInfo();
                    if (userInfo != null)
                        userInfo.setVideoPrivilege("1");
                }

                @Override
                public void failed(String code, String reason) {
                    ToastUtil.show(reason);
                }
            });
        } else {
            loader.setVideoPrivate(new AbsLoader.RespReactor() {
                @Override
                public void succeed(InBody body) {
                    ToastUtil.show("视频已经设为私有");
                    textView.setText("公开");
                    UserInfo userInfo = GlobalBeans.getSelf().getCurUser().getUserInfo();
                    if (userInfo != null)
                        userInfo.setVideoPrivilege("0");
                }

                @Override
                public void failed(String code, String reason) {
                    ToastUtil.show(reason);
                }
            });
        }
    }

    @Override
    public void decorRightImgBtn(ImageView btnImg) {
        // The right navigation button opens PublishVideoFrg under request code 116, and an OK
        // result there makes onActivityResult reload the list.
        btnImg.setImageResource(R.mipmap.my_video_addvideo_btn);
        btnImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivitySwitcher.startFrgForResult(act, PublishVideoFrg.class, 116);
            }
        });
    }

    /**
     * Only RESULT_OK results take effect. Code 116 reloads the list and broadcasts. Code 100
     * (camera) and code 99 (gallery) produce a source path for PickAvatarFrg under code 103. Code
     * 103 copies destPath into avatarPath, which is then uploaded once.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        String srcPath = null;
        if (requestCode == 116 && resultCode == Activity.RESULT_OK) {
            load();
            evtPhotoEdited();
        }
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 100:
                    // 拍摄图片用
                    srcPath = photoFile.getAbsolutePath();
                    break;
                case 99:
                    // 选择图片用
                    Uri selectedImage = data.getData();
                    srcPath = UriUtil.getPath(act, selectedImage);
                    break;
                case 103:
                    avatarPath = destPath;
                    break;
            }
            if (srcPath != null) {
                // A fresh output file is made even after a camera shot. Example: the camera saved
                // camera_A.jpg. SRC is that path and DST is a new camera_B.jpg. When 103 returns
                // OK, avatarPath becomes camera_B.jpg and uploadAvatar sends it.
                photoFile = CacheCenter.genCameraFile(act, genTempCameraFile());
                if (photoFile == null) {
                    ToastUtil.show("不能拍照：存储卡空间不足！");
                } else {
                    destPath = photoFile.getAbsolutePath();
                    Bundle bun = new Bundle();
                    bun.putString("SRC", srcPath);
                    bun.putString("DST", destPath);
                    ActivitySwitcher.startFrgForResult(act, PickAvatarFrg.class, bun, 103);
                }
            } else if (avatarPath != null) {
                uploadAvatar();
                avatarPath = null;
            }
        }
    }

    /**
     * Uploads the image file first. With the returned URL it then asks the server to make that
     * image the cover of videoUuid, and on success the row at curPosition shows the new URL.
     */
    private void uploadAvatar() {
        showProgressDialog("视频编辑", "上传视频...");
        ImageUploader imageUploader = new ImageUploader();
        imageUploader.upload(avatarPath, new ImageUploader.UploadReactor() {
            @Override
            public void onResult(final String url) {
                // The progress dialog closes on every upload outcome. An empty URL is reported as
                // a network error, and nothing is sent to the server.
                dismissDialog();
                if (TextUtils.isEmpty(url)) {
                    ToastUtil.show(R.string.net_error);
                } else {
                    outBody.setUserUuid(curUser.getUid());
                    outBody.setImageUrl(url);
                    outBody.setVideoUuid(videoUuid);
                    VideoPhotoChangeLoader loader = new VideoPhotoChangeLoader();
                    loader.loadVideoPhotoChange(outBody, new AbsLoader.RespReactor() {
                        @Override
                        public void succeed(InBody body) {
                            ToastUtil.show("上传成功");
                            videoList.get(curPosition).setImageUrl(url);
                            adapter.notifyDataSetChanged();
                            evtPhotoEdited();
                        }

                        @Override
                        public void failed(String code, String reason) {
                            ToastUtil.show(reason);
                        }
                    });
                }
            }
        });
    }

    /**
     * Broadcasts EVT_PHOTO_EDITED through the shared event center after a publish, a delete or a
     * cover change.
     */
    private void evtPhotoEdited() {
        beans.getEventCenter().sendType(EventCenter.EventType.EVT_PHOTO_EDITED);
    }
}
