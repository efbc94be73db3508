/*
 * Binds MyAccountFrg's views from its inflated layout by id and attaches click handlers. Eight
 * views are kept in fields. Four of them, plus a recharge view and a share view that are not
 * stored, forward clicks to fragment methods through debounced listeners. Any missing id makes
 * binding fail, with the quoted field or method name in the message.
 */
package com.zalvonix.honey.frg.account;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.branero.app.baby.R;

public class MyAccountFrg$$ViewBinder<T extends MyAccountFrg> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The same view is both a field and a click target, so the description names both for the
    // error message.
    view = finder.findRequiredView(source, R.id.relative_gift_income, "field 'relativeGift' and method 'showGiftIncome'");
    target.relativeGift = finder.castView(view, R.id.relative_gift_income, "field 'relativeGift'");
    // DebouncingOnClickListener ignores further clicks until it resets, so a quick double tap runs
    // showGiftIncome only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.showGiftIncome();
      }
    });
    view = finder.findRequiredView(source, R.id.relative_spread_income, "field 'relativeSpread' and method 'showSpreadIncome'");
    target.relativeSpread = finder.castView(view, R.id.relative_spread_income, "field 'relativeSpread'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.showSpreadIncome();
      }
    });
    // These four labels are display-only; no listener is attached to them.
    view = finder.findRequiredView(source, R.id.text_coins, "field 'text_coins'");
    target.text_coins = finder.castView(view, R.id.text_coins, "field 'text_coins'");
    view = finder.findRequiredView(source, R.id.text_my_income, "field 'text_my_income'");
    target.text_my_income = finder.castView(view, R.id.text_my_income, "field 'text_my_income'");
    view = finder.findRequiredView(source, R.id.text_gift_income, "field 'text_gift_income'");
    target.text_gift_income = finder.castView(view, R.id.text_gift_income, "field 'text_gift_income'");
    view = finder.findRequiredView(source, R.id.text_spread_income, "field 'text_spread_income'");
    target.text_spread_income = finder.castView(view, R.id.text_spread_income, "field 'text_spread_income'");
    // text_cash is both a field, whose visibility MyAccountFrg toggles after loading, and the
    // trigger for showCash.
    view = finder.findRequiredView(source, R.id.text_cash, "field 'text_cash' and method 'showCash'");
    target.text_cash = finder.castView(view, R.id.text_cash, "field 'text_cash'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.showCash();
      }
    });
    view = finder.findRequiredView(source, R.id.text_exchange, "field 'text_exchange' and method 'showExchange'");
    target.text_exchange = finder.castView(view, R.id.text_exchange, "field 'text_exchange'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.showExchange();
      }
    });
    // The recharge and share views are looked up only to hook their listeners and are not stored,
    // so unbind has nothing of theirs to clear.
    view = finder.findRequiredView(source, R.id.text_recharge, "method 'goCharge'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.goCharge();
      }
    });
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
   * Clears the eight stored references; the listeners set in bind stay on their views.
   */
  @Override public void unbind(T target) {
    target.relativeGift = null;
    target.relativeSpread = null;
    target.text_coins = null;
    target.text_my_income = null;
    target.text_gift_income = null;
    target.text_spread_income = null;
    target.text_cash = null;
    target.text_exchange = null;
  }
}
