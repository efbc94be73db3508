/*
 * Shows the VIP page, whose single label either reports an active VIP membership or opens the
 * upgrade screen. onCreateView checks the current user's VIP expiry time with TimeUtil.vipEnable.
 * A tap on the label starts VipUpFrg for a result, and an OK result from that screen finishes the
 * hosting activity.
 */
package com.zalvonix.honey.frg.personal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalvonix.honey.biz.ActivitySwitcher;
import com.zalvonix.honey.frg.TitleFragment;
import com.mellabex.baby.TimeUtil;
import com.branero.app.baby.R;

public class VipFrg extends TitleFragment {

    @Bind(R.id.text_vip_up)
    TextView text_vip_up;

    @Override
    public int getTitleId() {
        return R.string.vip;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frg_personal_vip, container, false);
        ButterKnife.bind(this, rootView);
        // Runs after ButterKnife.bind because binding registers the click listener, and
        // registering a listener makes a view clickable again. With no current user, the label
        // keeps its layout text and stays clickable.
        if (curUser != null && TimeUtil.vipEnable(curUser.getUserInfo().getVip_expiretime())) {
            text_vip_up.setText(R.string.vip_yes);
            text_vip_up.setClickable(false);
        }
        return rootView;
    }

    @OnClick(R.id.text_vip_up)
    void vipUp() {
        ActivitySwitcher.startFrgForResult(act, VipUpFrg.class, 114);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not checked, so any OK result finishes the host.
        if (resultCode == Activity.RESULT_OK) {
            act.finishSelf();
        }
    }
}
