/*
 * Fragment for binding a phone number to the current user in two network steps: request an SMS
 * captcha, then submit phone and captcha. Both requests run on AsyncExecutor background threads
 * and report back through handler with codes 0 and 1 (captcha sent or failed) and 2 and 3 (bind
 * succeeded or failed). The success code 0 starts a 60-second countdown that keeps the fetch
 * button disabled. onCreateView must run before the click handlers, since they read views bound
 * there.
 */
package com.zalvonix.honey.frg.auth;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalvonix.honey.AppHttpRequest;
import com.zalvonix.honey.AsyncExecutor;
import com.zalvonix.honey.Result;
import com.zalvonix.honey.util.StringUtil;
import com.zalvonix.honey.util.ToastUtil;
import com.mellabex.baby.HandlerUtil;
import com.branero.app.baby.R;

public class BindPhoneFrg extends BaseAuthFrg {

    @Override
    public int getTitleId() {
        return R.string.bind_phone_number;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frg_bind, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Stops the countdown so onTick and onFinish no longer write to fetchCaptcha once the view
        // is destroyed.
        countDownTimer.cancel();
        super.onDestroyView();
    }

    @Bind(R.id.fetchCaptchaButton) TextView fetchCaptcha;
    @Bind(R.id.captchaNumber) EditText captchaNumber;
    @Bind(R.id.phoneNumber) EditText phoneNumber;
    private final long COUNT_DOWN_TOTAL = 60 * 1000L;
    private final long COUNT_DOWN_INTERVAL = 1000L;
    /**
     * Ticks about once a second over 60 000 ms and relabels the fetch button with the whole
     * seconds left.
     */
    private final CountDownTimer countDownTimer = new CountDownTimer(COUNT_DOWN_TOTAL, COUNT_DOWN_INTERVAL) {

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division floors the value, so 59 500 ms remaining shows as 59.
            fetchCaptcha.setText(String.format("请等待 %d 秒", millisUntilFinished / 1000));
            fetchCaptcha.setEnabled(false);
        }

        @Override
        public void onFinish() {
            fetchCaptcha.setEnabled(true);
            fetchCaptcha.setText(R.string.send_captcha);
        }
    };

    @OnClick(R.id.fetchCaptchaButton)
    public void fetchCaptcha(View v) {
        // An invalid phone number leaves the button label and enabled state untouched.
        if (!checkPhone(phoneNumber.getText().toString())) {
            return;
        }

        // The button stays disabled until handler gets code 0, which starts the countdown, or code
        // 1, which re-enables it.
        fetchCaptcha.setText("发送中...");
        fetchCaptcha.setEnabled(false);
        showProgressDialog(R.string.bind_phone_number, R.string.captcha_sending);
        bindsms(phoneNumber.getText().toString());
    }

    private void bindsms(final String phone) {
        AsyncExecutor.doInBackground(new Runnable() {
            @Override
            public void run() {
                try {
                    // Any result other than errno 200 carries its result_msg to the UI; a null
                    // result or an exception sends a fixed failure text, so code 1 always has a
                    // non-null obj.
                    final Result result = AppHttpRequest.bindsms(phone);
                    if (result != null) {
                        if (result.result_errno == 200) {
                            HandlerUtil.sendEmptyMessage(handler, 0);
                        } else {
                            HandlerUtil.sendMessage(handler, 1, 0, 0, result.result_msg);
                        }
                    } else {
                        HandlerUtil.sendMessage(handler, 1, 0, 0, "发送失败");
                    }

                } catch (final Exception e) {
                    e.printStackTrace();
                    HandlerUtil.sendMessage(handler, 1, 0, 0, "发送失败");
                }
            }
        });
    }

    @OnClick(R.id.bindButton)
    public void login(View v) {
        // Checks the phone value and the typed captcha before showing progress and sending the
        // bind request with phone and captcha.
        if (StringUtil.isEmpty(phone)) {
            ToastUtil.show(R.string.input_phone_num);
            return;
        }

        if (!checkCaptcha(captchaNumber.getText().toString())) {
            return;
        }

        showProgressDialog(R.string.bind_phone_number, R.string.bind_ing);
        bindphone(phone, captcha);
    }

    private void bindphone(final String phone, final String captcha) {
        AsyncExecutor.doInBackground(new Runnable() {
            @Override
            public void run() {
                try {
                    // Reports the outcome the same way as bindsms, but with codes 2 and 3.
                    final Result result = AppHttpRequest.bindmobile(phone, captcha);
                    if (result != null) {
                        if (result.result_errno == 200) {
                            HandlerUtil.sendEmptyMessage(handler, 2);
                        } else {
                            HandlerUtil.sendMessage(handler, 3, 0, 0, result.result_msg);
                        }
                    } else {
                        HandlerUtil.sendMessage(handler, 3, 0, 0, "绑定失败");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    HandlerUtil.sendMessage(handler, 3, 0, 0, "绑定失败");
                }
            }
        });
    }

    /**
     * Built without an explicit Looper, it handles messages on the looper of the thread that
     * created the fragment, so UI calls run there rather than on the worker thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    dismissDialog();
                    ToastUtil.show(R.string.captcha_succeed);
                    countDownTimer.start();
                    break;
                case 1:
                    dismissDialog();
                    String stResult = msg.obj.toString();
                    ToastUtil.show(stResult);
                    fetchCaptcha.setEnabled(true);
                    fetchCaptcha.setText(R.string.send_captcha);
                    break;
                case 2:
                    // On success it refreshes the user's basic info, runs onLogin and finishes the
                    // activity, without calling dismissDialog first.
                    ToastUtil.show("绑定成功");
                    curUser.fetchBasicInfo(null);
                    onLogin();
                    act.finishSelf();
                    break;
                case 3:
                    // A failed bind leaves the fetch button's state and any running countdown as
                    // they were.
                    dismissDialog();
                    String message = msg.obj.toString();
                    ToastUtil.show(message);
                    break;
                default:
                    break;
            }
        }
    };
}
