/*
 * Lets the current user view and edit a profile. load fetches user info on a background thread and
 * posts it to handler, which parses it into userinfo and calls fillData to write every section.
 * Row taps, picker callbacks and onActivityResult each update userinfo, the shown text and
 * jsonObject, which holds only changed fields. The confirm button sends jsonObject through
 * changeInfo, and handler messages 1 and 2 report the outcome. Rows are found by child index, so
 * the order initInfo builds them in fixes every getChildAt index used later.
 */
package com.zalvonix.honey.frg.profile;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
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
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zalvonix.honey.AppHttpRequest;
import com.zalvonix.honey.AsyncExecutor;
import com.zalvonix.honey.GlobalBeans;
import com.zalvonix.honey.Result;
import com.zalvonix.honey.actlink.NaviLeftListener;
import com.zalvonix.honey.actlink.NaviRightDecorator;
import com.zalvonix.honey.bean.Photo;
import com.zalvonix.honey.bean.UserInfo;
import com.zalvonix.honey.bean.VideoVO;
import com.zalvonix.honey.biz.ActivitySwitcher;
import com.zalvonix.honey.biz.EventCenter;
import com.zalvonix.honey.biz.ViewDataHelper;
import com.zalvonix.honey.cache.CacheCenter;
import com.zalvonix.honey.citytool.CityPickerDlg;
import com.zalvonix.honey.dialog.AgePickDlg;
import com.zalvonix.honey.dialog.ConfirmDialog;
import com.zalvonix.honey.dialog.DegreeDlg;
import com.zalvonix.honey.dialog.HeightDlg;
import com.zalvonix.honey.dialog.HeightPickDlg;
import com.zalvonix.honey.dialog.ImagePickerDialog;
import com.zalvonix.honey.dialog.IncomeDlg;
import com.zalvonix.honey.dialog.LoveStateDlg;
import com.zalvonix.honey.dialog.LoveViewDlg;
import com.zalvonix.honey.dialog.ProfessionDlg;
import com.zalvonix.honey.dialog.SeekingForDlg;
import com.zalvonix.honey.dialog.SexViewDlg;
import com.zalvonix.honey.dialog.WeightDlg;
import com.zalvonix.honey.frg.TitleFragment;
import com.zalvonix.honey.frg.personal.HauntSetFrg;
import com.zalvonix.honey.frg.personal.PhotoGridFrg;
import com.zalvonix.honey.frg.personal.VideoListFrg;
import com.zalvonix.honey.util.FormatUtil;
import com.zalvonix.honey.util.ListAndStringFormatUtil;
import com.zalvonix.honey.util.ListUtil;
import com.zalvonix.honey.util.StringUtil;
import com.zalvonix.honey.util.ToastUtil;
import com.zalvonix.honey.util.UriUtil;
import com.zalvonix.honey.widget.AutoWrapTextGroup;
import com.mellabex.baby.EnumCenter;
import com.mellabex.baby.HandlerUtil;
import com.mellabex.baby.PictureDisplayManager;
import com.branero.app.baby.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Also serves as the click listener for every generated row; onClick tells rows apart by the
 * string resource id each row was given as its view id.
 */
public class BaseInfoEditFrg extends TitleFragment implements EventCenter.EventListener, NaviLeftListener, NaviRightDecorator, View.OnClickListener {

    private Logger log = LoggerFactory.getLogger(BaseInfoEditFrg.class);
    @Bind(R.id.image_avatar)
    ImageView image_avatar;
    @Bind(R.id.relative_photo)
    ViewGroup relative_photo;
    @Bind(R.id.relative_video)
    ViewGroup relative_video;
    @Bind(R.id.relative_description)
    RelativeLayout relative_description;
    @Bind(R.id.text_description)
    TextView text_description;
    @Bind(R.id.linear_base_info)
    LinearLayout linear_base_info;
    @Bind(R.id.relative_location)
    RelativeLayout relative_location;
    @Bind(R.id.auto_location)
    AutoWrapTextGroup locationWrap;
    @Bind(R.id.relative_tag)
    RelativeLayout relative_tag;
    @Bind(R.id.auto_tag)
    AutoWrapTextGroup tagWrap;
    @Bind(R.id.linear_detail_info)
    LinearLayout linear_detail_info;
    @Bind(R.id.linear_seeking)
    LinearLayout linear_seeking;
    /**
     * Dip sizes are converted to pixels once, when the class loads, and reused for row padding,
     * margins and minimum height.
     */
    private static final int PAD8 = FormatUtil.pixOfDip(8);
    private static final int PAD48 = FormatUtil.pixOfDip(48);
    private static final int PAD12 = FormatUtil.pixOfDip(12);
    /**
     * Row labels for the three generated sections: base info (nine rows), detail info (five) and
     * seeking preferences (five). Each string id doubles as its row's view id, which onClick
     * switches on. Row j sits at child 2 + 2j of its container, e.g. height (j = 5) at child 12.
     */
    int[][] info = {
            {R.string.info_babyID, R.string.info_nickname, R.string.info_age, R.string.info_gender, R.string.info_liveplace,
                    R.string.info_height, R.string.info_weight, R.string.info_marry, R.string.info_seeking},
            {R.string.info_education, R.string.info_income, R.string.info_job, R.string.info_love, R.string.info_sex},
            {R.string.info_seeking_age, R.string.info_seeking_address, R.string.info_seeking_height,
                    R.string.info_seeking_education, R.string.info_seeking_income}
    };
    /**
     * Pending changes keyed by the server's field names; an empty object means there is nothing to
     * save. init makes a new instance on every onCreateView.
     */
    private JSONObject jsonObject;

    @Override
    public int getTitleId() {
        return R.string.info_edit;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy; while registered, a photo edit elsewhere
        // reloads this screen through onEvent.
        eventCenter.registEvent(this, EventCenter.EventType.EVT_PHOTO_EDITED);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        eventCenter.unregistEvent(this, EventCenter.EventType.EVT_PHOTO_EDITED);
    }

