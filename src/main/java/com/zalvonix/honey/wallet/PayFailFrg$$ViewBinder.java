/*
 * Connects a PayFailFrg to its prompt text and retry button. Retry taps go through a debouncing
 * listener to the fragment's retry method. unbind clears both fields but leaves the listener on
 * the view.
 */
package com.zalvonix.honey.wallet;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.branero.app.baby.R;

public class PayFailFrg$$ViewBinder<T extends PayFailFrg> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.promptTv, "field 'promptTv'");
    target.promptTv = finder.castView(view, R.id.promptTv, "field 'promptTv'");
    view = finder.findRequiredView(source, R.id.retryBt, "field 'retryBt' and method 'retry'");
    target.retryBt = finder.castView(view, R.id.retryBt, "field 'retryBt'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // The tapped view is not passed on, because retry takes no argument.
        target.retry();
      }
    });
  }

  @Override public void unbind(T target) {
    target.promptTv = null;
    target.retryBt = null;
  }
}
