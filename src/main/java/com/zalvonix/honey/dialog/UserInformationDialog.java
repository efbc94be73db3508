/*
 * Shows a profile card for one user inside a live room and turns its buttons into callbacks for
 * the host. onCreateView binds the views and reads uuid and groupid from the arguments. Each
 * onResume starts a background profile fetch whose reply is posted to the handler, which calls
 * fillData on the dialog's thread to set the texts, icons and follow state. Blacklist flags from
 * that reply gate the follow and message buttons, and pulling a user out of the blacklist reloads
 * the card through the same handler. Host actions go through HandleUserInfo.
 */
package com.zalvonix.honey.dialog;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.zalvonix.honey.AppHttpRequest;
import com.zalvonix.honey.AsyncExecutor;
import com.zalvonix.honey.Result;
import com.zalvonix.honey.biz.CurrentUser;
import com.zalvonix.honey.live.LiveEventType;
import com.zalvonix.honey.live.LiveSpeak;
import com.zalvonix.honey.live.presenters.LiveImHelper;
import com.zalvonix.honey.live.presenters.view.LiveView;
import com.zalvonix.honey.util.StringUtil;
import com.zalvonix.honey.util.ToastUtil;
import com.mellabex.baby.HandlerUtil;
import com.mellabex.baby.LiveEndConfirmDlg;
import com.mellabex.baby.PictureDisplayManager;
import com.mellabex.baby.TimeUtil;
import com.branero.app.baby.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.math.RoundingMode;
import java.text.DecimalFormat;

/**
 * 用户信息 页面
 *
 */
public class UserInformationDialog extends BaseDialog implements LiveView {
    //个人资料
    @Bind(R.id.faceIv)
    CircleImageView faceIv;//头像
    @Bind(R.id.nicknameTv)
    TextView nicknameTv;//昵称
    @Bind(R.id.ageTv)
    TextView ageTv;//年龄
    @Bind(R.id.vipIv)
    ImageView vipIv;//vip
    @Bind(R.id.onlineTv)
    TextView onlineTv;//在线
    @Bind(R.id.certificationTv)
    TextView certificationTv;//认证
    @Bind(R.id.locationTv)
    TextView locationTv;//地理位置
    @Bind(R.id.signTv)
    TextView signTv;//签名
    @Bind(R.id.followernumTv)
    TextView followernumTv;//关注
    @Bind(R.id.funsTv)
    TextView funsTv;//粉丝
    @Bind(R.id.diamondTv)
    TextView diamondTv;//钻石
    @Bind(R.id.givetoTv)
    TextView givetoTv;//送出

    @Bind(R.id.followTb)//关注
    ToggleButton followTb;
    @Bind(R.id.liveIv)
    ImageView liveIv;
    @Bind(R.id.pmBt)//私信
            Button pmBt;
    @Bind(R.id.homepageBt)//主页
            Button homepageBt;
    @Bind(R.id.lineview)//分割线
            View lineview;
    @Bind(R.id.bannedBt)//禁言
            Button bannedBt;

    //LiveEndConfirmDlg
    LiveEndConfirmDlg dlg;

    public static final String TAG = "UserInformationDialog";

    private LiveSpeak liveSpeak = new LiveSpeak();

    private  LiveImHelper liveImHelper;

    private String nick;

    private LiveView liveView;

    private int isblack ;//是否在我的黑名单当中
    private int ishisblack;//我在不在她的黑名单当中

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated without attaching it to container. ButterKnife.bind then fills
        // every @Bind field from it, so the field accesses below depend on this order.
        View v = inflater.inflate(R.layout.dlg_live_userinfo, container, false);
        ButterKnife.bind(this, v);

        // Any exception from here on, including missing arguments, is only printed and the view is
        // still returned. uuid stays 0 if reading it fails.
        try {


            liveImHelper = new LiveImHelper(getActivity(), this);

            uuid = this.getArguments().getInt("uuid", 0);
            groupid = this.getArguments().getString("groupid");

            // When the card shows the signed-in user, messaging and following oneself are disabled
            // and their text is dimmed to grey.
            if(CurrentUser.getInstance().getUid()==uuid){
                pmBt.setTextColor(Color.parseColor("#666666"));
                pmBt.setEnabled(false);
                followTb.setTextColor(Color.parseColor("#666666"));
                followTb.setEnabled(false);
            }
            // The divider is hidden on every open, whichever user is shown.
            lineview.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so returning to the dialog refreshes the counts and the follow
        // state.
        loadData(uuid);

    }

