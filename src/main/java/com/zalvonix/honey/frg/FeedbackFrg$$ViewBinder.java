/*
 * Binds FeedbackFrg's text field and sends clicks on the commit button to commit() through a
 * debouncing listener that drops rapid repeat clicks; both views are required, and unbind nulls
 * only the field.
 */
package com.zalvonix.honey.frg;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.branero.app.baby.R;

public class FeedbackFrg$$ViewBinder<T extends com.zalvonix.honey.frg.FeedbackFrg> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.feed_text, "field 'etText'");
    target.etText = finder.castView(view, R.id.feed_text, "field 'etText'");
    view = finder.findRequiredView(source, R.id.btn_commit, "method 'commit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.commit();
      }
    });
  }

  @Override public void unbind(T target) {
    target.etText = null;
  }
}
