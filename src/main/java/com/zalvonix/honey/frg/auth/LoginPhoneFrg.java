/*
 * Handles login by phone number and SMS code. fetchCaptcha validates the number, shows a progress
 * dialog and requests a code on a background thread. login checks that the number is unchanged,
 * that the code is valid and that the agreement checkbox is ticked, then sends the login request
 * on a background thread. Both background tasks report only by posting codes 0, 1, -1, -2 or -3 to
 * handler. On the main thread, handler closes the dialog, shows toasts and starts the resend
 * countdown, or stores the credentials on curUser and opens MainActivity. The countdown timer is
 * shared by handler and onDestroyView, which cancels it.
 */
package com.zalvonix.honey.frg.auth;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.zalvonix.honey.AppHttpRequest;
import com.zalvonix.honey.AsyncExecutor;
import com.zalvonix.honey.Result;
import com.zalvonix.honey.act.MainActivity;
import com.zalvonix.honey.biz.ActivitySwitcher;
import com.zalvonix.honey.frg.personal.GuessULikeFrg;
import com.zalvonix.honey.util.ToastUtil;
import com.mellabex.baby.AppUtil;
import com.mellabex.baby.HandlerUtil;
import com.branero.app.baby.R;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LoginPhoneFrg extends BaseAuthFrg {

    private final Logger LOG = LoggerFactory.getLogger(LoginPhoneFrg.class);

    @Bind(R.id.phoneNumber)
    EditText phoneNumber;
    @Bind(R.id.captchaNumber)
    EditText captchaNumber;
    @Bind(R.id.fetchCaptchaButton)
    TextView fetchCaptcha;

    @Bind(R.id.checkbox)
    CheckBox checkBox;

    @Override
    public int getTitleId() {
        return R.string.login_phone;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView has to exist before ButterKnife.bind, because the binder looks up every view
        // inside it.
        rootView = inflater.inflate(R.layout.frg_login_phone, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // The timer is cancelled first so its ticks stop writing to fetchCaptcha once the view is
        // torn down.
        countDownTimer.cancel();
        super.onDestroyView();
    }


    // 验证码发送间隔时间
    private final long COUNT_DOWN_TOTAL = 60000;
    private final long COUNT_DOWN_INTERVAL = 1000;
    /**
     * Counts down 60 seconds in 1-second steps and is started only by handler's message 0. Each
     * tick keeps the button disabled and shows the whole seconds left, and onFinish enables the
     * button again.
     */
    private final CountDownTimer countDownTimer = new CountDownTimer(COUNT_DOWN_TOTAL, COUNT_DOWN_INTERVAL) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division drops the fraction, so 42700 ms left shows as 42.
            fetchCaptcha.setText(String.format("请等待 %d 秒", millisUntilFinished / 1000));
            fetchCaptcha.setEnabled(false);
        }

        @Override
        public void onFinish() {
            fetchCaptcha.setEnabled(true);
            fetchCaptcha.setText(R.string.send_captcha);
        }
    };

    /**
     * 发送手机验证码
     */
    @OnClick(R.id.fetchCaptchaButton)
    public void fetchCaptcha(View view) {
        // 校验手机号的有效性
        if (checkPhone(phoneNumber.getText().toString())) {

            // 刷新按钮状态
            fetchCaptcha.setText("发送中...");
            // The button is disabled here so repeated taps cannot start several requests. It
            // becomes usable again at once on message -2 or -3, or after the countdown that
            // message 0 starts.
            fetchCaptcha.setEnabled(false);

            // 显示进度提示框
            showProgressDialog(R.string.login, R.string.captcha_sending);
            // The request runs off the main thread, and its outcome reaches the views only through
            // handler.
            AsyncExecutor.doInBackground(new Runnable() {
                @Override
                public void run() {
                    try {
                        // onSuccess does nothing here. Success is judged from result_errno in the
                        // returned Result instead.
                        Result result = AppHttpRequest.sms(phone, new AppHttpRequest.OnHttpListener() {
                            @Override
                            public void onSuccess() {

                            }

                            @Override
                            public void onFail(int errCode) {
                                HandlerUtil.sendEmptyMessage(handler, -3);
                            }
                        });
                        // Only errno 200 counts as sent. Any other code becomes message -2
                        // carrying the server text; a null result was already reported as -3.
                        if (null != result && result.result_errno == 200) {
                            // 验证码发送成功
                            HandlerUtil.sendEmptyMessage(handler, 0);
                        } else if (null != result) {
                            // 开启发送验证码按钮
                            // 验证码发送失败
                            HandlerUtil.sendMessage(handler, -2, 0, 0, result.result_msg);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Any exception, including one from the request itself, becomes -3, so the
                        // dialog closes and the captcha button is enabled again.
                        HandlerUtil.sendEmptyMessage(handler, -3);
                    }
                }
            });
        }
    }


    /**
     * 验证码登陆
     */
    @OnClick(R.id.loginButton)
    public void login(View view) {
        // phone is the number the SMS request was sent with. Without it there is nothing to check
        // the code against, so the user is asked for a number first.
        if (phone == null) {
            ToastUtil.show(R.string.input_phone_num);
            return;
        }
        // If the user edits the number after requesting a code, the text no longer equals phone
        // and login is refused. The user must request a new code for the new number.
        if (!phone.equals(phoneNumber.getText().toString())) {
            ToastUtil.show(R.string.input_phone_changed);
            return;
        }
        if (checkCaptcha(captchaNumber.getText().toString())) {
            if (!checkBox.isChecked()) {
                ToastUtil.show("请同意用户协议");
            } else {
                showProgressDialog(R.string.login, R.string.login_ing);
                AsyncExecutor.doInBackground(new Runnable() {
                    @Override
                    public void run() {
                        int channelid = AppUtil.getAppCanalId();
                        try {
                            // The stored phone is sent, not the field text; the check above has
                            // already made sure they match. The channel id goes along with the
                            // code.
                            Result result = AppHttpRequest.mobilelogin(phone,
                                    captchaNumber.getText().toString(), channelid, new AppHttpRequest.OnHttpListener() {
                                        @Override
                                        public void onSuccess() {
                                            Log.d("mobilelogin----", "登录成功");
                                        }

                                        @Override
                                        public void onFail(int errCode) {
                                            HandlerUtil.sendEmptyMessage(handler, -3);
                                        }
                                    });
                            // On errno 200 the whole response object goes to message 1 and is
                            // parsed on the main thread. Any other errno posts -1 with result_msg,
                            // but case -1 shows a fixed toast and does not read msg.obj.
                            if (null != result && result.result_errno == 200) {
                                //登录成功
                                HandlerUtil.sendMessage(handler, 1, 0, 0, result.object);
                            } else if (null != result) {
                                HandlerUtil.sendMessage(handler, -1, 0, 0, result.result_msg);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            HandlerUtil.sendEmptyMessage(handler, -3);
                        }
                    }
                });
            }
        }
    }

    /**
     * The no-argument Handler uses the looper of the thread that creates the fragment. That is how
     * the background results come back to a thread that may update views.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The codes mean: 0 code sent, 1 logged in, -1 login refused by the server, -2 code
            // refused, -3 network failure or exception. Only -2 and -3 restore the captcha button
            // at once; after 0 the countdown does it.
            switch (msg.what) {
                case 0:
                    //验证码发送成功
                    dismissDialog();
                    ToastUtil.show(R.string.captcha_succeed);
                    countDownTimer.start();
                    break;
                case -1:
                    //登录失败
                    dismissDialog();
                    ToastUtil.show(R.string.captcha_error);
                    break;
                case -2:
                    //验证码获取失败
                    dismissDialog();
                    ToastUtil.show(R.string.captcha_message);
                    fetchCaptcha.setEnabled(true);
                    fetchCaptcha.setText(R.string.send_captcha);
                    break;
                case -3:
                    //网络异常
                    dismissDialog();
                    ToastUtil.show("网络异常，请检查网络连接");
                    fetchCaptcha.setEnabled(true);
                    fetchCaptcha.setText(R.string.send_captcha);
                    break;

                case 1:
                    String username = null;
                    int user_uuid = 0;
                    String token = null;

                    String tlssig = null;
                    // msg.obj is the top-level response. uid, token and tlssig are read from its
                    // nested info object, while name is read from the top level. Each value stays
                    // 0 or null when its key is absent.
                    JSONObject json = (JSONObject) msg.obj;
                    JSONObject json1 = json.getJSONObject("info");
                    if (json1.containsKey("uid")) {
                        user_uuid = json1.getInteger("uid");
                    }
                    // Each value is passed to curUser even when its key was missing, so a missing
                    // uid sets 0 and a missing token or tlssig sets null.
                    curUser.setUid(user_uuid);

                    if (json1.containsKey("token")) {
                        token = json1.getString("token");
                    }
                    curUser.setToken(token);

                    if (json1.containsKey("tlssig")) {
                        tlssig = json1.getString("tlssig");
                    }
                    curUser.setTlssig(tlssig);

                    // onLogin runs only after uid, token and tlssig are on curUser. The nickname
                    // is set afterwards.
                    onLogin();

                    int is_register = 0;
                    if (json1.containsKey("isregister")) {
                        is_register = json1.getInteger("isregister");
                    }
                    if (json.containsKey("name")) {
                        username = json.getString("name");
                    }
                    curUser.getUserInfo().setNickname(username);

                    // isregister 1 opens MainActivity with GuessULikeFrg over it. Any other value
                    // opens MainActivity at index 0. Both finish this activity; the second skips
                    // it when act is null.
                    if (is_register == 1) {
                        //    注册首次调该方法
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
            }
        }
    };

    @OnClick(R.id.user_protocol)
    void jumpProtocol() {
        ActivitySwitcher.startWebFragment(act, "http://www.site.example/webapp/agreement.html");
    }
}
