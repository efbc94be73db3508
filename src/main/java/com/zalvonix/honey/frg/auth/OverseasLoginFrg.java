/*
 * Collects an account name and password, refuses empty input with a toast, and sends the login
 * request on a background thread. The outcome reaches the main thread only as a message to
 * handler. On success, handler stores uid, token and tlssig on curUser, calls onLogin, and opens
 * MainActivity, picking the screen by the isregister flag. Unlike the phone flow, this file shows
 * no progress dialog and no code step.
 */
package com.zalvonix.honey.frg.auth;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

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
import com.zalvonix.honey.util.StringUtil;
import com.zalvonix.honey.util.ToastUtil;
import com.mellabex.baby.HandlerUtil;
import com.branero.app.baby.R;

/**
 * Account and password login. The background request posts 0 with the response object on success,
 * or -1 with the server message otherwise, or with a fixed failure text when the request throws.
 */
public class OverseasLoginFrg extends BaseAuthFrg {

    private static final String TAG = "OverseasLoginFrg";

    @Bind(R.id.edit_phone)
    EditText edit_phone;
    @Bind(R.id.edit_password)
    EditText edit_password;



    @Override
    public int getTitleId() {
        return R.string.login_account;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated into rootView before ButterKnife.bind, because the binder looks
        // up the two edit fields inside it.
        rootView = inflater.inflate(R.layout.frg_login_new, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    /**
     * 登陆
     */
    @OnClick(R.id.loginButton)
    public void login(View view) {
        // The phone field is checked first, so when both fields are empty only the phone message
        // appears. Text made only of spaces has nonzero length and passes both checks.
        if (TextUtils.isEmpty(edit_phone.getText().toString())) {
            ToastUtil.show(R.string.phone_number_cant_empty);
        } else if (TextUtils.isEmpty(edit_password.getText().toString())) {
            ToastUtil.show(R.string.pass_is_empty);
        } else {
            // Both strings are read on the main thread and handed to acclogin as final values, so
            // the background thread never touches the EditTexts.
            String username = edit_phone.getText().toString();
            String password = edit_password.getText().toString();
            acclogin(username, password);
        }
    }

    private void acclogin(final String username, final String password) {
        AsyncExecutor.doInBackground(new Runnable() {
            @Override
            public void run() {
                Result result;
                try {
                    // Unlike the phone flow, no listener is passed, so every outcome is decided
                    // from the returned Result or a thrown exception.
                    result = AppHttpRequest.acclogin(username, password);
                    // A null result posts no message. A thrown exception is logged under TAG and
                    // posted as -1.
                    if (null != result) {
                        if (result.result_errno == 200) {
                            HandlerUtil.sendMessage(handler, 0, 0, 0, result.object);
                        } else {
                            HandlerUtil.sendMessage(handler, -1, 0, 0, result.result_msg);
                        }
                    }
                } catch (Exception e) {
                	 Log.e(TAG,"-----Exception-----" + e.getMessage());
                    HandlerUtil.sendMessage(handler, -1, 0, 0, "登录失败，请稍后重试");
                }
            }
        });

    }

    /**
     * The no-argument Handler runs on the thread that created the fragment, so the view and
     * activity work below happens there rather than on the executor thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                //网络请求失败
                case -1:
                    // The toast text is either the server's result_msg or the fixed failure text
                    // posted from the catch block.
                    if (!StringUtil.isEmpty((String) msg.obj)) {
                        ToastUtil.show(msg.obj.toString());
                    }
                    break;
                case 0:
                    int user_uuid = 0;
                    String token = null;

                    String tlssig = null;
                    // Only the nested info object is read. Each of uid, token and tlssig stays 0
                    // or null if its key is absent, and no nickname is read, unlike the phone
                    // flow.
                    JSONObject json1 = ((JSONObject) msg.obj).getJSONObject("info");
                    if (json1.containsKey("uid")) {
                        user_uuid = json1.getInteger("uid");
                    }
                    if (json1.containsKey("token")) {
                        token = json1.getString("token");
                    }
                    if (json1.containsKey("tlssig")) {
                        tlssig = json1.getString("tlssig");
                    }
                    // All three values are passed even when absent, so a missing token sets null
                    // on curUser. onLogin is called only after all three are set.
                    curUser.setUid(user_uuid);
                    curUser.setToken(token);
                    curUser.setTlssig(tlssig);
                    onLogin();
                    int is_register = 0;
                    if (json1.containsKey("isregister")) {
                        is_register = json1.getInteger("isregister");
                    }
                    // isregister 1 opens MainActivity with GuessULikeFrg over it. Otherwise
                    // MainActivity opens at index 0. Both finish this activity; the second only
                    // when act is not null.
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

}
