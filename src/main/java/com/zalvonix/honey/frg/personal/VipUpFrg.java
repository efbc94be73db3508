package com.zalvonix.honey.frg.personal;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalvonix.honey.biz.ActivitySwitcher;
import com.zalvonix.honey.frg.TitleFragment;
import com.zalvonix.honey.wallet.ChargeFrg;
import com.mellabex.baby.TimeUtil;
import com.branero.app.baby.R;

/**
 * 升级VIP: shows what VIP brings and sends the user to top up gold. The server holds no VIP
 * purchase call, so nothing is bought here; the result is OK only when the loaded user info
 * already shows an active VIP.
 */
public class VipUpFrg extends TitleFragment {

    private TextView stateTv;

    @Override
    public int getTitleId() {
        return R.string.vip;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frg_vip_up, container, false);
        stateTv = (TextView) rootView.findViewById(R.id.vip_up_state);
        rootView.findViewById(R.id.vip_up_charge).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivitySwitcher.startFragment(act, ChargeFrg.class);
            }
        });
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (curUser.isLogin() && TimeUtil.vipEnable(curUser.getUserInfo().getVip_expiretime())) {
            stateTv.setText(R.string.vip_yes);
            act.setResult(Activity.RESULT_OK);
        }
    }
}
