/*
 * Shows the signed-in user's account figures and links to the recharge, withdrawal, exchange,
 * income and share screens. Each onResume runs mywealth on a background thread and passes a
 * successful result's object to handler. Handler pulls out the "info" object, keeps both its raw
 * JSON and its AccountInfo form, writes four numbers to the labels, and shows or hides the
 * withdraw text. The click methods read that shared state, info or jsonObject0, to build the
 * Bundle for the next screen. Before the first load succeeds, they open those screens without that
 * argument.
 */
package com.zalvonix.honey.frg.account;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zalvonix.honey.AppHttpRequest;
import com.zalvonix.honey.AsyncExecutor;
import com.zalvonix.honey.Result;
import com.zalvonix.honey.actlink.NaviRightDecorator;
import com.zalvonix.honey.bean.AccountInfo;
import com.zalvonix.honey.biz.ActivitySwitcher;
import com.zalvonix.honey.biz.ShareHelper;
import com.zalvonix.honey.frg.TitleFragment;
import com.zalvonix.honey.frg.personal.MyGiftFrg;
import com.zalvonix.honey.wallet.ChargeFrg;
import com.zalvonix.honey.wallet.WithdrawCashFrg;
import com.mellabex.baby.HandlerUtil;
import com.branero.app.baby.R;

public class MyAccountFrg extends TitleFragment implements NaviRightDecorator {

    @Bind(R.id.relative_gift_income)
    RelativeLayout relativeGift;

    @Bind(R.id.relative_spread_income)
    RelativeLayout relativeSpread;


    @Bind(R.id.text_coins)
    TextView text_coins;
    @Bind(R.id.text_my_income)
    TextView text_my_income;
    @Bind(R.id.text_gift_income)
    TextView text_gift_income;
    @Bind(R.id.text_spread_income)
    TextView text_spread_income;

    /**
     * 体现按钮
     */
    @Bind(R.id.text_cash)
    TextView text_cash;

    /**
     * 兑换按钮
     */
    @Bind(R.id.text_exchange)
    TextView text_exchange;

    /**
     * Filled by handler on success and null until then, which the click methods check for.
     */
    AccountInfo info;
    JSONObject jsonObject;
    /**
     * The "info" sub-object as received; MySpreadIncomeFrg gets its JSON text and parses it back
     * into an AccountInfo.
     */
    JSONObject jsonObject0;

    //定义handler
    private Handler handler = new Handler() {
        //重写消息处理方法
        @Override
        public void handleMessage(Message msg) {
            // Only what 0, the success case, is handled; any other message is ignored.
            switch (msg.what) {
                case 0:
                    ////////成功////////
                    jsonObject = (JSONObject) msg.obj;
                    // The cast requires msg.obj to be a JSONObject, and the next step requires it
                    // to contain an "info" object.
                    jsonObject0 = jsonObject.getJSONObject("info");
                    info = JSON.parseObject(jsonObject0.toJSONString(), AccountInfo.class);

                    text_coins.setText(String.valueOf(info.getGold()));
                    text_my_income.setText(String.valueOf(info.getDiamond()));
                    text_gift_income.setText(String.valueOf(info.getGift_income()));
                    text_spread_income.setText(String.valueOf(info.getPromo_income()));
                    // The withdraw text is shown only when withdraw is exactly 1; any other value
                    // hides it.
                    if (info.getWithdraw() == 1) {
                        text_cash.setVisibility(View.VISIBLE);
                    } else {
                        text_cash.setVisibility(View.GONE);
                    }
                    break;
            }
        }
    };

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public int getTitleId() {
        return R.string.my_account;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        act.setNaviColor(R.color.login_blue);
        act.changeAllBg(R.color.login_blue);
        rootView = inflater.inflate(R.layout.frg_personal_myaccount, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so the figures refresh after returning from the recharge,
        // withdraw or exchange screens.
        load();
    }

    private void load() {
        AsyncExecutor.doInBackground(new Runnable() {
            @Override
            public void run() {
                try {
                    Result result = AppHttpRequest.mywealth();
                    // Only errno 200 posts a message; a null result or any other code leaves the
                    // labels unchanged.
                    if (result != null && result.result_errno == 200) {
                        HandlerUtil.sendMessage(handler, 0, 0, 0, result.object);
                    }
                } catch (Exception e) {
                    // Exceptions are only printed, so a failed load also leaves the previous
                    // figures in place.
                    e.printStackTrace();
                }
            }
        });
    }

    @OnClick(R.id.text_recharge)
    void goCharge() {
        ActivitySwitcher.startFragment(act, ChargeFrg.class);
    }

    ;

    @OnClick(R.id.text_cash)
    void showCash() {
        ActivitySwitcher.startFragment(act, WithdrawCashFrg.class);
    }

    ;

    @OnClick(R.id.text_exchange)
    void showExchange() {
        Bundle b = new Bundle();
        // exchange_coin carries the diamond count, the same value shown in text_my_income; it is
        // left out while info is still null.
        if (info != null) {
            b.putLong("exchange_coin", info.getDiamond());
        }
        ActivitySwitcher.startFragment(getActivity(), ExchangeFrg.class, b);
    }

    ;

    @OnClick(R.id.relative_gift_income)
    void showGiftIncome() {
        Bundle b = new Bundle();
        // Passes the label's current text, so before any load succeeds this is the layout's
        // initial text.
        b.putString("gift_income", text_gift_income.getText().toString());
        ActivitySwitcher.startFragment(getActivity(), MyGiftFrg.class, b);
    }

    ;

    @OnClick(R.id.relative_spread_income)
    void showSpreadIncome() {
        Bundle b = new Bundle();
        if (jsonObject0 != null) {
            // Same key as in showExchange, but here it holds the whole info JSON string rather
            // than a number.
            b.putString("exchange_coin", jsonObject0.toJSONString());
        }
        ActivitySwitcher.startFragment(getActivity(), MySpreadIncomeFrg.class, b);
    }

    ;


    @Override
    public void decorRightImgBtn(ImageView btnImg) {

    }

    @Override
    public void decorRightTxtBtn(TextView btnImage) {

        // The button gets its text and a listener but is hidden, so AccountDetailFrg cannot be
        // reached through it while it is GONE.
        btnImage.setVisibility(View.GONE);
        btnImage.setText(R.string.account_detail);
        btnImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivitySwitcher.startFragment(getActivity(), AccountDetailFrg.class);
            }
        });
    }

    @Override
    public void decorRightTxtBtn2(TextView btnTxt) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @OnClick(R.id.btn_share)
    void share() {
        ShareHelper.shareApp(act);
    }
}
