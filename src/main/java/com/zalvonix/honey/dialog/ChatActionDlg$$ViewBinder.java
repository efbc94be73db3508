/*
 * Connects a ChatActionDlg to its inflated layout: bind looks up each view by id, stores it in the
 * dialog's field and hooks click handlers to the dialog's methods, and unbind clears those fields
 * again.
 */
package com.zalvonix.honey.dialog;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.branero.app.baby.R;

public class ChatActionDlg$$ViewBinder<T extends ChatActionDlg> extends BaseDialog$$ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // The base binder runs first, so the base dialog's own views are set before these.
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.action_gifview, "field 'gifView'");
    target.gifView = finder.castView(view, R.id.action_gifview, "field 'gifView'");
    view = finder.findRequiredView(source, R.id.action_avatar, "field 'ivAvatar'");
    target.ivAvatar = finder.castView(view, R.id.action_avatar, "field 'ivAvatar'");
    view = finder.findRequiredView(source, R.id.action_frame, "field 'grpFrame' and method 'frameClicked'");
    target.grpFrame = finder.castView(view, R.id.action_frame, "field 'grpFrame'");
    // The listener is debounced, so a burst of taps on the frame reaches frameClicked once rather
    // than once per tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.frameClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.action_tip, "field 'tvTip'");
    target.tvTip = finder.castView(view, R.id.action_tip, "field 'tvTip'");
    view = finder.findRequiredView(source, R.id.btn_positive, "field 'btnYes' and method 'accept'");
    target.btnYes = finder.castView(view, R.id.btn_positive, "field 'btnYes'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.accept();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_negative, "field 'btnNo' and method 'refuse'");
    target.btnNo = finder.castView(view, R.id.btn_negative, "field 'btnNo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.refuse();
      }
    });
    // The cancel button is only given a handler and is kept in no field, so unbind has nothing to
    // clear for it.
    view = finder.findRequiredView(source, R.id.btn_cancel, "method 'cancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.cancel(v);
      }
    });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    // Clearing the references lets the views be collected once the dialog's view is gone, so
    // dialog code must not touch them after unbind.
    target.gifView = null;
    target.ivAvatar = null;
    target.grpFrame = null;
    target.tvTip = null;
    target.btnYes = null;
    target.btnNo = null;
  }
}
