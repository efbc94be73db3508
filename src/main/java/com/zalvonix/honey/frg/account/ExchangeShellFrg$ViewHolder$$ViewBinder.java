/*
 * Fills one exchange row holder. It looks up the label TextView and the RCTextView button in a
 * cell view by id and casts them into exchangeText and button. ExchangeShellFrg binds a fresh
 * holder this way for each of its six rows.
 */
package com.zalvonix.honey.frg.account;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalvonix.honey.widget.RCTextView;
import com.branero.app.baby.R;

public class ExchangeShellFrg$ViewHolder$$ViewBinder<T extends ExchangeShellFrg.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.cell_exchange_text, "field 'exchangeText'");
    target.exchangeText = finder.castView(view, R.id.cell_exchange_text, "field 'exchangeText'");
    view = finder.findRequiredView(source, R.id.cell_exchange_button, "field 'button'");
    target.button = finder.castView(view, R.id.cell_exchange_button, "field 'button'");
  }

  @Override public void unbind(T target) {
    target.exchangeText = null;
    target.button = null;
  }
}
