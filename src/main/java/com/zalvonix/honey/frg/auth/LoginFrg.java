/*
 * Shows the login cover screen and runs third-party sign-in through WeChat, QQ or Weibo, each
 * ending in the same login call to the app's server. A WeChat result is read from the app object
 * in onResume, and two chained background requests then fetch the token and the profile. QQ and
 * Weibo report back through SDK listeners, which onActivityResult feeds. Openids, tokens, nickname
 * and avatar sit in fields shared by these callbacks, so each later step reads what an earlier one
 * stored. The server reply is posted to the handler, which fills the current user, starts IM and
 * opens the main screen.
 */
package com.zalvonix.honey.frg.auth;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.zalvonix.honey.AppHttpRequest;
import com.zalvonix.honey.AsyncExecutor;
import com.zalvonix.honey.HoneyApp;
import com.zalvonix.honey.Result;
import com.zalvonix.honey.act.MainActivity;
import com.zalvonix.honey.actlink.NaviLeftListener;
import com.zalvonix.honey.biz.ActivitySwitcher;
import com.zalvonix.honey.dialog.LoadingDlg;
import com.zalvonix.honey.frg.personal.GuessULikeFrg;
import com.zalvonix.honey.live.control.im_ctrl.IMCtrl;
import com.zalvonix.honey.live.control.im_ctrl.TIMCtrl;
import com.zalvonix.honey.util.LoggerUtil;
import com.zalvonix.honey.util.StringUtil;
import com.zalvonix.honey.util.ToastUtil;
import com.mellabex.baby.AppImageOptions;
import com.mellabex.baby.AppUtil;
import com.mellabex.baby.HandlerUtil;
import com.mellabex.baby.PictureDisplayManager;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;
import com.tencent.connect.UserInfo;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.branero.app.baby.R;
import com.branero.app.baby.wbapi.AccessTokenKeeper;
import com.branero.app.baby.wbapi.User;
import com.branero.app.baby.wbapi.UsersAPI;

import java.net.URLEncoder;

import org.json.JSONException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * onLeftClicked returns true for every left-navigation click and does nothing else.
 */
public class LoginFrg extends BaseAuthFrg implements NaviLeftListener
{

    private static final String TAG = "LoginFrg";
    private final Logger LOG = LoggerFactory.getLogger(LoginFrg.class);

    @Bind(R.id.wexin_loginRl)
    RelativeLayout wexinLoginRl;
    @Bind(R.id.qq_loginRl)
    RelativeLayout qqLoginRl;
    @Bind(R.id.wb_loginRl)
    RelativeLayout wbloginRl;
    @Bind(R.id.img_bg)
    ImageView imgBg;
    @Bind(R.id.login_cover)
    RelativeLayout loginCover;
    @Bind(R.id.login_version)
    TextView loginversion;

    private Tencent mTencent;
    private IWXAPI mWXApi;
    private AuthInfo mAuthInfo;
    private SsoHandler mSsoHandler;
    private Oauth2AccessToken mAccessToken;
    private UsersAPI mUsersAPI;
    private IMCtrl mImCtrl;
    private LoadingDlg loadingDlg;
    /**
     * Both are rewritten on every call to getCodeRequest and getUserInfo, and each method also
     * returns the URL it built.
     */
    public String GetCodeRequest;
    public String GetUserInfo;
    /**
     * Token request URL built in onResume from the WeChat code, then read by the background task
     * in WXGetAccessToken.
     */
    private String get_access_token;
    private String wxCode;
    /**
     * Overwritten by whichever platform's profile callback ran last, just before it calls login.
     */
    private String faceIcon;
    private String nickname;
    /**
     * Each platform's openid and token pair is set by its auth step and read again when its
     * profile arrives, because login needs both.
     */
    private String wx_access_token;
    private String wx_openid;
    private String qq_openid;
    private String qq_access_token;
    private String wb_openid;
    private String wb_access_token;
    private QQLoginListener qqLoginListener;