    //加载用户资料
    private void loadData(final int userid) {
        // The HTTP call runs off the dialog's thread. Only a reply with result_errno 200 is
        // forwarded, as event 0. Other codes leave the card as it was, and exceptions are only
        // logged.
        AsyncExecutor.doInBackground(new Runnable() {
            @Override
            public void run() {
                try {
                    Result result = AppHttpRequest.liveUserinfo(userid);

                    if(result != null && result.result_errno == 200){
                        sendHandlerEvt(0, result.object);
                    }
                } catch (Exception e) {
                    Log.e(TAG, "-----Exception-----" + e.getMessage());
                }
            }
        });
    }

    protected int uuid; //  主播id
    public String groupid;
    private int face;

    /**
     * 填充资料
     *
     * @param jsonObject
     */
    protected void fillData(JSONObject jsonObject) {
        // Replies can arrive after the dialog was dismissed or hidden. In that case they are
        // dropped instead of being written into views.
        if (!isVisible()) {
            return;
        }

        // Each block runs only when its key is present, so a missing key keeps whatever the view
        // showed before. The avatar drawer is chosen by comparing uuid with 900000000. For
        // example, uuid 12345 takes drawThumbFace.
        if (jsonObject.containsKey("face")) {
            face = jsonObject.getInteger("face");
            if (uuid < 900000000) {
                PictureDisplayManager.drawThumbFace(uuid, face, faceIv);
            } else {
                PictureDisplayManager.drawThumbFaceJiQi(uuid, face, faceIv);
            }
        }

        if (jsonObject.containsKey("sex")) {
            int sex = jsonObject.getInteger("sex");
            // Only sex 1 gets the man icon. Any other value, 0 included, shows the woman icon
            // behind the age text.
            if (sex == 1) {
                ageTv.setBackgroundResource(R.mipmap.sex_man_icon);
            } else {
                ageTv.setBackgroundResource(R.mipmap.sex_woman_icon);
            }
        }

        if (jsonObject.containsKey("nickname")) {
            nick = jsonObject.getString("nickname");
            nicknameTv.setText(jsonObject.getString("nickname"));
        }

        if (jsonObject.containsKey("age")) {
            // An empty age string shows as 0.
            ageTv.setText(StringUtil.isEmpty(jsonObject.getString("age")) ? "0" : jsonObject.getString("age"));
        }

        if (jsonObject.containsKey("vip_expiretime")) {
            String vip_expiretime = jsonObject.getString("vip_expiretime");
            if (TimeUtil.vipEnable(vip_expiretime)) {
                vipIv.setVisibility(View.VISIBLE);
            } else {
                vipIv.setVisibility(View.GONE);
            }
        }
        if (jsonObject.containsKey("live_signed")) {

            int live_signed = jsonObject.getIntValue("live_signed");
            // A live_signed value of 1 shows both the certification label and the live icon. Any
            // other value hides both.
            if (live_signed == 1) {
                certificationTv.setVisibility(View.VISIBLE);
                liveIv.setVisibility(View.VISIBLE);
            } else {
                certificationTv.setVisibility(View.GONE);
                liveIv.setVisibility(View.GONE);
            }
        }


        if (jsonObject.containsKey("address")) {

            // An empty address hides the location. The literal text (null) is replaced with a
            // fixed placeholder instead of being shown.
            if (StringUtil.isEmpty(jsonObject.getString("address"))) {
                locationTv.setVisibility(View.GONE);
            } else {
                locationTv.setVisibility(View.VISIBLE);

                if (jsonObject.getString("address").equals("(null)")) {
                    locationTv.setText("火星");
                } else {
                    locationTv.setText(jsonObject.getString("address"));
                }

            }
        }

        if (jsonObject.containsKey("signature")) {

            // An empty signature gets a default line instead.
            if (StringUtil.isEmpty(jsonObject.getString("signature"))) {
                signTv.setText("主人很忙，没有签名哦");
            } else {
                signTv.setText(jsonObject.getString("signature"));
            }
        }

        if (jsonObject.containsKey("following")) {
            int following = jsonObject.getIntValue("following");
            followernumTv.setText("关注：" + following);
        }

        if (jsonObject.containsKey("follower")) {
            int follower = jsonObject.getIntValue("follower");
            funsTv.setText("粉丝：" + follower);
        }

        if (jsonObject.containsKey("diamond")) {
            int diamond = jsonObject.getIntValue("diamond");
            conversion(diamond);
        }

        if (jsonObject.containsKey("outlay")) {
            int outlay = jsonObject.getIntValue("outlay");
            outlayNum(outlay);
        }

        // 黑名单状态; a missing key counts as not blacklisted
        isblack = jsonObject.getIntValue("isblack");
        ishisblack = jsonObject.getIntValue("ishisblack");

        if(jsonObject.containsKey("isfollow")){
            // isfollow is also kept in the field. The toggle's checked state and label are set to
            // match, so a later click starts from the server's state.
            isfollow = jsonObject.getIntValue("isfollow");
            if(isfollow==1){
                followTb.setChecked(true);
                followTb.setText("已关注");
            }else{
                followTb.setChecked(false);
                followTb.setText("关注");
            }
        }

    }

