/*
 * Binds MySpreadIncomeFrg's three amount labels and cash button by id and attaches debounced click
 * listeners that call drawCash and share. Unbind nulls the four stored fields.
 */
package com.zalvonix.honey.frg.account;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.branero.app.baby.R;

public class MySpreadIncomeFrg$$ViewBinder<T extends MySpreadIncomeFrg> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.text_money, "field 'text_money'");
    target.text_money = finder.castView(view, R.id.text_money, "field 'text_money'");
    view = finder.findRequiredView(source, R.id.text_income_money, "field 'text_income_money'");
    target.text_income_money = finder.castView(view, R.id.text_income_money, "field 'text_income_money'");
    view = finder.findRequiredView(source, R.id.text_cash_money, "field 'text_cash_money'");
    target.text_cash_money = finder.castView(view, R.id.text_cash_money, "field 'text_cash_money'");
    view = finder.findRequiredView(source, R.id.text_cash_btn, "field 'btnCash' and method 'drawCash'");
    // btnCash is declared as a plain View, so the found view is assigned directly with no cast.
    target.btnCash = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.drawCash();
      }
    });
    // The share button is looked up only to attach its listener and is not stored.
    view = finder.findRequiredView(source, R.id.btn_share, "method 'share'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.share();
      }
    });
  }

  /**
   * Only the four stored fields are cleared; the listeners remain on their views.
   */
  @Override public void unbind(T target) {
    target.text_money = null;
    target.text_income_money = null;
    target.text_cash_money = null;
    target.btnCash = null;
  }
}
