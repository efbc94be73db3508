/*
 * Connects the three widgets of an exchange cell to ExchangeAdapter.Holder and releases them. bind
 * requires each id to be present and to match the field's type; unbind nulls the same fields.
 */
package com.zalvonix.honey.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.branero.app.baby.R;

public class ExchangeAdapter$Holder$$ViewBinder<T extends ExchangeAdapter.Holder> implements ButterKnife.ViewBinder<T> {
  /**
   * A missing id fails immediately, and the error quotes the given field name.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.text_coin, "field 'text_coin'");
    target.text_coin = finder.castView(view, R.id.text_coin, "field 'text_coin'");
    view = finder.findRequiredView(source, R.id.relative_exchange, "field 'relative_exchange'");
    target.relative_exchange = finder.castView(view, R.id.relative_exchange, "field 'relative_exchange'");
    view = finder.findRequiredView(source, R.id.text_jewel, "field 'text_jewel'");
    target.text_jewel = finder.castView(view, R.id.text_jewel, "field 'text_jewel'");
  }

  /**
   * Clears only the view fields; the holder's pos value is left untouched.
   */
  @Override public void unbind(T target) {
    target.text_coin = null;
    target.relative_exchange = null;
    target.text_jewel = null;
  }
}
