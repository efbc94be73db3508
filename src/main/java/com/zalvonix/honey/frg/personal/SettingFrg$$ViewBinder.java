/*
 * Connects SettingFrg's layout to its fields and click handlers. bind looks up each view by id in
 * source and stores three of them on the target. It then attaches DebouncingOnClickListener
 * instances that call the target's logOff, showHoney, showVersion, showPush and showFeedback.
 * unbind clears only the three stored fields, and the click listeners stay on the views. bind
 * needs the inflated root as source, and findRequiredView fails when an id is absent, naming the
 * field or method in its message.
 */
package com.zalvonix.honey.frg.personal;

import android.view.View;

import butterknife.ButterKnife;

import com.branero.app.baby.R;

public class SettingFrg$$ViewBinder<T extends com.zalvonix.honey.frg.personal.SettingFrg> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.versionTxt, "field 'versionTxt'");
    target.versionTxt = finder.castView(view, R.id.versionTxt, "field 'versionTxt'");
    // The same view fills btn_log_off and also gets the logOff click listener, so its description
    // names both the field and the method.
    view = finder.findRequiredView(source, R.id.btn_log_off, "field 'btn_log_off' and method 'logOff'");
    target.btn_log_off = finder.castView(view, R.id.btn_log_off, "field 'btn_log_off'");
    // The debouncing listener drops repeated clicks that arrive before the main thread has run
    // again, so a double tap does not trigger the handler twice.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.logOff();
        }
      });
    view = finder.findRequiredView(source, R.id.red_check, "field 'red_check'");
    target.red_check = finder.castView(view, R.id.red_check, "field 'red_check'");
    // From here on, views are looked up only to receive listeners and are not stored, so unbind
    // has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.relative_honey, "method 'showHoney'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.showHoney();
        }
      });
    view = finder.findRequiredView(source, R.id.relative_checkupdate, "method 'showVersion'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.showVersion();
        }
      });
    view = finder.findRequiredView(source, R.id.relative_push, "method 'showPush'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.showPush();
        }
      });
    view = finder.findRequiredView(source, R.id.relative_feedback, "method 'showFeedback'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.showFeedback();
        }
      });
  }

  /**
   * Nulls the stored view fields so the fragment keeps no views once its view is gone;
   * SettingFrg.onDestroyView reaches this through ButterKnife.unbind.
   */
  @Override public void unbind(T target) {
    target.versionTxt = null;
    target.btn_log_off = null;
    target.red_check = null;
  }
}
