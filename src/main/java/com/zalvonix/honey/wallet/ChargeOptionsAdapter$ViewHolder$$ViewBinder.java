/*
 * Connects a ChargeOptionsAdapter.ViewHolder to one inflated cell. bind looks up four views by id
 * in source and stores them on the holder, and unbind clears those references. findRequiredView
 * fails when an id is absent, so the cell layout must contain all four.
 */
package com.zalvonix.honey.wallet;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.branero.app.baby.R;

public class ChargeOptionsAdapter$ViewHolder$$ViewBinder<T extends ChargeOptionsAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * The string argument only names the field in the error raised when a view is missing or has the
   * wrong type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.goldTv, "field 'goldTv'");
    target.goldTv = finder.castView(view, R.id.goldTv, "field 'goldTv'");
    view = finder.findRequiredView(source, R.id.descTv, "field 'descTv'");
    target.descTv = finder.castView(view, R.id.descTv, "field 'descTv'");
    view = finder.findRequiredView(source, R.id.moneyTv, "field 'moneyTv'");
    target.moneyTv = finder.castView(view, R.id.moneyTv, "field 'moneyTv'");
    view = finder.findRequiredView(source, R.id.chargeBt, "field 'chargeBt'");
    target.chargeBt = finder.castView(view, R.id.chargeBt, "field 'chargeBt'");
  }

  @Override public void unbind(T target) {
    target.goldTv = null;
    target.descTv = null;
    target.moneyTv = null;
    target.chargeBt = null;
  }
}
