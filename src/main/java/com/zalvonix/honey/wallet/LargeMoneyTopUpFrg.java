/*
 * A screen for choosing a large top-up. It has three amount buttons and two payment rows, which
 * act as two separate single-choice groups. A choice is shown only by swapping backgrounds, text
 * colours and check images; no field stores it, so the current choice exists only in how the views
 * look. The views are bound in onCreateView, so the click handlers can only run after that.
 */
package com.zalvonix.honey.wallet;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalvonix.honey.frg.auth.BaseAuthFrg;
import com.branero.app.baby.R;

public class LargeMoneyTopUpFrg extends BaseAuthFrg {

    @Bind(R.id.edit_money) EditText edit_money;

    @Bind(R.id.btn_3) Button btn_3;
    @Bind(R.id.btn_5) Button btn_5;
    @Bind(R.id.btn_10) Button btn_10;
    @Bind(R.id.rlyt_pay_1) RelativeLayout rlyt_pay_1;
    @Bind(R.id.rlyt_pay_2) RelativeLayout rlyt_pay_2;
    @Bind(R.id.pay_1) ImageView pay_1;
    @Bind(R.id.pay_2) ImageView pay_2;
    @Bind(R.id.btn_pay) Button btn_pay;

    @Override
    public int getTitleId() {
        return R.string.large_pay;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frg_charge_largemoney, container, false);
        // Binding must follow inflation, because every handler below reads these fields.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    /**
     * Each amount handler sets all three buttons, not just the tapped one, so the earlier choice
     * is reset. Tapping btn_5 after btn_3 leaves only btn_5 with the chosen background and white
     * text.
     */
    @OnClick(R.id.btn_3) public void btn_3(View v){
        btn_3.setBackgroundResource(R.mipmap.img_large_choose_bg);
        btn_5.setBackgroundResource(R.mipmap.img_large_no_choose_bg);
        btn_10.setBackgroundResource(R.mipmap.img_large_no_choose_bg);
        btn_3.setTextColor(getResources().getColor(R.color.white));
        btn_5.setTextColor(getResources().getColor(R.color.dark_blue));
        btn_10.setTextColor(getResources().getColor(R.color.dark_blue));
    }

    /**
     * Same pattern as btn_3, with btn_5 as the chosen button.
     */
    @OnClick(R.id.btn_5) public void btn_5(View v){
        btn_3.setBackgroundResource(R.mipmap.img_large_no_choose_bg);
        btn_5.setBackgroundResource(R.mipmap.img_large_choose_bg);
        btn_10.setBackgroundResource(R.mipmap.img_large_no_choose_bg);
        btn_3.setTextColor(getResources().getColor(R.color.dark_blue));
        btn_5.setTextColor(getResources().getColor(R.color.white));
        btn_10.setTextColor(getResources().getColor(R.color.dark_blue));

    }

    /**
     * Same pattern, with btn_10 as the chosen button.
     */
    @OnClick(R.id.btn_10) public void btn_10(View v){
        btn_3.setBackgroundResource(R.mipmap.img_large_no_choose_bg);
        btn_5.setBackgroundResource(R.mipmap.img_large_no_choose_bg);
        btn_10.setBackgroundResource(R.mipmap.img_large_choose_bg);
        btn_3.setTextColor(getResources().getColor(R.color.dark_blue));
        btn_5.setTextColor(getResources().getColor(R.color.dark_blue));
        btn_10.setTextColor(getResources().getColor(R.color.white));
    }

    /**
     * The payment rows follow the same rule: the tapped row's image shows as chosen and the other
     * is cleared. This group does not affect the amount buttons.
     */
    @OnClick(R.id.rlyt_pay_1) public void rlyt_pay_1(View v){
        pay_1.setImageResource(R.mipmap.img_large_choose);
        pay_2.setImageResource(R.mipmap.img_large_no_choose);
    }

    @OnClick(R.id.rlyt_pay_2) public void rlyt_pay_2(View v){
        pay_1.setImageResource(R.mipmap.img_large_no_choose);
        pay_2.setImageResource(R.mipmap.img_large_choose);
    }

    @OnClick(R.id.btn_pay) public void btn_pay(View v){

    }
}
