/*
 * Settings screen. onCreateView inflates the layout, binds the views, shows the update marker when
 * the stored flag is set, writes the version text and creates the IM controller that logging out
 * later stops. Row clicks open the about web page, run the update check or open feedback, and the
 * push row does nothing. Logging out asks for confirmation first. It then stops IM and sends a
 * Weibo logout whose listener clears the saved token on success. Finally it logs the current user
 * out, finishes the activity and broadcasts EVT_LOGOUT.
 */
package com.zalvonix.honey.frg.personal;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalvonix.honey.GlobalBeans;
import com.zalvonix.honey.biz.ActivitySwitcher;
import com.zalvonix.honey.biz.EventCenter;
import com.zalvonix.honey.dialog.ConfirmDialog;
import com.zalvonix.honey.frg.FeedbackFrg;
import com.zalvonix.honey.frg.TitleFragment;
import com.zalvonix.honey.frg.auth.LoginFrg;
import com.zalvonix.honey.live.control.im_ctrl.IMCtrl;
import com.zalvonix.honey.live.control.im_ctrl.TIMCtrl;
import com.mellabex.baby.AppSharedPrefs;
import com.mellabex.baby.AppUtil;
import com.mellabex.baby.UpdateManager;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;
import com.branero.app.baby.R;
import com.branero.app.baby.wbapi.AccessTokenKeeper;
import com.branero.app.baby.wbapi.LogoutAPI;

import org.json.JSONException;
import org.json.JSONObject;

public class SettingFrg extends TitleFragment {
    private static final String TAG = "SettingFrg";
    @Bind(R.id.versionTxt)
    TextView versionTxt;
    @Bind(R.id.btn_log_off)
    Button btn_log_off;
    @Bind(R.id.red_check)
    TextView red_check;
    private IMCtrl mImCtrl;

    @Override
    public int getTitleId() {
        return R.string.setting;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frg_personal_setting, container, false);
        ButterKnife.bind(this, rootView);
        if (AppSharedPrefs.getCheckupdate()) {
            red_check.setVisibility(View.VISIBLE);
        }
        // The label is the fixed prefix "2.1." followed by the app version code, so version code 7
        // shows as 2.1.7.
        versionTxt.setText("当前版本:2.1." + AppUtil.getAppVersionCode());

        String token = GlobalBeans.getSelf().getCurUser().getToken();
        // Only whether the token is empty is logged, never its value.
        Log.d(TAG, "token:" + (TextUtils.isEmpty(token) ? "empty" : "present"));

        // logOff's confirm callback calls mImCtrl.imStop, so the controller has to be created here
        // when the view is built.
        mImCtrl=new TIMCtrl(getContext());

        return rootView;
    }

    @OnClick(R.id.relative_honey)
    void showHoney() {
        ActivitySwitcher.startWebFragment(act, "http://www.app-site.example/webapp/about.html");
    }

    @OnClick(R.id.relative_checkupdate)
    void showVersion() {
        // The marker is hidden as soon as the row is tapped, before the check runs and whatever
        // the check finds.
        red_check.setVisibility(View.GONE);
        UpdateManager.getInstance().checkUpdate(act, getFragmentManager(), true);
    }


    @OnClick(R.id.relative_push)
    void showPush(){
    }

    @OnClick(R.id.relative_feedback)
    void showFeedback() {
        ActivitySwitcher.startFragment(getActivity(), FeedbackFrg.class);
    }


    /**
     * Receives the Weibo logout response; appContext must be assigned before the request is sent,
     * which logOff does just before calling logout.
     */
    private class LogOutRequestListener implements RequestListener {
        private Context appContext;

        @Override
        public void onComplete(String response) {
            // The saved access token is cleared only for a non-empty JSON response whose "result"
            // equals "true" in any letter case. A missing key or malformed JSON is printed and the
            // token is kept.
            if (!TextUtils.isEmpty(response)) {
                try {
                    JSONObject obj = new JSONObject(response);
                    String value = obj.getString("result");
                    if ("true".equalsIgnoreCase(value)) {
                        AccessTokenKeeper.clear(appContext);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        }

        @Override
        public void onWeiboException(WeiboException e) {

        }
    }

    /**
     * One listener instance serves every logout attempt; each attempt overwrites its appContext.
     */
    private LogOutRequestListener mLogoutListener = new LogOutRequestListener();

    @OnClick(R.id.btn_log_off)
    void logOff() {
        ConfirmDialog dlg = new ConfirmDialog();
        dlg.setActivity(getActivity());
        dlg.setDesc("确定要退出吗？").setSureListener(new ConfirmDialog.SureListener() {
            @Override
            public void onSure() {
                mImCtrl.imStop();

                LogoutAPI logoutAPI = new LogoutAPI(getContext(), "YOUR_WEIBO_APP_KEY", AccessTokenKeeper.readAccessToken(getContext()));
                // The application context is kept rather than the fragment, because the response
                // may arrive after finishSelf below has ended this activity.
                mLogoutListener.appContext = getContext().getApplicationContext();
                logoutAPI.logout(mLogoutListener);

                curUser.logout();
                act.finishSelf();
                // PersonalFrg, under this screen, opens LoginFrg on EVT_LOGOUT
                beans.getEventCenter().sendType(EventCenter.EventType.EVT_LOGOUT);
            }
        }).show(getActivity().getSupportFragmentManager(), "Exit");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound views, clearing versionTxt, btn_log_off and red_check, after the base
        // class has torn down the view.
        ButterKnife.unbind(this);
    }
}