    @Override
    public void onEvent(EventCenter.HcbEvent e) {
        // A reload replaces userinfo wholesale and fillData rewrites the shown values from the
        // server copy, while edits already made stay queued in jsonObject.
        if (EventCenter.EventType.EVT_PHOTO_EDITED == e.type) {
            load();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frg_baseinfo_edit, container, false);
        // Views must be bound before init, because init adds rows and thumbnails into the bound
        // containers.
        ButterKnife.bind(this, rootView);
        init();
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Loading starts only after initInfo has built the rows, since fillData writes into them
        // by index.
        load();
    }

    private void load() {
        // Network work runs off the main thread. Only a result with errno 200 posts message 0 with
        // the raw object. Any other result or an exception leaves userinfo as it was, which is
        // null before the first successful load.
        AsyncExecutor.doInBackground(new Runnable() {
            @Override
            public void run() {
                try {
                    Result result = AppHttpRequest.myuserinfo(1);
                    if (result != null && result.result_errno == 200) {
                        HandlerUtil.sendMessage(handler, 0, 0, 0, result.object);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Built with the no-argument constructor, so it runs on the Looper of the thread that creates
     * the fragment. Message 0 carries loaded info, 1 reports a successful save and 2 a failed one.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Results that arrive after the fragment is gone are dropped, so no released view is
            // touched.
            if (!isAlive()) return;
            switch (msg.what) {
                case 0:
                    JSONObject object = (JSONObject) msg.obj;
                    // The payload's info object is turned back into a JSON string and parsed into
                    // a UserInfo.
                    JSONObject jo = object.getJSONObject("info");
                    userinfo = JSON.parseObject(jo.toJSONString(), UserInfo.class);
                    fillData();
                    break;
                case 1:
                    dismissDialog();
                    ToastUtil.show("保存成功!");
                    // On success the cached user is updated, EVT_USER_EDITED is broadcast, and the
                    // activity closes with result code 105.
                    saveInfo();
                    eventCenter.sendType(EventCenter.EventType.EVT_USER_EDITED);//更改个人信息
                    act.setResult(105);
                    act.finishSelf();
                    break;
                case 2:
                    dismissDialog();
                    ToastUtil.show("保存失败");
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Initialized with the fragment itself, so it is ready before onCreate registers on it.
     */
    EventCenter eventCenter = GlobalBeans.getSelf().getEventCenter();
    private UserInfo userinfo;

    /**
     * Fills the avatar, the photo strip, the text rows and then the tag and haunt groups. Every
     * step reads userinfo, so it must be non-null when this runs.
     */
    private void fillData() {
        fillAvatar();
        fillPhotoVideo();
        fillBaseInfo();
        hauntAndTag();
        // the video section is hidden
        relative_video.setVisibility(View.GONE);
    }

    private void hauntAndTag() {
        // Empty strings and the literal empty JSON array are skipped, leaving the placeholder
        // entry initTagHaunt added. A parse that yields no items does the same.
        if (!StringUtil.isEmpty(userinfo.getTag()) && !userinfo.getTag().equals("[]")) {
            List<String> list = ListAndStringFormatUtil.stringFormatList(userinfo.getTag());
            if (list.size() > 0) tagWrap.setTexts(list);
        }
        if (!StringUtil.isEmpty(userinfo.getHaunt()) && !userinfo.getHaunt().equals("[]")) {
            List<String> list = ListAndStringFormatUtil.stringFormatList(userinfo.getHaunt());
            if (list.size() > 0) locationWrap.setTexts(list);
        }
    }

    private void fillAvatar() {
        PictureDisplayManager.drawThumbFace(userinfo.getUid(), userinfo.getFace(), image_avatar);
    }

    private void fillPhotoVideo() {
        ArrayList<String> photoList = new ArrayList<>();
        // Photos are parsed from the JSON string in userinfo and their URLs reversed, so the last
        // photo in the list shows first.
        List<Photo> list = JSON.parseArray(userinfo.getPhotos(), Photo.class);
        for (Photo photo : list) {
            photoList.add(photo.getUrl());
        }
        Collections.reverse(photoList);
        TextView txt;
        txt = (TextView) relative_photo.findViewById(R.id.text_amount);
        txt.setText(userinfo.getPhotoNum());
        LinearLayout photo = (LinearLayout) relative_photo.findViewById(R.id.linear_photo);
        // With photos, each of the four slots shows a thumbnail when it has a non-empty URL and is
        // hidden otherwise. For example, two URLs show slots 0 and 1 and hide slots 2 and 3.
        if (photoList.size() > 0) {
            for (int i = 0; i < 4; i++) {
                if (i < photoList.size() && !TextUtils.isEmpty(photoList.get(i))) {
                    photo.getChildAt(i).setVisibility(View.VISIBLE);
                    PictureDisplayManager.drawThumbPhoto(photoList.get(i), (ImageView) photo.getChildAt(i));
                } else {
                    photo.getChildAt(i).setVisibility(View.INVISIBLE);
                }
            }
        } else {
            // With no photos, slot 0 keeps the stub image from initPhotoVideo and slots 1 to 3 are
            // hidden.
            for (int i = 1; i < 4; i++) {
                photo.getChildAt(i).setVisibility(View.INVISIBLE);
            }
        }

        ArrayList<String> videoImgs = new ArrayList<>();
        List<VideoVO> videoList = JSON.parseArray(userinfo.getVideos(), VideoVO.class);
        for (VideoVO videoVO : videoList) {
            videoImgs.add(videoVO.getImage());
            Collections.reverse(videoImgs);
        }
        // The thumbnails drawn come from getVideoImageUrlList, reversed, or from an empty list
        // when that is null.
        if (userinfo.getVideoImageUrlList() != null) {
            videoImgs = userinfo.getVideoImageUrlList();
            Collections.reverse(videoImgs);
        } else {
            videoImgs = new ArrayList<>();
        }
        txt = (TextView) relative_video.findViewById(R.id.text_amount);
        txt.setText(userinfo.getVideoNum());
        LinearLayout video = (LinearLayout) relative_video.findViewById(R.id.linear_photo);
        ImageView imageVideo = (ImageView) video.getChildAt(0);
        // Slot 0 always stays visible, showing either the first thumbnail or the video stub.
        if (videoImgs.size() > 0) {
            PictureDisplayManager.drawThumbPhoto(videoImgs.get(0), imageVideo);
        } else {
            imageVideo.setImageResource(R.mipmap.stub_video);
        }
        // Slot i shows thumbnail i only when the list has more than i entries. For example, two
        // thumbnails show slot 1 and hide slots 2 and 3.
        for (int i = 1; i < 4; i++) {
            ImageView image = (ImageView) video.getChildAt(i);
            if (i < videoImgs.size()) {
                image.setVisibility(View.VISIBLE);
                if (videoImgs.size() > 0) {
                    PictureDisplayManager.drawThumbPhoto(videoImgs.get(i), image);
                } else {
                    image.setImageResource(R.mipmap.stub_video);
                }
            } else {
                image.setVisibility(View.INVISIBLE);
            }
        }
    }

    private void fillBaseInfo() {
        ViewDataHelper.setShitDesc(text_description, userinfo.getSignature());
        fillLinearBase();
        fillLinearDetail();
        fillSeeking();
    }

    /**
     * Null views are ignored. Empty text, the literal unknown and 0 all show the placeholder text,
     * so a numeric field passed through String.valueOf reads as unset when it is zero.
     */
    private void smartSetText(TextView tv, String txt) {
        if (tv != null) {
            if (!TextUtils.isEmpty(txt) && !"unknown".equals(txt) && !"0".equals(txt)) {
                tv.setText(txt);
            } else {
                tv.setText("未填写");
            }
        }
    }

    private void fillLinearBase() {
        TextView txt;
        // The value column is child 1 of each row, and rows sit at even indices because initInfo
        // adds a divider after each one.
        smartSetText((TextView) ((LinearLayout) linear_base_info.getChildAt(2)).getChildAt(1), String.valueOf(userinfo.getUid()));
        smartSetText((TextView) ((LinearLayout) linear_base_info.getChildAt(4)).getChildAt(1), userinfo.getNickname());
        smartSetText((TextView) ((LinearLayout) linear_base_info.getChildAt(6)).getChildAt(1), String.valueOf(userinfo.getAge()));
        txt = (TextView) ((LinearLayout) linear_base_info.getChildAt(8)).getChildAt(1);
        // Sex 1 shows one label; every other value, including 0, shows the other.
        txt.setText((userinfo.getSex() == 1) ? "男" : "女");
        smartSetText((TextView) ((LinearLayout) linear_base_info.getChildAt(10)).getChildAt(1), userinfo.getAddress());
        txt = ((TextView) ((LinearLayout) linear_base_info.getChildAt(12)).getChildAt(1));
        txt.setText(ifNoZero(userinfo.getHeight(), "cm"));
        txt = ((TextView) ((LinearLayout) linear_base_info.getChildAt(14)).getChildAt(1));
        txt.setText(ifNoZero(userinfo.getWeight(), "kg"));
        // Coded fields go through EnumCenter for their display text before smartSetText applies
        // its placeholder check.
        smartSetText((TextView) ((LinearLayout) linear_base_info.getChildAt(16)).getChildAt(1), EnumCenter.loveStatus(userinfo.getLove_status()));
        smartSetText((TextView) ((LinearLayout) linear_base_info.getChildAt(18)).getChildAt(1), EnumCenter.seeking(userinfo.getSeeking()));
    }

    /**
     * Appends the unit to a non-zero value, e.g. 170 with cm gives 170cm; 0 gives the placeholder
     * text.
     */
    private String ifNoZero(int num, String unit) {
        return num != 0 ? num + unit : "未填写";
    }

    /**
     * Returns the placeholder only when both ends are 0; otherwise it returns start-end plus the
     * unit. For example, 20, 30 and an empty unit give 20-30, while 0 and 30 give 0-30.
     */
    private String ifNoZero(int start, int end, String unit) {
        return start == 0 && end == 0 ? "未填写" : start + "-" + end + unit;
    }

    private void fillLinearDetail() {
        smartSetText((TextView) ((LinearLayout) linear_detail_info.getChildAt(2)).getChildAt(1), EnumCenter.degree(userinfo.getDegree()));
        smartSetText((TextView) ((LinearLayout) linear_detail_info.getChildAt(4)).getChildAt(1), EnumCenter.earning(userinfo.getEarning()));
        smartSetText((TextView) ((LinearLayout) linear_detail_info.getChildAt(6)).getChildAt(1), EnumCenter.profession(userinfo.getProfession()));
        smartSetText((TextView) ((LinearLayout) linear_detail_info.getChildAt(8)).getChildAt(1), EnumCenter.loveView(userinfo.getLoveView()));
        smartSetText((TextView) ((LinearLayout) linear_detail_info.getChildAt(10)).getChildAt(1), EnumCenter.sexView(userinfo.getSexView()));
    }

    private void fillSeeking() {
        TextView txt;
        txt = (TextView) ((LinearLayout) linear_seeking.getChildAt(2)).getChildAt(1);
        // The age range is shown with no unit; the height range below uses cm.
        txt.setText(ifNoZero(userinfo.getExpectAgeStart(), userinfo.getExpectAgeEnd(), ""));
        smartSetText((TextView) ((LinearLayout) linear_seeking.getChildAt(4)).getChildAt(1), userinfo.getExpectAddress());
        txt = (TextView) ((LinearLayout) linear_seeking.getChildAt(6)).getChildAt(1);
        txt.setText(ifNoZero(userinfo.getExpectHeightStart(), userinfo.getExpectHeightEnd(), "cm"));
        smartSetText((TextView) ((LinearLayout) linear_seeking.getChildAt(8)).getChildAt(1), EnumCenter.degree(userinfo.getExpectDegree()));
        smartSetText((TextView) ((LinearLayout) linear_seeking.getChildAt(10)).getChildAt(1), EnumCenter.earning(userinfo.getExpectEarning()));
    }

    private void init() {
        // A fresh jsonObject here means a recreated view starts with no pending changes.
        jsonObject = new JSONObject();
        initPhotoVideo();
        initTagHaunt();
        initInfo();
    }

    private void initTagHaunt() {
        // The placeholder entry stays until hauntAndTag or a returned selection replaces it.
        tagWrap.add("无");
        locationWrap.add("无");
    }

    private void initPhotoVideo() {
        ImageView image;
        LinearLayout.LayoutParams lp;
        ((TextView) relative_photo.findViewById(R.id.text_photo)).setText(R.string.info_photo);
        LinearLayout photo = (LinearLayout) relative_photo.findViewById(R.id.linear_photo);
        // Four 60dp square thumbnails, with an 8dp gap before every one but the first.
        // fillPhotoVideo treats children 0 to 3 of this strip as its slots.
        for (int i = 0; i < 4; i++) {
            image = new ImageView(getActivity());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            image.setImageResource(R.mipmap.stub_image);
            lp = new LinearLayout.LayoutParams(FormatUtil.pixOfDip(60), FormatUtil.pixOfDip(60));
            if (i != 0) lp.setMargins(PAD8, 0, 0, 0);
            photo.addView(image, lp);
        }
        ((TextView) relative_video.findViewById(R.id.text_photo)).setText(R.string.info_video);
        LinearLayout video = (LinearLayout) relative_video.findViewById(R.id.linear_photo);
        // The video strip gets the same four slots, starting with the video stub image.
        for (int i = 0; i < 4; i++) {
            image = new ImageView(getActivity());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            image.setImageResource(R.mipmap.stub_video);
            lp = new LinearLayout.LayoutParams(FormatUtil.pixOfDip(60), FormatUtil.pixOfDip(60));
            if (i != 0) lp.setMargins(PAD8, 0, 0, 0);
            video.addView(image, lp);
        }
    }

    private void initInfo() {
        LinearLayout infoView;
        TextView textCtrl;
        ImageView imageCtrl;
        // Builds one row per label. Each row's children are the label text at 0, the value text at
        // 1 and the arrow image at 2; the fill and picker code write only to child 1.
        for (int i = 0; i < info.length; i++) {
            for (int j = 0; j < info[i].length; j++) {
                infoView = new LinearLayout(act);
                infoView.setId(info[i][j]);
                infoView.setPadding(PAD8, PAD12, PAD8, PAD12);
                infoView.setBackgroundColor(Color.WHITE);
                infoView.setGravity(Gravity.CENTER_VERTICAL);
                infoView.setOrientation(LinearLayout.HORIZONTAL);
                LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
                );
                infoView.setMinimumHeight(PAD48);
                //0
                textCtrl = new TextView(getActivity());
                LinearLayout.LayoutParams tvLp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
                tvLp.weight = 1;
                // Both text views start with the label string; the value one is overwritten once
                // data loads.
                textCtrl.setText(info[i][j]);
                textCtrl.setTextSize(14);
                textCtrl.setTextColor(getResources().getColor(R.color.txt_lvl_1));
                infoView.addView(textCtrl, tvLp);
                //1
                textCtrl = new TextView(getActivity());
                tvLp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Weights 1 and 3 give the value column three quarters of the width the two text
                // views share.
                tvLp.weight = 3;
                tvLp.setMargins(0, 0, PAD8, 0);
                textCtrl.setText(info[i][j]);
                textCtrl.setTextSize(14);
                textCtrl.setGravity(Gravity.RIGHT);
                textCtrl.setTextColor(getResources().getColor(R.color.txt_lvl_3));
                infoView.addView(textCtrl, tvLp);
                //2
                imageCtrl = new ImageView(act);
                // The first base row, the ID, hides its arrow. It still gets the click listener
                // below, but onClick has no case for it.
                if (i == 0 && j == 0) {
                    imageCtrl.setVisibility(View.INVISIBLE);
                }
                // The arrow's id is the label id plus both loop indices.
                imageCtrl.setId(info[i][j] + i + j);
                tvLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                infoView.addView(imageCtrl, tvLp);
                // age and gender rows get no arrow and are not clickable
                if (!(i == 0 && (j == 2 || j == 3))) {
                    imageCtrl.setImageResource(R.mipmap.arrow_right);
                    infoView.setOnClickListener(this);
                }
                // A one-pixel divider follows every row, which is why consecutive rows are two
                // children apart.
                LinearLayout.LayoutParams linecLp = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, 1);
                linecLp.setMargins(0, 0, 0, 0);
                View view = new View(getActivity());
                view.setLayoutParams(linecLp);
                view.setBackgroundResource(R.color.line_color);
                // The group index picks the container: 0 for base, 1 for detail, 2 for seeking.
                if (i == 0) {
                    linear_base_info.addView(infoView, linearLayoutParams);
                    linear_base_info.addView(view);
                } else if (i == 1) {
                    linear_detail_info.addView(infoView, linearLayoutParams);
                    linear_detail_info.addView(view);
                } else if (i == 2) {
                    linear_seeking.addView(infoView, linearLayoutParams);
                    linear_seeking.addView(view);
                }
            }
        }
    }

    /**
     * Opens a chooser. Gallery starts a content picker with request 99. Camera first needs the
     * CAMERA permission and calls takePhoto once it is held.
     */
    @OnClick(R.id.image_avatar)
    void avatarEdit() {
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
                if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    // Asked with request code 0. onRequestPermissionsResult hands the answer to
                    // doNext, which takes the photo if the permission is granted.
                    requestPermissions(new String[]{Manifest.permission.CAMERA}, WRITE_EXTERNAL_STORAGE_REQUEST_CODE);
                } else {
                    takePhoto();
                }
            }
        });
    }

    /**
     * Where the crop step writes the avatar; it is set before PickAvatarFrg starts and read back
     * on request 103.
     */
    private String destPath;

    /**
     * Regenerated for each camera shot and again before each crop.
     */
    private File photoFile;
    /**
     * Kept because the camera writes to EXTRA_OUTPUT and may return no data, so request 100 reads
     * the path from here.
     */
    private Uri photoUri;

    private void takePhoto() {
        // A null file means there is no room to store the shot, and the camera is not started.
        photoFile = CacheCenter.genCameraFile(act, genTempCameraFile());
        if (photoFile == null) {
            ToastUtil.show("不能拍照：存储卡空间不足！");
        } else {
            Intent intent = new Intent();
            intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
            photoUri = Uri.fromFile(photoFile);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, (Uri) photoUri);
            act.startActivityForResult(intent, 100);
        }
    }

