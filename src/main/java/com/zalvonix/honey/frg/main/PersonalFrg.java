/*
 * Shows the current user's profile summary, i.e. avatar, nickname, VIP badge, sex icon, wealth,
 * charm, id and version text, and routes taps to other screens. Two background calls to
 * AppHttpRequest.myuserinfo post their JSON reply to handler. Reply code 1 stores the parsed
 * UserInfo in CurrentUser and redraws through fillData; reply code 0 decides whether to open the
 * profile editor or a fill-in prompt. Loads run when the view is created for a logged-in user and
 * again on login and user-edited events from the shared EventCenter, which the fragment joins in
 * onCreate and leaves in onDestroy.
 */
package com.zalvonix.honey.frg.main;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zalvonix.honey.AppHttpRequest;
import com.zalvonix.honey.AsyncExecutor;
import com.zalvonix.honey.GlobalBeans;
import com.zalvonix.honey.Result;
import com.zalvonix.honey.bean.UserInfo;
import com.zalvonix.honey.biz.ActivitySwitcher;
import com.zalvonix.honey.biz.CurrentUser;
import com.zalvonix.honey.biz.EventCenter;
import com.zalvonix.honey.dialog.ConfirmDialog;
import com.zalvonix.honey.dialog.TipEditInfoDlg;
import com.zalvonix.honey.frg.account.MyAccountFrg;
import com.zalvonix.honey.frg.auth.LoginFrg;
import com.zalvonix.honey.frg.personal.CharmFrg;
import com.zalvonix.honey.frg.personal.MyLikeFrg;
import com.zalvonix.honey.frg.personal.QuestRewardFrg;
import com.zalvonix.honey.frg.personal.RichsFrg;
import com.zalvonix.honey.frg.personal.SettingFrg;
import com.zalvonix.honey.frg.personal.VipFrg;
import com.zalvonix.honey.frg.personal.VisitorFrg;
import com.zalvonix.honey.frg.profile.BaseInfoEditFrg;
import com.zalvonix.honey.frg.profile.FillBaseInfoFrg;
import com.zalvonix.honey.util.ToastUtil;
import com.zalvonix.honey.wallet.ChargeFrg;
import com.mellabex.baby.AppUtil;
import com.mellabex.baby.HandlerUtil;
import com.mellabex.baby.PictureDisplayManager;
import com.mellabex.baby.TestActivity;
import com.mellabex.baby.TimeUtil;
import com.branero.app.baby.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class PersonalFrg extends CachableFrg implements EventCenter.EventListener {
    private static final String TAG = "PersonalFrg";
    /**
     * These nine fields are assigned by the view binder and nulled again on unbind, so fillData,
     * showUnloged and onActivityResult need a bound view.
     */
    @Bind(R.id.personal_portrait)
    CircleImageView personal_portrait;
    @Bind(R.id.personal_name)
    TextView personal_name;
    @Bind(R.id.personal_vip)
    ImageView personal_vip;
    @Bind(R.id.personal_sex)
    ImageView personal_sex;
    @Bind(R.id.text_richs)
    TextView text_richs;
    @Bind(R.id.text_charm)
    TextView text_charm;
    @Bind(R.id.text_visit_number)
    TextView text_visit_number;
    @Bind(R.id.tv_show_id)
    TextView tv_show_id;
    @Bind(R.id.personal_version)
    TextView personalversion;

    /**
     * Kept so that onDestroy unregisters from the same EventCenter instance that onCreate
     * registered with.
     */
    private EventCenter eventCenter;
    /**
     * A Handler built without a Looper uses the looper of the thread that constructs the fragment;
     * the background runnables hand their replies to that thread through it, and all view updates
     * happen here.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // what 0 comes from checkUserInfo and what 1 from load. In both cases obj is
            // result.object cast to JSONObject and must contain an "info" object.
            switch (msg.what) {
                case 0:
                    // A reply that arrives while the screen is not resumed opens nothing.
                    if (!isResumed()) {
                        break;
                    }
                    JSONObject data = (JSONObject) msg.obj;
                    JSONObject infoJson = data.getJSONObject("info");
                    // Example: hasbaseinfo 1 opens BaseInfoEditFrg with request code 105,
                    // hasbaseinfo 0 or any other number shows the fill-in prompt, and a missing
                    // key shows a toast and still opens the editor.
                    if (infoJson.containsKey("hasbaseinfo")) {
                        if (infoJson.getInteger("hasbaseinfo") == 1) {
                            ActivitySwitcher.startFrgForResult(getActivity(), BaseInfoEditFrg.class, 105);
                        } else {
                            // The static getIsDisplayed check skips building a second prompt while
                            // it reports true, so repeated taps on the header don't stack dialogs.
                            if (!TipEditInfoDlg.getIsDisplayed()) {
                                TipEditInfoDlg dlg = new TipEditInfoDlg();
                                dlg.setActivity(getActivity());
                                dlg.setSureListener(new ConfirmDialog.SureListener() {
                                    @Override
                                    public void onSure() {
                                        ActivitySwitcher.startFrgForResult(getActivity(), FillBaseInfoFrg.class, 105);
                                    }
                                }).show(getFragmentManager(), "editinfo");
                            }
                        }
                    } else { // 没有baseinfo参数，跳转到编辑界面
                        ToastUtil.show("网络错误：缺少hasbaseinfo参数");
                        ActivitySwitcher.startFrgForResult(getActivity(), BaseInfoEditFrg.class, 105);
                    }
                    break;
                case 1:
                    JSONObject mesg = (JSONObject) msg.obj;
                    JSONObject info = mesg.getJSONObject("info");
                    // Turns the info object back into a JSON string so fastjson can bind it to
                    // UserInfo; fillData then reads the new instance back from CurrentUser.
                    UserInfo userInfo = JSON.parseObject(info.toJSONString(), UserInfo.class);
                    CurrentUser.getInstance().setUserInfo(userInfo);
                    Log.d(TAG, "PersonalFrg的数据是：" + mesg);
                    fillData();
                    break;
            }
        }
    };

    @Override
    protected int rootLayout() {
        return R.layout.frg_personal;
    }

    /**
     * Nothing to set up here; the views are bound by the view binder and filled later by fillData.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each of the three registrations is matched by an unregistration in onDestroy.
        eventCenter = GlobalBeans.getSelf().getEventCenter();
        eventCenter.registEvent(this, EventCenter.EventType.EVT_LOGOUT);
        eventCenter.registEvent(this, EventCenter.EventType.EVT_LOGIN);
        eventCenter.registEvent(this, EventCenter.EventType.EVT_USER_EDITED);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        eventCenter.unregistEvent(this, EventCenter.EventType.EVT_LOGOUT);
        eventCenter.unregistEvent(this, EventCenter.EventType.EVT_LOGIN);
        eventCenter.unregistEvent(this, EventCenter.EventType.EVT_USER_EDITED);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A logged-out user sees the layout's own defaults until an EVT_LOGIN event calls load.
        if (curUser.isLogin()) {
            load();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // This drops only messages already queued. A request still in flight can post after this;
        // its profile data is still shown, but the editor check opens nothing.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Runs the profile request off the handler's thread. Only a non-null result with errno 200 is
     * posted; other results and exceptions are only logged, so the screen keeps its previous
     * values.
     */
    private void load() {
        AsyncExecutor.doInBackground(new Runnable() {
            @Override
            public void run() {
                try {
                    Result result = AppHttpRequest.myuserinfo(1);
                    if (result != null && result.result_errno == 200) {
                        HandlerUtil.sendMessage(handler, 1, 0, 0, result.object);
                    }
                } catch (Exception e) {
                    Log.e(TAG, "-----Exception-----" + e.getMessage());
                }
            }
        });
    }

    /**
     * Resets only the portrait, name, wealth and charm. The VIP badge, sex icon, id text and
     * version text keep whatever was last shown.
     */
    private void showUnloged() {
        personal_portrait.setImageResource(R.mipmap.stub_avatar);
        personal_name.setText("未登录");
        text_richs.setText("0");
        text_charm.setText("0");
    }

    /**
     * Redraws from the UserInfo cached in CurrentUser and changes nothing when it is null. Empty
     * wealth or charm strings show "0", a null nickname shows a placeholder, and a uid of 0 leaves
     * the id text as it was. If the version code were 7, the version line would read "当前版本:2.1.7".
     */
    private void fillData() {
        UserInfo info = curUser.getUserInfo();
        if (info!=null) {
            PictureDisplayManager.drawThumbFace(info.getUid(), info.getFace(), personal_portrait);
            if(info.getNickname() != null){
                personal_name.setText(info.getNickname());
            }else {
                personal_name.setText("未设置");
            }
            // The badge is VISIBLE when TimeUtil.vipEnable accepts the expiry time; otherwise it
            // is GONE and takes no layout space.
            if (TimeUtil.vipEnable(info.getVip_expiretime())) {
                personal_vip.setVisibility(View.VISIBLE);
            } else {
                personal_vip.setVisibility(View.GONE);
            }
            // sex 1 picks the man icon, and every other value, including 0, picks the woman icon.
            if (info.getSex() == 1) {
                personal_sex.setImageResource(R.mipmap.me_man_icon);
            } else {
                personal_sex.setImageResource(R.mipmap.me_woman_icon);
            }
            if(!TextUtils.isEmpty(info.getWealth())){
                text_richs.setText(info.getWealth());
            } else {
                text_richs.setText("0");
            }
            if(!TextUtils.isEmpty(info.getCharm())){
                text_charm.setText(info.getCharm());
            }else {
                text_charm.setText("0");
            }
            if (info.getUid() != 0) {
                tv_show_id.setText("ID：" + info.getUid());
            }
            personalversion.setText("当前版本:2.1."+AppUtil.getAppVersionCode());
        }
    }

    @OnClick(R.id.frg_personal_relativeLayout)
    void personal() {
        checkUserInfo();
    }

    /**
     * Each of these handlers opens its screen through ActivitySwitcher.startFragment with no
     * extras and no request code, so none of them reports back to onActivityResult.
     */
    @OnClick(R.id.frg_personal_relativeRichs)
    void showRichs() {
        ActivitySwitcher.startFragment(getActivity(), RichsFrg.class);
    }

    @OnClick(R.id.frg_personal_relativeCharm)
    void showCharm() {
        ActivitySwitcher.startFragment(getActivity(), CharmFrg.class);
    }

    @OnClick(R.id.frg_personal_relativeIlike)
    void showIlike() {
        ActivitySwitcher.startFragment(getActivity(), MyLikeFrg.class);
    }

    @OnClick(R.id.frg_personal_relativeVisitMe)
    void showVisitMe() {
        ActivitySwitcher.startFragment(getActivity(), VisitorFrg.class);
    }

    @OnClick(R.id.frg_personal_relativeVip)
    void showVip() {
        ActivitySwitcher.startFragment(getActivity(), VipFrg.class);
    }

    @OnClick(R.id.frg_personal_relativeQuest)
    void showQuest() {
        ActivitySwitcher.startFragment(getActivity(), QuestRewardFrg.class);
    }

    @OnClick(R.id.frg_personal_relativeSetting)
    void showSetting() {
        ActivitySwitcher.startFragment(getActivity(), SettingFrg.class);
    }

    @OnClick(R.id.frg_personal_relativeAccount)
    void showMyAccount() {
        ActivitySwitcher.startFragment(getActivity(), MyAccountFrg.class);
    }

    @OnClick(R.id.frg_personal_relativeRecharge)
    void showRecharge() {
        ActivitySwitcher.startFragment(getActivity(), ChargeFrg.class);
    }

    //此功能只为测试使用
    @OnClick(R.id.frg_personal_test)
    void showTest() {
        ActivitySwitcher.start(getActivity(), TestActivity.class);
    }

    /**
     * Login and user-edited events both reload from the server. Logout first clears the visible
     * profile fields, then opens the login screen.
     */
    @Override
    public void onEvent(EventCenter.HcbEvent e) {
        switch (e.type) {
            case EVT_LOGOUT:
                showUnloged();
                ActivitySwitcher.startFragment(getActivity(), LoginFrg.class);
                break;
            case EVT_LOGIN: {
                load();
                break;
            }
            case EVT_USER_EDITED: {
                load();
                break;
            }
        }
    }

    /**
     * The "login_real" extra is consumed once. It is read from the activity's intent and removed
     * when true, so a second call sees false and passes false to LoginFrg.
     */
    private void checkUserLogin() {
        boolean direct = false;
        if (getActivity().getIntent() != null) {
            direct = getActivity().getIntent().getBooleanExtra("login_real", false);
            if (direct) {
                getActivity().getIntent().removeExtra("login_real");
            }
        }
        if (!curUser.isLogin()) {
            Bundle b = new Bundle();
            b.putBoolean("login_real", direct);
            ActivitySwitcher.startFragment(getActivity(), LoginFrg.class, b);
        } else {  // 已登录条时候点击我的，请求数据
            curUser.fetchBasicInfo(null);
        }
    }

    //检查用户是否填写资料
    private void checkUserInfo() {
        // Sends the same request as load but posts with what 0, and that branch does not store the
        // reply in CurrentUser.
        AsyncExecutor.doInBackground(new Runnable() {
            @Override
            public void run() {
                try {
                    Result result = AppHttpRequest.myuserinfo(1);
                    if (result != null && result.result_errno == 200) {
                        HandlerUtil.sendMessage(handler, 0, 0, 0, result.object);
                    }
                } catch (Exception e) {
                    Log.e(TAG, "-----Exception-----" + e.getMessage());
                }
            }
        });
    }


    /**
     * Shows the same prompt as the handler's reply code 0 branch, but it has no getIsDisplayed
     * check and opens FillBaseInfoFrg without request code 105.
     */
    private void showEditInfoDlg() {
        TipEditInfoDlg dlg = new TipEditInfoDlg();
        dlg.setActivity(getActivity());
        dlg.setSureListener(new ConfirmDialog.SureListener() {
            @Override
            public void onSure() {
                ActivitySwitcher.startFragment(getActivity(), FillBaseInfoFrg.class);
            }
        }).show(getFragmentManager(), "editinfo");
    }

    /**
     * Acts on resultCode 105 whatever the requestCode. It redraws only the portrait, name and sex
     * icon from the cached UserInfo without a new request, so wealth, charm and the VIP badge are
     * refreshed only by a later load.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 105) {
            UserInfo info = curUser.getUserInfo();
            PictureDisplayManager.drawThumbFace(info.getUid(), info.getFace(), personal_portrait);
            personal_name.setText(info.getNickname());
            if (info.getSex() == 1) {
                personal_sex.setImageResource(R.mipmap.me_man_icon);
            } else {
                personal_sex.setImageResource(R.mipmap.me_woman_icon);
            }
        }
    }
}
