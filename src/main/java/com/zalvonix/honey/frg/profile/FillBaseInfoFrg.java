/*
 * Collects the required profile data on first setup: avatar, nickname, birthday and gender. Every
 * choice is gathered into one shared JSONObject, and next validates it before sending it. Avatar
 * input runs as a chain of activity results: a gallery pick (99) or camera shot (100) goes to
 * PickAvatarFrg for cropping (103). The cropped file is then shown and stored as a Base64 JPEG
 * under "faceimage". After the user confirms, changeInfo posts the object off the main thread and
 * handler applies the outcome. On success it saves the values into the cached user, sets result
 * 105 and closes the screen.
 */
package com.zalvonix.honey.frg.profile;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.zalvonix.honey.AppHttpRequest;
import com.zalvonix.honey.AsyncExecutor;
import com.zalvonix.honey.Result;
import com.zalvonix.honey.bean.UserInfo;
import com.zalvonix.honey.biz.ActivitySwitcher;
import com.zalvonix.honey.biz.EventCenter;
import com.zalvonix.honey.cache.CacheCenter;
import com.zalvonix.honey.dialog.ConfirmDialog;
import com.zalvonix.honey.dialog.DatePickerDlg;
import com.zalvonix.honey.dialog.ImagePickerDialog;
import com.zalvonix.honey.frg.TitleFragment;
import com.zalvonix.honey.util.FormatUtil;
import com.zalvonix.honey.util.StringUtil;
import com.zalvonix.honey.util.TimeUtil;
import com.zalvonix.honey.util.ToastUtil;
import com.zalvonix.honey.util.UriUtil;
import com.mellabex.baby.HandlerUtil;
import com.mellabex.baby.PictureDisplayManager;
import com.branero.app.baby.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FillBaseInfoFrg extends TitleFragment {
    private static final Logger LOG = LoggerFactory.getLogger(FillBaseInfoFrg.class);

    @Bind(R.id.fill_nickname)
    EditText fillNickname;
    @Bind(R.id.fill_birthday)
    TextView birthday;
    @Bind(R.id.boy_check)
    ImageView checkBoy;
    @Bind(R.id.girl_check)
    ImageView checkGirl;
    @Bind(R.id.fill_base_info_portrait)
    ImageView portrait;

    @Bind(R.id.fill_base_info_next)
    TextView next;

    /**
     * Absolute path of the file that PickAvatarFrg is asked to write the cropped avatar to. It is
     * passed as "DST".
     */
    private String destPath;
    /**
     * Set to destPath once the crop request 103 returns RESULT_OK. It is then read back to fill
     * the portrait and "faceimage".
     */
    private String avatarPath;
    private UserInfo info;
    /**
     * Output file for the camera intent, read again when request 100 returns. It is replaced with
     * a new crop target right after a source image is chosen.
     */
    private File photoFile;

    /**
     * Request body built up across clicks and results. It may hold "sex", "faceimage", "nickname",
     * "birthday" and "age", and saveInfo reads it back after a successful submit.
     */
    private JSONObject jsonObject = new JSONObject();

    @Override
    public int getTitleId() {
        return R.string.set_up_base_info;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frg_fill_base_info, container, false);
        ButterKnife.bind(this, rootView);
        info = curUser.getUserInfo();
        load();
        return rootView;
    }

    private void idNullInfo() {
        if (info == null) {

        }
    }

    /**
     * Prefills the form from the cached user. A face value of 0 means no avatar, so only a
     * non-zero value draws the thumbnail. Sex 1 ticks the boy box and 0 the girl box, and any
     * other value leaves both unticked.
     */
    private void load() {
        idNullInfo();
        LOG.debug("FILL BASE {}", info.getUid());
        if (info.getFace() != 0) {

            PictureDisplayManager.drawThumbFace(info.getUid(), info.getFace(), portrait);
        }
        if (info.getNickname() != null) {
            fillNickname.setText(info.getNickname());
        }
        if (info.getSex() == 1) {
            checkBoy.setImageResource(R.mipmap.fill_information_checkbox);
        } else if (info.getSex() == 0) {
            checkGirl.setImageResource(R.mipmap.fill_information_checkbox);
        }
    }

    @OnClick(R.id.fill_birthday)
    public void fillBirthday(View view) {
        DatePickerDlg datePickerDlg = new DatePickerDlg();
        datePickerDlg.setActivity(getActivity());
        // The current text is used as the picker's start date only when a date was already chosen.
        // An empty field lets the dialog use its own default.
        if (!TextUtils.isEmpty(birthday.getText().toString())) {
            datePickerDlg.setInitDate(FormatUtil.dateFormString(birthday.getText().toString()));
        }
        datePickerDlg.setListener(new DatePickerDlg.DatePickListener() {
            @Override
            public void onPicked(String date) {
                birthday.setText(date);
            }
        });
        datePickerDlg.show(getFragmentManager(), "DatePickerDlg");

    }

    @OnClick({R.id.boy_picker, R.id.girl_picker})
    public void checkGender(View view) {
        idNullInfo();
        // Gender can be picked only while the stored sex is neither 0 nor 1. Once it is fixed, a
        // tap only shows a toast. The choice goes only into jsonObject, and info changes only in
        // saveInfo after the server accepts it.
        if (info.getSex() != 0 && info.getSex() != 1) {
            LOG.debug("FILL BASE {}", info);
            int uncheck = R.mipmap.fill_information_uncheck;
            int check = R.mipmap.fill_information_checkbox;
            if (view.getId() == R.id.boy_picker) {
                checkBoy.setImageResource(check);
                checkGirl.setImageResource(uncheck);
                jsonObject.put("sex", 1);
            } else {
                checkBoy.setImageResource(uncheck);
                checkGirl.setImageResource(check);
                jsonObject.put("sex", 0);
            }
        } else {
            ToastUtil.show("性别不可更改");
        }
    }

    @OnClick(R.id.fill_base_info_next)
    public void next(View view) {
        idNullInfo();
        if (info.getFace() == 0 && !(jsonObject.containsKey("faceimage"))) {
            ToastUtil.show("请设置头像");
        } else {
            String nickname = fillNickname.getText().toString();
            if (TextUtils.isEmpty(nickname)) {
                ToastUtil.show("请填写昵称");
            } else {
                String birthdayStr = birthday.getText().toString();
                if (TextUtils.isEmpty(birthdayStr)) {
                    ToastUtil.show("请填写生日");
                } else {
                    if (info.getSex() == 2 && !(jsonObject.containsKey("sex"))) {
                        ToastUtil.show("请选择性别");
                    } else {
                        jsonObject.put("nickname", nickname);
                        jsonObject.put("birthday", birthdayStr);
                        // The TimeUtil result is divided by 365 using integer division, so for
                        // example 9131 gives 25.
                        jsonObject.put("age", TimeUtil.countPassedYears(birthdayStr) / 365);
                        ConfirmDialog cdlg = new ConfirmDialog();
                        cdlg.setActivity(getActivity());
                        cdlg.setDesc("年龄和性别提交后不能修改，\n 请确认填写正确");
                        cdlg.setCancelLabel("返回重填");
                        // Nothing is sent until the confirmation dialog's sure button is pressed.
                        // Cancelling leaves jsonObject filled, and a later next call overwrites
                        // the same keys.
                        cdlg.setSureListener(new ConfirmDialog.SureListener() {
                            @Override
                            public void onSure() {
                                changeInfo(jsonObject);
                            }
                        });
                        cdlg.show(getFragmentManager(), "change");
                    }
                }
            }
        }
    }

    /**
     * The request runs off the main thread. Its outcome goes through handler: 0 when result_errno
     * is 200, 1 for any other errno, a null result or an exception.
     */
    private void changeInfo(final JSONObject jsonObject) {
        // The progress dialog is dismissed in both handler branches, so every path through the
        // background task ends its display.
        showProgressDialog("修改资料", "正在提交...");
        AsyncExecutor.doInBackground(new Runnable() {
            @Override
            public void run() {
                try {
                    Result result = AppHttpRequest.changeinfo(jsonObject);
                    if (result != null && result.result_errno == 200) {
                        HandlerUtil.sendEmptyMessage(handler, 0);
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
     * Receives the outcome codes from changeInfo on the main thread. Messages are ignored once
     * isAlive() is false, so a reply after the fragment is gone changes nothing.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(final Message msg) {
            if (isAlive()) {
                switch (msg.what) {
                    case 0: {
                        dismissDialog();
                        // saveInfo runs before the screen finishes, so the cached user already
                        // holds the new values when EVT_USERINFO_FILLED is sent.
                        saveInfo();
                        act.setResult(105);
                        beans.getEventCenter().sendType(EventCenter.EventType.EVT_USERINFO_FILLED);
                        act.finishDown();
                    }
                    break;
                    case 1:
                        dismissDialog();
                        ToastUtil.show("设置基本信息失败");
                        break;
                }
            }
        }
    };

    @OnClick({R.id.fill_base_info_portrait, R.id.fill_base_info_camera})
    public void takePhoto(View view) {
        ImagePickerDialog imagePickerDialog = new ImagePickerDialog();
        imagePickerDialog.setActivity(getActivity());
        imagePickerDialog.show(getFragmentManager(), "ImagePickerDialog");
        imagePickerDialog.setHandleImage(new ImagePickerDialog.HandleImage() {
            @Override
            public void onPick() {
                Intent intent = new Intent();
                intent.setType("image/*");
                intent.setAction(Intent.ACTION_GET_CONTENT);
                act.startActivityForResult(intent, 99);
            }

            @Override
            public void onCamera() {
                // Without camera permission, the request is made with code 0, and
                // onRequestPermissionsResult/doNext resumes the camera once it is granted.
                if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(new String[]{Manifest.permission.CAMERA},
                            WRITE_EXTERNAL_STORAGE_REQUEST_CODE);
                } else {
                    takePhoto();
                }
            }
        });
    }

    /**
     * Request code matched in doNext. Although named for storage, it is used only for the camera
     * permission request above.
     */
    private static int WRITE_EXTERNAL_STORAGE_REQUEST_CODE = 0;

    private void takePhoto() {
        // A null file means CacheCenter could not create one, and the user is told so instead of
        // starting the camera. The full-size photo is written to photoFile through EXTRA_OUTPUT,
        // which is why request 100 reads photoFile rather than the returned intent.
        photoFile = CacheCenter.genCameraFile(act, genTempCameraFile());

        if (photoFile == null) {
            ToastUtil.show("不能拍照：存储卡空间不足！");
        } else {
            Intent intent = new Intent();
            intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
            act.startActivityForResult(intent, 100);
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        doNext(requestCode,grantResults);
    }

    private void doNext(int requestCode, int[] grantResults) {
        if (requestCode == WRITE_EXTERNAL_STORAGE_REQUEST_CODE) {
            // an interrupted permission request delivers no results
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Log.e("Permission", "Granted");
                takePhoto();
            } else {
                ToastUtil.show("请在系统设置里面打开应用拍照权限");
                Log.e("Permission", "Denied");
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == 105) {
            beans.getEventCenter().sendType(EventCenter.EventType.EVT_USERINFO_FILLED);
            act.finishDown();
        }
        // Gallery (99) and camera (100) results yield a source path, which leads to the crop step.
        // Crop result 103 leaves path null, so the else branch loads the cropped file. Any other
        // OK result also reaches the else branch and reuses the last avatarPath, if there is one.
        if (resultCode == Activity.RESULT_OK) {
            String path = null;
            switch (requestCode) {
                case 99: {
                    Uri uri = data.getData();
                    path = UriUtil.getPath(act, uri);
                }
                break;
                case 100: {
                    path = photoFile.getAbsolutePath();
                }
                break;
                case 103: {
                    avatarPath = destPath;
                }
                break;
            }
            if (path != null) {

                // A new, uniquely named file becomes the crop destination, so the source image at
                // path is never overwritten.
                photoFile = CacheCenter.genCameraFile(act, genTempCameraFile());

                if (photoFile == null) {
                    ToastUtil.show("不能拍照：存储卡空间不足！");
                    return;
                }

                destPath = photoFile.getAbsolutePath();

                Bundle bundle = new Bundle();
                bundle.putString("SRC", path);
                bundle.putString("DST", destPath);
                // PickAvatarFrg reads "SRC" and writes the crop to "DST". Its OK result comes back
                // here as request 103.
                ActivitySwitcher.startFrgForResult(act, PickAvatarFrg.class, bundle, 103);

            } else {
                if (!StringUtil.isEmpty(avatarPath)) {
                    portrait.setImageBitmap(BitmapFactory.decodeFile(avatarPath));
                    try {
                        Bitmap bitmap = BitmapFactory.decodeFile(avatarPath);
                        ByteArrayOutputStream os = new ByteArrayOutputStream();
                        // Compressed as JPEG at quality 30 before Base64 encoding, which keeps the
                        // "faceimage" string in the request body small.
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 30, os);
                        os.flush();
                        os.close();
                        String fileStr = Base64.encodeToString(os.toByteArray(), Base64.DEFAULT);
                        jsonObject.put("faceimage", fileStr);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    private String genTempCameraFile() {
        // Names are made unique by the current time in milliseconds, for example camera_123.jpg at
        // 123 ms.
        return "camera_" + System.currentTimeMillis() + ".jpg";
    }

    /**
     * Writes the submitted values into the cached user after the server accepts them. It reads
     * curUser again, creating a UserInfo if none exists. Face is increased by one even when no new
     * image was sent, so load and next then treat the user as having an avatar. Age and faceimage
     * are sent but not stored locally.
     */
    private void saveInfo() {
        UserInfo info = curUser.getUserInfo();
        if (info == null) {
            info = new UserInfo();
            curUser.setUserInfo(info);
        }

        int face = info.getFace();
        info.setFace(++face);
        if (jsonObject.containsKey("sex")) {
            info.setSex(jsonObject.getInteger("sex"));
        }
        if (jsonObject.containsKey("nickname")) {
            info.setNickname(jsonObject.getString("nickname"));
        }
        if (jsonObject.containsKey("birthday")) {
            info.setBirthday(jsonObject.getString("birthday"));
        }
        curUser.setUserInfo(info);
    }

}
