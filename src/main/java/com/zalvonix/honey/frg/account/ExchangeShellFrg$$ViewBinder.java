/*
 * Copies two views from an inflated ExchangeShellFrg layout into the fragment's parent and
 * treasureNumber fields by id. Binding fails if either id is missing.
 */
package com.zalvonix.honey.frg.account;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.branero.app.baby.R;

public class ExchangeShellFrg$$ViewBinder<T extends ExchangeShellFrg> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.parent, "field 'parent'");
    target.parent = finder.castView(view, R.id.parent, "field 'parent'");
    view = finder.findRequiredView(source, R.id.treasure_number, "field 'treasureNumber'");
    target.treasureNumber = finder.castView(view, R.id.treasure_number, "field 'treasureNumber'");
  }

  /**
   * Only the two field references are nulled; the views themselves are left as they are.
   */
  @Override public void unbind(T target) {
    target.parent = null;
    target.treasureNumber = null;
  }
}
