/*
 * Binds PickTextDlg after the bindings of BaseDialog: it looks up the picker group, sends clicks
 * on the backdrop, the panel and the cancel button to cancel, and sends clicks on the confirm
 * button to confirm, each through a debouncing listener; unbind clears the picker group again.
 */
package com.zalvonix.honey.dialog;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.branero.app.baby.R;

public class PickTextDlg$$ViewBinder<T extends PickTextDlg> extends BaseDialog$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The parent's bindings run first, so the fields of BaseDialog are set before this class adds
    // its own.
    super.bind(finder, target, source);

    View view;
    // findRequiredView throws when the layout lacks this id, so every id here must be in the
    // dialog's layout.
    view = finder.findRequiredView(source, R.id.scroller_group, "field 'pickerGroup'");
    target.pickerGroup = finder.castView(view, R.id.scroller_group, "field 'pickerGroup'");
    view = finder.findRequiredView(source, R.id.dlg_whole, "method 'cancel'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.cancel(p0);
        }
      });
    // A click on the panel itself also cancels, just like a click on the backdrop.
    view = finder.findRequiredView(source, R.id.dlg_frame, "method 'cancel'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.cancel(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_cancel, "method 'cancel'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.cancel(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_confirm, "method 'confirm'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.confirm(p0);
        }
      });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    // Clearing the field stops the dialog from holding the picker group after unbind.
    target.pickerGroup = null;
  }
}