    /**
     * Bound to the looper of the thread that constructs the fragment; background tasks post here
     * so the user and screen updates run on that thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Carries the server's JSON object from login. If the uid, token or tlssig key is
                // missing, that value falls back to 0 or null, and curUser is updated anyway.
                case 0:
                    int user_uuid = 0;
                    String token = null;
                    String tlssig = null;
                    int is_register = 0;
                    JSONObject json = (JSONObject) msg.obj;
                    // All values are read from the nested info object, not from the top level of
                    // the reply.
                    JSONObject json1 = json.getJSONObject("info");
                    if (json1.containsKey("uid")) {
                        user_uuid = json1.getInteger("uid");
                    }
                    curUser.setUid(user_uuid);
                    if (json1.containsKey("token")) {
                        token = json1.getString("token");
                    }
                    curUser.setToken(token);
                    if (json1.containsKey("tlssig")) {
                        tlssig = json1.getString("tlssig");
                    }
                    curUser.setTlssig(tlssig);
                    // onLogin is called once uid, token and tlssig are on curUser; isregister is
                    // only read after that.
                    onLogin();
                    if (json1.containsKey("isregister")) {
                        is_register = json1.getInteger("isregister");
                    }
                    //腾讯im SDK登录
                    mImCtrl.imStart(String.valueOf(curUser.getUid()), curUser.getTlssig(), null);
                    // When isregister is 1, the main screen opens, GuessULikeFrg is started on
                    // top, and this activity closes. Any other value, including a missing key,
                    // opens the main screen with index 0 in its bundle.
                    if (is_register == 1) {
                        ActivitySwitcher.start(act, MainActivity.class);
                        ActivitySwitcher.startFragment(act, GuessULikeFrg.class);
                        act.finishSelf();
                    } else {
                        Bundle b = new Bundle();
                        b.putInt("index", 0);
                        if (act != null) {
                            ActivitySwitcher.start(act, MainActivity.class, b);
                            act.finishSelf();
                        }
                    }
                    break;

                // Posted when the WeChat token reply has no openid or the profile reply lacks a
                // field.
                case -2:
                    ToastUtil.show("WX授权失败");
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Wraps WXGetAccessToken, which passes its request to AsyncExecutor.doInBackground.
     */
    private Runnable downloadRun = new Runnable() {
        @Override
        public void run() {
            WXGetAccessToken();
        }
    };

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The login screen is shown without the activity's navigation bar.
        act.hideNavi();
    }

    @Override
    public boolean onLeftClicked() {
        return true;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frg_login_cover, container, false);
        // Fills the @Bind fields and click handlers through the view binder; those fields are
        // usable only from here until onDestroyView unbinds them.
        ButterKnife.bind(this, rootView);
        PictureDisplayManager.initImageLoader();
        // Created here so the handler can start the IM session when a login reply arrives.
        mImCtrl = new TIMCtrl(getContext());
        // The background image is loaded through ImageLoader, which initImageLoader set up above.
        ImageLoader.getInstance().displayImage("drawable://2130903191", imgBg, AppImageOptions.noStubOptions);
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", act);
        mWXApi = WXAPIFactory.createWXAPI(act, "YOUR_WX_APP_ID", false);
        qqLoginListener = new QQLoginListener();
        mAuthInfo = new AuthInfo(act, "YOUR_WEIBO_APP_KEY", "http://sns.whalecloud.com/sina2/callback",
                "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
        // qqLoginListener and mSsoHandler must exist before the login clicks and before
        // onActivityResult forwards results to them.
        mSsoHandler = new SsoHandler(getActivity(), mAuthInfo);
        // Joins a fixed prefix with the app version code; for example, code 37 is shown as 2.1.37.
        loginversion.setText("当前版本:2.1."+ AppUtil.getAppVersionCode());
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A WeChat response is read from the app object when the screen resumes, rather than
        // delivered to this fragment.
        if (HoneyApp.getInstance().getWxResp() != null) {
            int flag = HoneyApp.getInstance().getWxResp().getType();
            // Type 1 is treated as an auth response and cast to SendAuth.Resp. The stored response
            // is cleared at once so that a later resume cannot reuse the same code.
            if (1 == flag) {
                wxCode = ((SendAuth.Resp) HoneyApp.getInstance().getWxResp()).code;
                HoneyApp.getInstance().setWxResp(null);
                get_access_token = getCodeRequest(wxCode);
                // join waits for downloadRun to return; the HTTP requests themselves run inside
                // AsyncExecutor.doInBackground.
                Thread thread = new Thread(downloadRun);
                thread.start();
                try {
                    thread.join();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
        // On resume, any loading dialog from a started login is closed and the three provider rows
        // are re-enabled, so the screen is usable again after returning from an auth flow.
        if (loadingDlg != null && loadingDlg.isVisible()) {
            loadingDlg.dismiss();
            loadingDlg = null;
        }
        wexinLoginRl.setEnabled(true);
        qqLoginRl.setEnabled(true);
        wbloginRl.setEnabled(true);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @OnClick(R.id.phone_loginRl)
    void oldLogin() {
        //老的登录页
        ActivitySwitcher.startFragment(act, LoginPhoneFrg.class);
    }
    @OnClick(R.id.oversea_LoginRl)
    void accountLogin() {
        //境外用户使用账号登录
        ActivitySwitcher.startFragment(act, OverseasLoginFrg.class);
    }

    /**
     * The row is disabled and a loading dialog is shown. The QQ result comes back to
     * qqLoginListener through onActivityResult.
     */
    @OnClick(R.id.qq_loginRl)
    void qqLogin() {
        mTencent.login(act, "all", qqLoginListener);
        qqLoginRl.setEnabled(false);
        loadingDlg = new LoadingDlg();
        loadingDlg.setActivity(getActivity());
        loadingDlg.show(getFragmentManager(), "loading");
    }

    @OnClick(R.id.wexin_loginRl)
    void wxLogin() {
        // If the WeChat app is not installed, only a toast is shown and the row stays enabled.
        if (!mWXApi.isWXAppInstalled()) {
            ToastUtil.show("未知错误，\"微信\"未安装");
        } else {
            // registerApp runs before each sendReq, and the request asks for the user-info scope.
            // The response reaches this fragment only in onResume.
            mWXApi.registerApp("YOUR_WX_APP_ID");
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "wechat_sdk_demo";
            mWXApi.sendReq(req);
            wexinLoginRl.setEnabled(false);
            loadingDlg = new LoadingDlg();
            loadingDlg.setActivity(getActivity());
            loadingDlg.show(getFragmentManager(), "loading");

        }
    }

    @OnClick(R.id.wb_loginRl)
    void wbLogin() {
        mSsoHandler.authorize(new AuthListener());
        // Unlike QQ and WeChat, no loading dialog is shown; the row stays disabled until onResume
        // re-enables it.
        wbloginRl.setEnabled(false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each result is forwarded to both the QQ and the Weibo SDK, since either login may have
        // started an activity for a result.
        Tencent.onActivityResultData(requestCode, resultCode, data, qqLoginListener);
        super.onActivityResult(requestCode, resultCode, data);
        // mSsoHandler is still null if a result arrives before onCreateView has run.
        if (mSsoHandler != null) {
            mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }

    // 以UTF-8进行URL编码，失败时返回原串
    private String urlEnodeUTF8(String str) {
        String result = str;
        try {
            // URLEncoder turns spaces into + and escapes reserved characters; for example, a=b
            // becomes a%3Db.
            result = URLEncoder.encode(str, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    // WX 接口获取accesstoken需要的链接
    private String getCodeRequest(String code) {
        String result = null;
        GetCodeRequest = "https://api.weixin.qq.com/sns/oauth2/access_token?appid=APPID&secret=SECRET&code=CODE&grant_type=authorization_code";
        // replace swaps every occurrence of each placeholder with its URL-encoded value; for
        // example, a code "a b" is inserted as a+b.
        GetCodeRequest = GetCodeRequest.replace("APPID",
                urlEnodeUTF8("YOUR_WX_APP_ID"));
        GetCodeRequest = GetCodeRequest.replace("SECRET",
                urlEnodeUTF8("YOUR_WX_APP_SECRET"));
        GetCodeRequest = GetCodeRequest.replace("CODE", urlEnodeUTF8(code));
        result = GetCodeRequest;
        return result;
    }
    // WX 接口获取用户信息需要的链接

    private String getUserInfo(String access_token, String openid) {
        String result = null;
        GetUserInfo = "https://api.weixin.qq.com/sns/userinfo?access_token=ACCESS_TOKEN&openid=OPENID";
        GetUserInfo = GetUserInfo.replace("ACCESS_TOKEN",
                urlEnodeUTF8(access_token));
        GetUserInfo = GetUserInfo.replace("OPENID",
                urlEnodeUTF8(openid));
        result = GetUserInfo;
        return result;
    }

    // 通过code获取AccessToken
    private void WXGetAccessToken() {
        // The HTTP GET reads get_access_token, which onResume set before starting the thread that
        // calls this method.
        AsyncExecutor.doInBackground(new Runnable() {

            @Override
            public void run() {
                String result = AppHttpRequest._http_get_wx(get_access_token);
                // An empty reply ends the WeChat flow without posting a message or showing a
                // toast.
                if (!StringUtil.isEmpty(result)) {
                    try {
                        org.json.JSONObject json1 = new org.json.JSONObject(result);
                        // With a null fallback, a missing openid leaves wx_openid null, which
                        // selects the -2 branch below.
                        wx_openid = json1.optString("openid", null);
                        wx_access_token = json1.optString("access_token", null);
                        if (wx_openid != null) {
                            LoggerUtil.d(LOG, "WX openid:{}", wx_openid);
                            String get_user_info_url = getUserInfo(
                                    wx_access_token, wx_openid);
                            // The profile request is chained from inside this task, so it starts
                            // only after the token reply has been parsed.
                            WXGetUserInfo(get_user_info_url);
                        } else {
                            HandlerUtil.sendEmptyMessage(handler, -2);
                            LOG.error("WX_Auth ERR! got No openid");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    // 通过ACCESS_TOKEN和openid获取用户信息
    private void WXGetUserInfo(final String get_user_info_url) {
        AsyncExecutor.doInBackground(new Runnable() {

            @Override
            public void run() {
                String result = AppHttpRequest._http_get_wx(get_user_info_url);
                if (!StringUtil.isEmpty(result)) {
                    try {
                        // get throws JSONException when nickname or headimgurl is absent, and the
                        // catch then posts -2 instead of logging in.
                        org.json.JSONObject json1 = new org.json.JSONObject(result);
                        nickname = json1.get("nickname").toString();
                        faceIcon = json1.get("headimgurl").toString();
                        // wx_openid and wx_access_token are the fields stored by WXGetAccessToken.
                        login("wx", wx_openid, wx_access_token, faceIcon, nickname);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        HandlerUtil.sendEmptyMessage(handler, -2);
                    }
                }
            }
        });
    }


    /**
     * Handles the QQ auth reply, a JSON object with openid, access_token and expires_in. getString
     * throws if any of these is missing, and the flow then ends in the catch without a toast.
     */
    private class QQLoginListener implements IUiListener {
        @Override
        public void onComplete(Object o) {
            try {
                qq_openid = ((org.json.JSONObject) o).getString("openid");
                qq_access_token = ((org.json.JSONObject) o).getString("access_token");
                String expires_in = ((org.json.JSONObject) o).getString("expires_in");
                if (qq_openid != null) {
                    LoggerUtil.d(LOG, "QQ openid:{}", qq_openid);
                    String accesstoken = ((org.json.JSONObject) o).getString("access_token");
                    // The openid and token are set on mTencent before UserInfo is built, because
                    // UserInfo takes its token from mTencent.getQQToken().
                    mTencent.setOpenId(qq_openid);
                    mTencent.setAccessToken(accesstoken, expires_in);
                    UserInfo info = new UserInfo(act, mTencent.getQQToken());
                    info.getUserInfo(new QQUserInfoListener());
                } else {
                    ToastUtil.show("QQ授权失败");
                    LOG.error("QQ_Auth ERR! got No openid");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(UiError e) {
            ToastUtil.show("QQ授权失败");
            LOG.error("QQ_Auth err: code={}, msg={}, detail={}", e.errorCode, e.errorMessage, e.errorDetail);
        }

        @Override
        public void onCancel() {
        }
    }

    /**
     * Reads the avatar from figureurl_qq_2 plus the nickname, then logs in with the openid and
     * token kept by QQLoginListener. A missing key ends in the catch without logging in.
     */
    private class QQUserInfoListener implements IUiListener {
        @Override
        public void onComplete(Object o) {
            org.json.JSONObject jsonObject = (org.json.JSONObject) o;
            try {
                faceIcon = jsonObject.get("figureurl_qq_2").toString();
                nickname = jsonObject.get("nickname").toString();
                login("qq", qq_openid, qq_access_token, faceIcon, nickname);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(UiError e) {
            LOG.error("onError:code:" + e.errorCode + ", msg:"
                    + e.errorMessage + ", detail:" + e.errorDetail);
            ToastUtil.show(e.errorMessage);
        }

        @Override
        public void onCancel() {
        }
    }

    /**
     * Receives the Weibo profile for the uid requested in AuthListener. An empty response, or
     * User.parse returning null, skips login.
     */
    private RequestListener mListener = new RequestListener() {

        @Override
        public void onWeiboException(WeiboException e) {

        }

        @Override
        public void onComplete(String response) {
            if (!TextUtils.isEmpty(response)) {
                // 调用 User 解析用户的信息
                User user = User.parse(response);
                if (user != null) {
                    nickname = user.screen_name;
                    faceIcon = user.profile_image_url;
                    // wb_openid and wb_access_token were stored by AuthListener before the profile
                    // request was sent.
                    login("wb", wb_openid, wb_access_token, faceIcon, nickname);
                }
            }
        }

    };

    class AuthListener implements WeiboAuthListener {

        @Override
        public void onComplete(Bundle values) {
            // The raw access_token and uid from the bundle are kept for login, while the parsed
            // token decides whether to continue.
            mAccessToken = Oauth2AccessToken.parseAccessToken(values);
            wb_access_token = values.getString("access_token");
            wb_openid = values.getString("uid");
            // If the session is invalid, no profile is requested, so login is never called for
            // Weibo.
            if (mAccessToken.isSessionValid()) {
                // 保存 Token
                AccessTokenKeeper.writeAccessToken(act, mAccessToken);
                mUsersAPI = new UsersAPI(act, "YOUR_WEIBO_APP_KEY", mAccessToken);
                // The profile is requested by the numeric uid from the parsed token; parseLong
                // throws on a non-numeric value.
                Long uid = Long.parseLong(mAccessToken.getUid());
                mUsersAPI.show(uid, mListener);
            }

        }

        @Override
        public void onCancel() {

        }

        @Override
        public void onWeiboException(WeiboException e) {

        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind nulls the bound fields, and the handler's queued messages are then removed so
        // they are not handled after the view is gone.
        ButterKnife.unbind(this);
        handler.removeCallbacksAndMessages(null);
    }

    // platForm 登录平台（微信：wx  QQ：qq  微博：wb）
    // openid  第三方平台的openid
    // token   第三方平台的access token
    // faceicon 头像url
    // nickname 昵称
    private void login(final String platForm, final String openid,
            final String token, final String faceIcon, final String nickname) {
        // Calls the server's third-party login in the background with the app's channel id added.
        // Only errno 200 posts the result object to the handler as what 0.
        AsyncExecutor.doInBackground(new Runnable() {
            @Override
            public void run() {
                int channelid = AppUtil.getAppCanalId();
                try {
                    Result result = AppHttpRequest.thirdlogins(platForm, openid, token,
                            faceIcon, nickname, channelid);
                    // Any errno other than 200 or 20002, or a null result, ends with no message
                    // and no toast.
                    if (result != null && result.result_errno == 200) {
                        HandlerUtil.sendMessage(handler, 0, 0, 0, result.object);
                    } else if (result != null && result.result_errno == 20002) {
                        // 该账号不允许登录，直接弹出Toast
                        ToastUtil.show("你的账号已被封，请和客服人员联系。");
                    }

                } catch (Exception e) {
                    // Any exception from the request is logged and shown as a generic
                    // login-failure toast.
                    Log.e(TAG, "-----Exception-----" + e.getMessage());
                    ToastUtil.show("登录失败，请稍后重试");
                }
            }
        });
    }
}