    private HandleUserInfo handleUserInfo;

    /**
     * Returns this so the setter can be chained. Follow, report, message and homepage clicks call
     * the listener directly, so it needs to be set before the dialog is shown.
     */
    public UserInformationDialog setHandleUserInfo(HandleUserInfo handleUserInfo) {
        this.handleUserInfo = handleUserInfo;
        return this;
    }

    protected int isfollow;

    @OnClick({R.id.followTb, R.id.closeIb, R.id.reportIb, R.id.pmBt, R.id.dlg_whole, R.id.homepageBt, R.id.bannedBt})
    void cancel(View v) {
        switch (v.getId()) {
            case R.id.followTb: {//关注


                // By the time this runs, the ToggleButton has already flipped its checked state,
                // so isChecked is the requested state: checked sends 1 to follow, unchecked sends
                // 0. When either blacklist flag blocks the action, lock flips it back so the
                // toggle keeps its old state.
                if (isBlack()) {//在我的黑名单中不能关注操作
                    lock();
                    showIsDlg(true);
                } else if (isHisBlack()) {//在她的黑名中不能关注操作
                    lock();
                    showIsDlg(false);
                } else {
                    handleUserInfo.onFollow(uuid, followTb.isChecked() ? 1 : 0);
                }
            }
            break;

            // Tapping the whole-dialog area or the close button only dismisses.
            case R.id.dlg_whole:
            case R.id.closeIb:
                dismiss();
                break;
            case R.id.reportIb:
                // The dialog is dismissed before the report callback runs.
                dismiss();
                handleUserInfo.onReport(uuid);
                break;
            case R.id.pmBt: {//点击私信
                // A blocked user gets the explanation dialog and the card stays open. Otherwise
                // nick and face come from the last fillData, so before the first reply they are
                // null and 0.
                if (isBlack()) {
                    showIsDlg(true);
                } else if (isHisBlack()) {
                    showIsDlg(false);
                } else {

                    dismiss();

                    handleUserInfo.onPm(uuid, nick, face);
                }
            }
            break;
            case R.id.homepageBt: {//点击主页
                dismiss();
                handleUserInfo.onHomepage(uuid, nick);
            }
            break;
        }
    }

    //修改按钮状态
    private void lock() {
        // Inverts the toggle's checked state. cancel uses it to undo the flip the click already
        // made.
        if (followTb.isChecked()) {
            followTb.setChecked(false);
        } else {
            followTb.setChecked(true);
        }
    }


    //判断我是否在主播的黑名单当中
    private boolean isHisBlack() {
        // Any non-zero value from the server counts as blacklisted.
        if (ishisblack == 0) {
            return false;
        } else {
            return true;
        }
    }

    //判断主播是否在我的黑名单当中
    private boolean isBlack() {
        // Same rule as isHisBlack, applied to isblack.
        if (isblack == 0) {
            return false;
        } else {
            return true;
        }
    }

    //展开提示弹框
    private void showIsDlg(boolean iOrHis) {

        if (iOrHis) {
            ConfirmDialog cdlg = new ConfirmDialog();
            cdlg.setActivity(getActivity());
            cdlg.setDesc("ta在你的黑名单中不能关注和互动");
            cdlg.setCancelLabel("拉出黑名单");
            cdlg.setCancelListener(new ConfirmDialog.CancelListener() {
                @Override
                public void onCancel() {
                    pulloutBlack(uuid);
                }
            });
            cdlg.show(getFragmentManager(), "pullout");
        } else {

            LiveEndConfirmDlg dlg = new LiveEndConfirmDlg(getActivity(), 0);
            dlg.setDesc("你在ta的黑名单中不能关注和互动");
            dlg.show();
        }
    }

