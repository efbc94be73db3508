/*
 * Connects a LargeMoneyTopUpFrg to its views. bind stores nine views on the fragment and sends
 * clicks on six of them to the fragment method with the same name, and unbind clears the nine
 * fields. edit_money, pay_1 and pay_2 get no click listener. Each click goes through
 * DebouncingOnClickListener, which filters rapid repeat taps.
 */
package com.zalvonix.honey.wallet;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.branero.app.baby.R;

public class LargeMoneyTopUpFrg$$ViewBinder<T extends LargeMoneyTopUpFrg> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.edit_money, "field 'edit_money'");
    target.edit_money = finder.castView(view, R.id.edit_money, "field 'edit_money'");
    // The description names both the field and the method. It is used only in the error raised
    // when btn_3 is missing.
    view = finder.findRequiredView(source, R.id.btn_3, "field 'btn_3' and method 'btn_3'");
    target.btn_3 = finder.castView(view, R.id.btn_3, "field 'btn_3'");
    // view still refers to btn_3 at this point. Each block must set its listener before the next
    // findRequiredView reassigns view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.btn_3(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_5, "field 'btn_5' and method 'btn_5'");
    target.btn_5 = finder.castView(view, R.id.btn_5, "field 'btn_5'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.btn_5(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_10, "field 'btn_10' and method 'btn_10'");
    target.btn_10 = finder.castView(view, R.id.btn_10, "field 'btn_10'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.btn_10(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rlyt_pay_1, "field 'rlyt_pay_1' and method 'rlyt_pay_1'");
    target.rlyt_pay_1 = finder.castView(view, R.id.rlyt_pay_1, "field 'rlyt_pay_1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.rlyt_pay_1(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rlyt_pay_2, "field 'rlyt_pay_2' and method 'rlyt_pay_2'");
    target.rlyt_pay_2 = finder.castView(view, R.id.rlyt_pay_2, "field 'rlyt_pay_2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.rlyt_pay_2(p0);
      }
    });
    // pay_1 and pay_2 are only looked up. Taps reach the fragment only through rlyt_pay_1 and
    // rlyt_pay_2.
    view = finder.findRequiredView(source, R.id.pay_1, "field 'pay_1'");
    target.pay_1 = finder.castView(view, R.id.pay_1, "field 'pay_1'");
    view = finder.findRequiredView(source, R.id.pay_2, "field 'pay_2'");
    target.pay_2 = finder.castView(view, R.id.pay_2, "field 'pay_2'");
    view = finder.findRequiredView(source, R.id.btn_pay, "field 'btn_pay' and method 'btn_pay'");
    target.btn_pay = finder.castView(view, R.id.btn_pay, "field 'btn_pay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.btn_pay(p0);
      }
    });
  }

  /**
   * Clearing the fields lets the views be collected after the fragment's view is gone. The
   * listeners set on the views are not removed here.
   */
  @Override public void unbind(T target) {
    target.edit_money = null;
    target.btn_3 = null;
    target.btn_5 = null;
    target.btn_10 = null;
    target.rlyt_pay_1 = null;
    target.rlyt_pay_2 = null;
    target.pay_1 = null;
    target.pay_2 = null;
    target.btn_pay = null;
  }
}
