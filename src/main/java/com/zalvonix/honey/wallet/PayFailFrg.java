/*
 * Shows a failure notice. onCreateView reads an int "type" from the arguments and sets the prompt
 * and button text to match, and the retry button finishes the host activity. The fragment must be
 * created with arguments. For a type other than 0 or 1, both views keep their layout text.
 */
package com.zalvonix.honey.wallet;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalvonix.honey.frg.TitleFragment;
import com.branero.app.baby.R;

/**
 * 支付失败通知Frg
 */
public class PayFailFrg extends TitleFragment {

    @Bind(R.id.promptTv) TextView promptTv;  //支付状态通知 0： 充值失败,1：提现失败
    @Bind(R.id.retryBt) Button retryBt;   //再次充值/提现

    private int type;

    @Override
    public int getTitleId() {
        return R.string.tip;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView=inflater.inflate(R.layout.frg_pay_result_fail,container,false);
        ButterKnife.bind(this,rootView);

        // Bundle.getInt returns 0 for a missing key, so arguments without "type" show the case 0
        // texts.
        type=getArguments().getInt("type");
        switch (type){
            case 0: //充值
                promptTv.setText("充值失败");
                retryBt.setText("重新充值");
                break;
            case 1: //提现
                promptTv.setText("提现失败");
                retryBt.setText("重新提现");
                break;

        }

        return rootView;
    }

    @OnClick(R.id.retryBt)
    void retry() {
        // Retry only leaves this screen by finishing the activity; nothing is resent from here.
        act.finish();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }
}
