/*
 * Connects the withdrawal fragment's views to its fields and wires two of them to click handlers.
 * bind looks up each view by id inside source, casts it to the field's type and stores it on
 * target. The add-account row gets a click listener that calls showSetPaymentPwd, and the confirm
 * button gets one that calls verifyPaymentPwd. unbind clears the same ten fields, so the fields
 * are usable only between bind and unbind.
 */
package com.zalvonix.honey.wallet;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.branero.app.baby.R;

public class WithdrawCashFrg$$ViewBinder<T extends WithdrawCashFrg> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup uses findRequiredView, which fails with the quoted description if the id is absent
   * from source, so every one of these ids must exist in the layout.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.moneyTv, "field 'moneyTv'");
    target.moneyTv = finder.castView(view, R.id.moneyTv, "field 'moneyTv'");
    view = finder.findRequiredView(source, R.id.moneyEt, "field 'moneyEt'");
    target.moneyEt = finder.castView(view, R.id.moneyEt, "field 'moneyEt'");
    // This view serves as both a field and a click source, so one lookup feeds the cast and the
    // listener below.
    view = finder.findRequiredView(source, R.id.addAlipayRl, "field 'addAlipayRl' and method 'showSetPaymentPwd'");
    target.addAlipayRl = finder.castView(view, R.id.addAlipayRl, "field 'addAlipayRl'");
    // The debouncing listener ignores taps that follow the first too closely, so a double tap
    // opens only one dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.showSetPaymentPwd();
      }
    });
    view = finder.findRequiredView(source, R.id.alipayAccountTv, "field 'alipayAccountTv'");
    target.alipayAccountTv = finder.castView(view, R.id.alipayAccountTv, "field 'alipayAccountTv'");
    view = finder.findRequiredView(source, R.id.alipayRl, "field 'alipayRl'");
    target.alipayRl = finder.castView(view, R.id.alipayRl, "field 'alipayRl'");
    view = finder.findRequiredView(source, R.id.diamondTv, "field 'diamondTv'");
    target.diamondTv = finder.castView(view, R.id.diamondTv, "field 'diamondTv'");
    view = finder.findRequiredView(source, R.id.limitTv, "field 'limitTv'");
    target.limitTv = finder.castView(view, R.id.limitTv, "field 'limitTv'");
    view = finder.findRequiredView(source, R.id.realnameTv, "field 'realnameTv'");
    target.realnameTv = finder.castView(view, R.id.realnameTv, "field 'realnameTv'");
    view = finder.findRequiredView(source, R.id.tipTv, "field 'tipTv'");
    target.tipTv = finder.castView(view, R.id.tipTv, "field 'tipTv'");
    // Tapping confirm starts amount validation and the password prompt in verifyPaymentPwd.
    view = finder.findRequiredView(source, R.id.confirmBt, "field 'confirmBt' and method 'verifyPaymentPwd'");
    target.confirmBt = finder.castView(view, R.id.confirmBt, "field 'confirmBt'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.verifyPaymentPwd();
      }
    });
  }

  /**
   * Clears exactly the fields bind set, so the views can be released after the fragment's view is
   * destroyed.
   */
  @Override public void unbind(T target) {
    target.moneyTv = null;
    target.moneyEt = null;
    target.addAlipayRl = null;
    target.alipayAccountTv = null;
    target.alipayRl = null;
    target.diamondTv = null;
    target.limitTv = null;
    target.realnameTv = null;
    target.tipTv = null;
    target.confirmBt = null;
  }
}
