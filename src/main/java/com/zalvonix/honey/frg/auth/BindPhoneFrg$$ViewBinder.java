/*
 * Wires BindPhoneFrg's layout to its fields and click handlers: bind looks up each required view
 * in source, casts it into the target's field, and attaches debounced click listeners; unbind
 * clears the same three fields.
 */
package com.zalvonix.honey.frg.auth;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.branero.app.baby.R;

public class BindPhoneFrg$$ViewBinder<T extends com.zalvonix.honey.frg.auth.BindPhoneFrg> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // One lookup serves both the fetchCaptcha field and its click listener.
    view = finder.findRequiredView(source, R.id.fetchCaptchaButton, "field 'fetchCaptcha' and method 'fetchCaptcha'");
    target.fetchCaptcha = finder.castView(view, R.id.fetchCaptchaButton, "field 'fetchCaptcha'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.fetchCaptcha(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.captchaNumber, "field 'captchaNumber'");
    target.captchaNumber = finder.castView(view, R.id.captchaNumber, "field 'captchaNumber'");
    view = finder.findRequiredView(source, R.id.phoneNumber, "field 'phoneNumber'");
    target.phoneNumber = finder.castView(view, R.id.phoneNumber, "field 'phoneNumber'");
    // bindButton gets a listener only and is not stored in any field, so unbind has nothing to
    // clear for it.
    view = finder.findRequiredView(source, R.id.bindButton, "method 'login'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.login(p0);
      }
    });
  }

  /**
   * Clearing only the fields does not remove the click listeners set in bind.
   */
  @Override
  public void unbind(T target) {
    target.fetchCaptcha = null;
    target.captchaNumber = null;
    target.phoneNumber = null;
  }
}