    //将人拉出黑名单
    private void pulloutBlack(final int blackuid) {
        // Runs the shielding request off the dialog's thread and reports the outcome back through
        // the handler.
        AsyncExecutor.doInBackground(new Runnable() {
            @Override
            public void run() {
                try {
                    Result result = AppHttpRequest.shielding(blackuid);

                    // 6 is success and reloads the card; 7 is failure, also after an exception.
                    if (result != null && result.result_errno == 200) {
                        sendHandlerEvt(6, null);
                    } else {
                        sendHandlerEvt(7, null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    sendHandlerEvt(7, null);
                }
            }
        });
    }


    public void sendHandlerEvt(int evtId, JSONObject object) {
        // Called from background threads. Without a payload, an empty message with what set to
        // evtId is sent. With one, the object travels as msg.obj with both args set to zero.
        if (object == null) {
            HandlerUtil.sendEmptyMessage(handler, evtId);
        } else {
            HandlerUtil.sendMessage(handler, evtId, 0, 0, object);
        }
    }

    /**
     * Created in a field initializer with no Looper argument, so it binds to the looper of the
     * thread that constructs the dialog. Every view update in handleMessage runs on that thread.
     */
    private Handler handler = new Handler()//主线程handler
    {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0: {
                    JSONObject jsonObject = (JSONObject) msg.obj;

                    // The profile fields sit under the reply's info key, which is the object
                    // fillData reads.
                    jsonObject = jsonObject.getJSONObject("info");

                    fillData(jsonObject);

                }
                break;
                case 5://禁言
                    ToastUtil.show("禁言用户成功");

                    // Marks the mute action as done by dimming, relabelling and disabling the
                    // button. It then sends a text message through liveImHelper addressed with the
                    // user's id.
                    bannedBt.setTextColor(Color.parseColor("#666666"));
                    bannedBt.setText("已禁言");
                    bannedBt.setEnabled(false);
                    liveImHelper.sendTxtMsg(uuid + "", 9, LiveEventType.EN_ENTER_ROOM_TRUE.getId(), 0,0);
                    break;
                case 6://拉出黑名单
                    ToastUtil.show("拉出黑名单成功");
                    // After a successful pull-out, the profile is fetched again so the blacklist
                    // flags and buttons reflect the change.
                    loadData(uuid);
                    break;
                case 7://拉出黑名单失败
                    ToastUtil.show("拉出黑名单失败");
                    break;

            }
        }
    };


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        // Unbinding has just nulled the views, so queued messages are removed right after.
        // Otherwise a pending event could touch the nulled views.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void sendMsg(LiveSpeak liveSpeak) {

    }

    @Override
    public void runZanAni(LiveSpeak liveSpeak) {

    }

    @Override
    public void runSmallGiftAni(LiveSpeak liveSpeak) {

    }

    @Override
    public void runBigGiftAni(LiveSpeak liveSpeak) {

    }

    @Override
    public void runDanmuAni(LiveSpeak liveSpeak) {

    }

    @Override
    public void textMessage(LiveSpeak liveSpeak) {

    }

    @Override
    public void systemMessage(LiveSpeak liveSpeak) {

    }

    @Override
    public void dialogs(LiveSpeak liveSpeak) {

    }

    @Override
    public void liveOutRooms(LiveSpeak liveSpeak) {

    }

    @Override
    public void leaveRoom(LiveSpeak liveSpeak) {

    }

    @Override
    public void liveJinYan(LiveSpeak liveSpeak) {

    }

    /**
     * 钻石转换
     *
     * @param digital 转换之前数据
     */
    public void conversion(int digital) {
        String numStr;

        // The pattern keeps at most one decimal and drops a trailing .0, and FLOOR makes it round
        // down. For example, 12.39 formats as 12.3 and 20.0 as 20.
        DecimalFormat formater = new DecimalFormat("#0.#");
        formater.setMaximumFractionDigits(1);
        formater.setGroupingSize(0);
        formater.setRoundingMode(RoundingMode.FLOOR);

        // Thresholds are strict. 123456 becomes 12.3456, shown as 12.3万. Exactly 10000 stays
        // 10000. Exactly 100000000 takes the 万 branch and shows 10000万.
        if (digital > 100000000) {

            double diamonds = (double) digital / 100000000;

            numStr = formater.format(diamonds) + "亿";

        } else if (digital > 10000) {

            double diamonds = (double) digital / 10000;

            numStr = formater.format(diamonds) + "万";
        } else {

            numStr = String.valueOf(digital);
        }

        diamondTv.setText("钻石：" + numStr);

    }


    /**
     * Uses the same thresholds, rounding and units as conversion, applied to the outlay count and
     * written to givetoTv under its own label.
     */
    public void outlayNum(int digital) {
        String numStr;

        DecimalFormat formater = new DecimalFormat("#0.#");
        formater.setMaximumFractionDigits(1);
        formater.setGroupingSize(0);
        formater.setRoundingMode(RoundingMode.FLOOR);

        if (digital > 100000000) {

            double diamonds = (double) digital / 100000000;

            numStr = formater.format(diamonds) + "亿";

        } else if (digital > 10000) {

            double diamonds = (double) digital / 10000;

            numStr = formater.format(diamonds) + "万";
        } else {

            numStr = String.valueOf(digital);
        }

        givetoTv.setText("送出：" + numStr);

    }


    /**
     * Implemented by the host that opens the card. Every call here passes the card's uuid.
     * onFollow receives 1 to follow or 0 to unfollow, taken from the toggle.
     */
    public interface HandleUserInfo {
        void onFollow(int uuid, int follow);

        void onReport(int uuid);

        void onHomepage(int uuid, String nick);

        void onPm(int uuid, String nick, int face);
    }

}