    /**
     * Request code 0, used for the camera permission request and matched again in doNext.
     */
    private static int WRITE_EXTERNAL_STORAGE_REQUEST_CODE = 0;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        doNext(requestCode, grantResults);
    }

    private void doNext(int requestCode, int[] grantResults) {
        if (requestCode == WRITE_EXTERNAL_STORAGE_REQUEST_CODE) {
            // An empty grant array, which Android delivers when the request is interrupted, counts
            // as a denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Log.d("Permission", "Granted");
                takePhoto();
            } else {
                ToastUtil.show("请在系统设置里面打开应用拍照权限");
                Log.d("Permission", "Denied");
            }
        }
    }

    @OnClick(R.id.relative_photo)
    void showPhoto() {
        // Needs loaded info; before the first successful load it shows the network error toast
        // instead.
        if (userinfo == null) ToastUtil.show(getString(R.string.net_error));
        else ActivitySwitcher.startFragment(act, PhotoGridFrg.class);
    }

    @OnClick(R.id.relative_video)
    void showVideo() {
        // Opens the video list without checking userinfo.
        ActivitySwitcher.startFragment(act, VideoListFrg.class);
    }

    @OnClick(R.id.relative_description)
    void descriptionEdit() {
        Bundle b = new Bundle();
        b.putInt("info_edit", R.string.info_description);
        // Request 109: the edited text comes back under info_edit and becomes the signature.
        ActivitySwitcher.startFrgForResult(act, InfoEditFrg.class, b, 109);
    }

    @OnClick(R.id.relative_location)
    void locationEdit() {
        if (userinfo == null) ToastUtil.show(getString(R.string.net_error));
        else {
            Bundle b = new Bundle();
            // Passes the current haunt string; the chosen list returns under request 107.
            b.putString("info_edit", userinfo.getHaunt());
            ActivitySwitcher.startFrgForResult(act, HauntSetFrg.class, b, 107);
        }
    }

    @OnClick(R.id.relative_tag)
    void tagEdit() {
        if (userinfo == null) ToastUtil.show(getString(R.string.net_error));
        else {
            Bundle b = new Bundle();
            // Sends the user's gender and current tags to the tag screen; the selection returns
            // under request 108 as select_tags.
            b.putInt("user_gender", userinfo.getSex());
            b.putString("select_tags", userinfo.getTag());
            ActivitySwitcher.startFrgForResult(act, MyTagsFrg.class, b, 108);
        }
    }

    @Override
    public void onClick(View v) {
        Bundle b = new Bundle();
        // Every picker but the nickname reads userinfo, which a failed load leaves null.
        if (userinfo == null && v.getId() != R.string.info_nickname) {
            ToastUtil.show(getString(R.string.net_error));
            return;
        }
        // Each picker case follows one pattern. It remembers the current value and shows the
        // dialog. In the callback it converts the picked index to a stored value, then updates
        // userinfo, jsonObject and the row's value text only if the value changed.
        switch (v.getId()) {
            // The nickname is edited in InfoEditFrg and handled when request 106 returns.
            case R.string.info_nickname:
                b.putInt("info_edit", R.string.info_nickname);
                ActivitySwitcher.startFrgForResult(getActivity(), InfoEditFrg.class, b, 106);
                break;
            case R.string.info_liveplace:
                CityPickerDlg ctd = new CityPickerDlg();
                ctd.setActivity(getActivity());
                ctd.setPickListener(new CityPickerDlg.CityPickListener() {
                    @Override
                    public void onPick(String prov, String ct) {
                        // The chosen city is stored without comparing it to the old address, and
                        // the province is not kept.
                        userinfo.setAddress(ct);
                        jsonObject.put("address", ct);
                        ((TextView) ((LinearLayout) linear_base_info.getChildAt(10)).getChildAt(1)).setText(ct);
                    }
                }).show(getFragmentManager(), "city");
                break;
            case R.string.info_height:
                final int curH = userinfo.getHeight();
                HeightDlg ht = new HeightDlg();
                ht.setActivity(getActivity());
                ht.setHeight(curH).setListener(new HeightDlg.HeightListener() {
                    @Override
                    public void heightPicked(int... height) {
                        // Picker index 0 means 100cm, so index 70 stores 170. An unchanged height
                        // records nothing.
                        int h = height[0] + 100;
                        if (h != curH) {
                            userinfo.setHeight(h);
                            jsonObject.put("height", h);
                            ((TextView) ((LinearLayout) linear_base_info.getChildAt(12)).getChildAt(1)).setText(h + "cm");
                        }
                    }
                }).show(getActivity().getSupportFragmentManager(), "height");
                break;
            case R.string.info_weight:
                final int curW = userinfo.getWeight();
                WeightDlg wd = new WeightDlg();
                wd.setActivity(getActivity());
                wd.setWeight(curW).setListener(new WeightDlg.WeightListener() {
                    @Override
                    public void weightPicked(int... weight) {
                        // The weight index is offset by 30, so index 30 stores 60kg.
                        int w = weight[0] + 30;
                        if (w != curW) {
                            userinfo.setWeight(w);
                            jsonObject.put("weight", w);
                            ((TextView) ((LinearLayout) linear_base_info.getChildAt(14)).getChildAt(1)).setText(w + "kg");
                        }
                    }
                }).show(getActivity().getSupportFragmentManager(), "weight");
                break;
            case R.string.info_marry:
                final int curState = userinfo.getLove_status();
                LoveStateDlg lsd = new LoveStateDlg();
                lsd.setActivity(getActivity());
                lsd.setState(curState).setListener(new LoveStateDlg.LoveStateListener() {
                    @Override
                    public void statePicked(int... state) {
                        // Stored codes start at 1, so index 0 becomes 1. The same +1 offset
                        // applies to the seeking, degree, income, profession and two view pickers
                        // below.
                        int l = state[0] + 1;
                        if (l != curState) {
                            userinfo.setLove_status(l);
                            jsonObject.put("love_status", l);
                            ((TextView) ((LinearLayout) linear_base_info.getChildAt(16)).getChildAt(1)).setText(EnumCenter.loveStatus(l));
                        }
                    }
                }).show(getActivity().getSupportFragmentManager(), "state");
                break;
            case R.string.info_seeking:
                final int curSeek = userinfo.getSeeking();
                SeekingForDlg sd = new SeekingForDlg();
                sd.setActivity(getActivity());
                sd.setSeeking(curSeek).setListener(new SeekingForDlg.SeekiingForListener() {
                    @Override
                    public void seekingPicked(int... seeking) {
                        int s = seeking[0] + 1;
                        if (s != curSeek) {
                            userinfo.setSeeking(s);
                            jsonObject.put("seeking", s);
                            ((TextView) ((LinearLayout) linear_base_info.getChildAt(18)).getChildAt(1)).setText(EnumCenter.seeking(s));
                        }
                    }
                }).show(getActivity().getSupportFragmentManager(), "seeking");
                break;
            case R.string.info_education:
                final int curDeg = userinfo.getDegree();
                DegreeDlg degreeDlg = new DegreeDlg();
                degreeDlg.setActivity(getActivity());
                degreeDlg.setDegree(curDeg).setListener(new DegreeDlg.DegreeViewListener() {
                    @Override
                    public void degreePicked(int... degree) {
                        int l = degree[0] + 1;
                        if (l != curDeg) {
                            userinfo.setDegree(l);
                            jsonObject.put("degree", l);
                            ((TextView) ((LinearLayout) linear_detail_info.getChildAt(2)).getChildAt(1)).setText(EnumCenter.degree(l));
                        }
                    }
                }).show(getActivity().getSupportFragmentManager(), "degree");
                break;
            case R.string.info_income:
                final int curIncome = userinfo.getEarning();
                IncomeDlg incomeDlg = new IncomeDlg();
                incomeDlg.setActivity(getActivity());
                incomeDlg.setIncome(curIncome).setListener(new IncomeDlg.IncomeViewListener() {
                    @Override
                    public void incomePicked(int... income) {
                        int i = income[0] + 1;
                        if (i != curIncome) {
                            userinfo.setEarning(i);
                            jsonObject.put("earning", i);
                            ((TextView) ((LinearLayout) linear_detail_info.getChildAt(4)).getChildAt(1)).setText(EnumCenter.earning(i));
                        }
                    }
                }).show(getActivity().getSupportFragmentManager(), "income");
                break;
            case R.string.info_job:
                final int curPro = userinfo.getProfession();
                ProfessionDlg professionDlg = new ProfessionDlg();
                professionDlg.setActivity(getActivity());
                professionDlg.setProfession(curPro).setListener(new ProfessionDlg.ProfessionListener() {
                    @Override
                    public void professionPicked(int... profession) {
                        int p = profession[0] + 1;
                        if (p != curPro) {
                            userinfo.setProfession(p);
                            jsonObject.put("profession", p);
                            ((TextView) ((LinearLayout) linear_detail_info.getChildAt(6)).getChildAt(1)).setText(EnumCenter.profession(p));
                        }
                    }
                }).show(getActivity().getSupportFragmentManager(), "profession");
                break;
            case R.string.info_love:
                final int curLoveOp = userinfo.getLoveView();
                LoveViewDlg loveViewDlg = new LoveViewDlg();
                loveViewDlg.setActivity(getActivity());
                loveViewDlg.setLove(curLoveOp).setListener(new LoveViewDlg.LoveViewListener() {
                    @Override
                    public void lovePicked(int... loveView) {
                        int lo = loveView[0] + 1;
                        if (lo != curLoveOp) {
                            userinfo.setLoveView(lo);
                            jsonObject.put("love_view", lo);
                            ((TextView) ((LinearLayout) linear_detail_info.getChildAt(8)).getChildAt(1)).setText(EnumCenter.loveView(lo));
                        }
                    }
                }).show(getActivity().getSupportFragmentManager(), "love");
                break;
            case R.string.info_sex:
                final int curSexOp = userinfo.getSexView();
                SexViewDlg sexViewDlg = new SexViewDlg();
                sexViewDlg.setActivity(getActivity());
                sexViewDlg.setSex(curSexOp).setListener(new SexViewDlg.SexViewListener() {
                    @Override
                    public void sexPicked(int... sex) {
                        int se = sex[0] + 1;
                        if (se != curSexOp) {
                            userinfo.setSexView(se);
                            jsonObject.put("sex_view", se);
                            ((TextView) ((LinearLayout) linear_detail_info.getChildAt(10)).getChildAt(1)).setText(EnumCenter.sexView(se));
                        }
                    }
                }).show(getActivity().getSupportFragmentManager(), "sex");
                break;
            case R.string.info_seeking_age:
                final int minAge = userinfo.getExpectAgeStart();
                final int maxAge = userinfo.getExpectAgeEnd();
                final ArrayList<String> age = new ArrayList<String>();
                final ArrayList<String> ageLast = new ArrayList<String>();
                final int[] pos = {0};
                age.add("不限");
                int index = 0;
                int lastIndex = 0;
                // Start labels are an extra leading label followed by 18 to 79; end labels run 18
                // to 80. Both lists are 63 long. The start index gets +1 for the extra label:
                // minAge 25 gives index 8, labelled 25, and maxAge 30 gives lastIndex 12, labelled
                // 30. Values outside the range leave both indexes at 0.
                for (int i = 18; i <= 80; i++) {
                    if (i != 80) age.add(i + "");
                    ageLast.add(i + "");
                    if (i == minAge) {
                        index = i - 18 + 1;
                    }
                    if (i == maxAge) {
                        lastIndex = i - 18;
                    }
                }
                final AgePickDlg pick = new AgePickDlg();
                pick.setActivity(getActivity());
                pick.setLabels(age).setPositions(index);
                pick.setLastLabels(ageLast).setLastPositions(lastIndex);
                pick.setListener(new AgePickDlg.PickerListener() {
                    @Override
                    public void onPicked(final int pos, int last) {
                        Log.e("onPicked", pos + " " + age.get(pos));
                        // The no-limit choice stores the full 18 to 80 range and shows that label
                        // instead of numbers.
                        if (age.get(pos).equals("不限")) {
                            userinfo.setExpectAgeStart(18);
                            jsonObject.put("expect_age_start", 18);
                            userinfo.setExpectAgeEnd(80);
                            jsonObject.put("expect_age_end", 80);
                            ((TextView) ((LinearLayout) linear_seeking.getChildAt(2)).getChildAt(1)).setText("不限");
                        } else {
                            // Otherwise the start and end come from their own label lists, and
                            // jsonObject receives the label strings rather than ints.
                            userinfo.setExpectAgeStart(Integer.parseInt(age.get(pos)));
                            jsonObject.put("expect_age_start", age.get(pos));
                            userinfo.setExpectAgeEnd(Integer.parseInt(ageLast.get(last)));
                            jsonObject.put("expect_age_end", ageLast.get(last));
                            ((TextView) ((LinearLayout) linear_seeking.getChildAt(2)).getChildAt(1)).setText(ifNoZero(userinfo.getExpectAgeStart(), userinfo.getExpectAgeEnd(), ""));
                        }
                    }
                });
                pick.show(getFragmentManager(), "PickerTextDlg");
                break;
            case R.string.info_seeking_address:
                CityPickerDlg ctd1 = new CityPickerDlg();
                ctd1.setActivity(getActivity());
                ctd1.setPickListener(new CityPickerDlg.CityPickListener() {
                    @Override
                    public void onPick(String prov, String ct) {
                        userinfo.setExpectAddress(ct);
                        jsonObject.put("expect_address", ct);
                        ((TextView) ((LinearLayout) linear_seeking.getChildAt(4)).getChildAt(1)).setText(ct);
                    }
                }).show(getFragmentManager(), "city");
                break;
            case R.string.info_seeking_height:
                final int minHeight = userinfo.getExpectHeightStart();
                final int maxHeight = userinfo.getExpectHeightEnd();
                final ArrayList<String> height = new ArrayList<String>();
                final ArrayList<String> heightLast = new ArrayList<String>();
                final int[] heiArr = {0};
                int heiIndex = 0;
                int heiLastIndex = 0;
                // Start labels run 150 to 249 and end labels 151 to 250, both 100 long. minHeight
                // 160 gives heiIndex 10, labelled 160, and maxHeight 180 gives 180 - 151 = 29,
                // labelled 180. Out-of-range values leave both indexes at 0, i.e. 150 and 151.
                for (int i = 150; i <= 250; i++) {
                    if (i < 250) height.add(i + "");
                    if (i > 150) heightLast.add(i + "");
                    if (i == minHeight) {
                        heiIndex = i - 150;
                    }
                    if (i == maxHeight) {
                        heiLastIndex = i - 150 - 1;
                    }
                }
                final HeightPickDlg heiPick = new HeightPickDlg();
                heiPick.setActivity(getActivity());
                heiPick.setLabels(height).setPositions(heiIndex);
                heiPick.setLastLabels(heightLast).setLastPositions(heiLastIndex);
                heiPick.setListener(new HeightPickDlg.PickerListener() {
                    @Override
                    public void onPicked(final int pos, int last) {
                        Log.e("onPicked", pos + " " + height.get(pos));
                        // Stores both ends straight from the labels and shows them as a cm range,
                        // e.g. 160-180cm.
                        userinfo.setExpectHeightStart(Integer.parseInt(height.get(pos)));
                        jsonObject.put("expect_height_start", height.get(pos));
                        userinfo.setExpectHeightEnd(Integer.parseInt(heightLast.get(last)));
                        jsonObject.put("expect_height_end", heightLast.get(last));
                        ((TextView) ((LinearLayout) linear_seeking.getChildAt(6)).getChildAt(1)).setText(ifNoZero(userinfo.getExpectHeightStart(), userinfo.getExpectHeightEnd(), "cm"));
                    }
                });
                heiPick.show(getFragmentManager(), "PickerTextDlg");
                break;
            case R.string.info_seeking_education:
                final int curSeekDeg = userinfo.getExpectDegree();
                DegreeDlg degreeDlg1 = new DegreeDlg();
                degreeDlg1.setActivity(getActivity());
                degreeDlg1.setDegree(curSeekDeg).setListener(new DegreeDlg.DegreeViewListener() {
                    @Override
                    public void degreePicked(int... degree) {
                        // Uses the same degree dialog and +1 offset as education, but writes
                        // expect_degree.
                        int l = degree[0] + 1;
                        if (l != curSeekDeg) {
                            userinfo.setExpectDegree(l);
                            jsonObject.put("expect_degree", l);
                            ((TextView) ((LinearLayout) linear_seeking.getChildAt(8)).getChildAt(1)).setText(EnumCenter.degree(l));
                        }
                    }
                }).show(getActivity().getSupportFragmentManager(), "degree");
                break;
            case R.string.info_seeking_income:
                final int curSeekIncome = userinfo.getExpectEarning();
                IncomeDlg incomeDlg1 = new IncomeDlg();
                incomeDlg1.setActivity(getActivity());
                incomeDlg1.setIncome(curSeekIncome).setListener(new IncomeDlg.IncomeViewListener() {
                    @Override
                    public void incomePicked(int... earning) {
                        int e = earning[0] + 1;
                        if (e != curSeekIncome) {
                            userinfo.setExpectEarning(e);
                            jsonObject.put("expect_earning", e);
                            ((TextView) ((LinearLayout) linear_seeking.getChildAt(10)).getChildAt(1)).setText(EnumCenter.earning(e));
                        }
                    }
                }).show(getActivity().getSupportFragmentManager(), "income");
                break;
            default:
                break;
        }
    }

    private void isNullUser() {
        if (userinfo == null) {
        }
    }

    /**
     * Only RESULT_OK is handled. Requests 99 and 100 supply a source image path that starts the
     * crop step, and 103 marks the crop as done. Requests 106, 109, 120, 107 and 108 bring back
     * edited text or lists.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            isNullUser();
            String path = null;
            ArrayList<String> list;
            String str;
            switch (requestCode) {
                case 99:
                    Uri uri = data.getData();
                    // UriUtil turns the gallery Uri into a file path.
                    path = UriUtil.getPath(act, uri);
                    break;
                case 100:
                    // For camera output, the saved photoUri wins over any Uri in data.
                    if (photoUri != null)
                        path = photoUri.getPath();
                    else if (data != null && data.getData() != null)
                        path = data.getData().getPath();
                    break;
                case 106:
                    str = data.getStringExtra("info_edit");
                    ((TextView) ((LinearLayout) linear_base_info.getChildAt(4)).getChildAt(1)).setText(str);
                    jsonObject.put("nickname", str);
                    if (userinfo != null) userinfo.setNickname(str);
                    break;
                case 109:
                    str = data.getStringExtra("info_edit");
                    text_description.setText(str);
                    jsonObject.put("signature", str);
                    if (userinfo != null) userinfo.setSignature(str);
                    break;
                case 120:
                    // Updates the address text only; this case changes neither jsonObject nor
                    // userinfo.
                    str = data.getStringExtra("info_edit");
                    ((TextView) ((LinearLayout) linear_base_info.getChildAt(10)).getChildAt(1)).setText(str);
                    break;
                case 107:
                    // The haunt list is shown as is and joined back into one string for both
                    // jsonObject and userinfo.
                    list = data.getStringArrayListExtra("info_edit");
                    locationWrap.setTexts(list);
                    jsonObject.put("haunt", ListAndStringFormatUtil.listFormatString(list));
                    userinfo.setHaunt(ListAndStringFormatUtil.listFormatString(list));
                    break;
                case 108:
                    ArrayList<String> tags = data.getStringArrayListExtra("select_tags");
                    // An empty selection resets the group to the placeholder entry; the string
                    // form of the empty list is still recorded.
                    if (!ListUtil.isEmpty(tags)) {
                        tagWrap.setTexts(tags);
                    } else {
                        tagWrap.removeAllViews();
                        tagWrap.add("无");
                    }
                    jsonObject.put("tag", ListAndStringFormatUtil.listFormatString(tags));
                    userinfo.setTag(ListAndStringFormatUtil.listFormatString(tags));
                    break;
                case 103:
                    // The crop has now written destPath. Because path stays null, control reaches
                    // the avatar branch below.
                    avatarPath = destPath;
                    break;
                default:
                    break;
            }
            // A new source path goes to PickAvatarFrg as SRC with a DST to write to; the cropped
            // result returns as request 103.
            if (path != null) {
                photoFile = CacheCenter.genCameraFile(act, genTempCameraFile());
                if (photoFile == null) {
                    ToastUtil.show("不能拍照：存储卡空间不足！");
                } else {
                    // After a camera shot photoUri is set, so DST is the captured file itself. For
                    // a gallery pick with no earlier shot, DST is the file just generated.
                    if (photoUri != null)
                        destPath = photoUri.getPath();
                    else
                        destPath = photoFile.getAbsolutePath();
                    Bundle bundle = new Bundle();
                    bundle.putString("SRC", path);
                    bundle.putString("DST", destPath);
                    ActivitySwitcher.startFrgForResult(act, PickAvatarFrg.class, bundle, 103);
                }
            } else if (!StringUtil.isEmpty(avatarPath)) {
                // The cropped avatar is encoded once; avatarPath is cleared so a later OK result
                // does not send it again.
                image_avatar.setImageBitmap(BitmapFactory.decodeFile(avatarPath));
                // The avatar is decoded again, compressed as JPEG at quality 30 and queued as
                // Base64 text under faceimage.
                try {
                    Bitmap bitmap = BitmapFactory.decodeFile(avatarPath);
                    ByteArrayOutputStream os = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 30, os);
                    os.flush();
                    os.close();
                    String fileStr = Base64.encodeToString(os.toByteArray(), Base64.DEFAULT);
                    jsonObject.put("faceimage", fileStr);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                avatarPath = null;
            }
        }
    }

    @Override
    public void decorRightImgBtn(ImageView btnImg) {

    }

    @Override
    public void decorRightTxtBtn(TextView btnTxt) {
        // The title bar's text button becomes confirm and saves through uploadEdit.
        btnTxt.setText(R.string.confirm);
        btnTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                uploadEdit();
            }
        });
    }

    @Override
    public void decorRightTxtBtn2(TextView btnTxt) {

    }

    @Override
    public boolean onLeftClicked() {
        // Finishes only when there are no pending changes; it returns true in both cases.
        if (jsonObject.size() <= 0) {
            act.finishSelf();
        }
        return true;
    }

    private void uploadEdit() {
        // With no pending fields it closes without asking. Otherwise it asks first: yes shows
        // progress and uploads, and no closes the screen without sending the edits.
        if (jsonObject.toJSONString().equals("{}")) {
            act.finish();
        } else {
            ConfirmDialog dlg = new ConfirmDialog();
            dlg.setActivity(getActivity());
            dlg.setDesc("是否保存当前设置？")
                    .setSureListener(new ConfirmDialog.SureListener() {
                        @Override
                        public void onSure() {
                            // The progress dialog is dismissed by handler message 1 or 2.
                            showProgressDialog("编辑资料", "正在保存...");
                            changeInfo(jsonObject);
                        }
                    })
                    .setCancelListener(new ConfirmDialog.CancelListener() {
                        @Override
                        public void onCancel() {
                            act.finishSelf();
                        }
                    }).show(getFragmentManager(), "tip_save");
        }
    }

    private void changeInfo(final JSONObject jsonObject) {
        // Only an errno 200 result posts 1; a null result, any other errno or an exception posts
        // 2.
        AsyncExecutor.doInBackground(new Runnable() {
            @Override
            public void run() {
                try {
                    Result result = AppHttpRequest.changeinfo(jsonObject);
                    if (result != null && result.result_errno == 200) {
                        HandlerUtil.sendEmptyMessage(handler, 1);
                    } else {
                        HandlerUtil.sendEmptyMessage(handler, 2);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    HandlerUtil.sendEmptyMessage(handler, 2);
                }
            }
        });
    }

    private void saveInfo() {
        // Increments face on the cached user's info and stores it back; it does nothing when no
        // info is cached.
        UserInfo info = curUser.getUserInfo();
        if (info != null) {
            int face = info.getFace();
            face++;
            info.setFace(face);
            curUser.setUserInfo(info);
        }
    }

    /**
     * The name is camera_ plus the current milliseconds plus .jpg, so each call produces a new
     * name.
     */
    private String genTempCameraFile() {
        return "camera_" + System.currentTimeMillis() + ".jpg";
    }

    /**
     * Set on request 103 and cleared once the avatar has been encoded.
     */
    private String avatarPath;
}
