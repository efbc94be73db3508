package com.zalvonix.honey.wallet;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.zalvonix.honey.frg.TitleFragment;
import com.branero.app.baby.R;

/**
 * 支付成功通知Frg: "type" 0 充值, 1 提现.
 */
public class PaySuccessFrg extends TitleFragment {

    @Override
    public int getTitleId() {
        return R.string.tip;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frg_pay_result_success, container, false);
        TextView promptTv = (TextView) rootView.findViewById(R.id.pay_success_prompt);
        Button doneBt = (Button) rootView.findViewById(R.id.pay_success_done);

        int type = getArguments() != null ? getArguments().getInt("type") : 0;
        switch (type) {
            case 0: //充值
                promptTv.setText("充值成功");
                break;
            case 1: //提现
                promptTv.setText("提现申请已提交");
                break;
        }

        doneBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                act.finish();
            }
        });
        return rootView;
    }
}
