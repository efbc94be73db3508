/*
 * Shows promotion income figures from an AccountInfo passed in as JSON text under the
 * "exchange_coin" argument, with buttons for withdrawal and sharing. onCreate parses the argument
 * once. onCreateView binds the views and fills them only when parsing produced an object.
 */
package com.zalvonix.honey.frg.account;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.zalvonix.honey.bean.AccountInfo;
import com.zalvonix.honey.biz.ActivitySwitcher;
import com.zalvonix.honey.biz.ShareHelper;
import com.zalvonix.honey.frg.TitleFragment;
import com.zalvonix.honey.util.TypeSafer;
import com.zalvonix.honey.wallet.WithdrawCashFrg;
import com.branero.app.baby.R;

/**
 * 推广收入
 */
public class MySpreadIncomeFrg extends TitleFragment {

    @Bind(R.id.text_money)
    TextView text_money;

    @Bind(R.id.text_income_money)
    TextView text_income_money;

    @Bind(R.id.text_cash_money)
    TextView text_cash_money;

    @Bind(R.id.text_cash_btn)
    View btnCash;



    /**
     * Stays null when the argument is absent; the labels then keep their layout text.
     */
    private AccountInfo info;

    @Override
    public int getTitleId() {
        return R.string.spread_income;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() must be non-null, so the fragment has to be started with a Bundle, even
        // one without this key.
        String str = getArguments().getString("exchange_coin");
        if (str != null) {
            info = JSON.parseObject(str, AccountInfo.class);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        act.setNaviColor(R.color.login_blue);
        act.changeAllBg(R.color.login_blue);

        rootView = inflater.inflate(R.layout.frg_spread_income, container, false);
        ButterKnife.bind(this, rootView);

        if (info != null) {
            initView();
        }
        return rootView;
    }

    private void initView() {

        // Both text_money and text_income_money show getPromo_income, while text_cash_money shows
        // getRemain_withdraw.
        TypeSafer.text(text_money, String.valueOf(info.getPromo_income()));
        TypeSafer.text(text_income_money, String.valueOf(info.getPromo_income()));
        TypeSafer.text(text_cash_money, String.valueOf(info.getRemain_withdraw()));

    }

    @OnClick(R.id.btn_share)
    void share() {
        ShareHelper.shareApp(act);
    }


    @OnClick(R.id.text_cash_btn)
    void drawCash() {
        // Opens the same withdrawal screen as MyAccountFrg.showCash.
        ActivitySwitcher.startFragment(act, WithdrawCashFrg.class);
    }
}
