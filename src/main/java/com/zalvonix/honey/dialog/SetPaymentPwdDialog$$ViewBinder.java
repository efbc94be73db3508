/*
 * Connects a SetPaymentPwdDialog to its view after the ConfirmDialog binder has run. The dlg_desc
 * TextView and the passwordBox view go into the dialog's fields. Clicks on dlg_whole and on both
 * dialog buttons all go to the dialog's onClick along with the clicked view. findRequiredView
 * fails when an id is missing, so the layout must hold all five ids. unbind nulls only the two
 * fields.
 */
package com.zalvonix.honey.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalvonix.honey.widget.passwordBox.GridPasswordView;
import com.branero.app.baby.R;

public class SetPaymentPwdDialog$$ViewBinder<T extends SetPaymentPwdDialog> extends ConfirmDialog$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.dlg_desc, "field 'dlgDesc'");
    target.dlgDesc = finder.castView(view, R.id.dlg_desc, "field 'dlgDesc'");
    view = finder.findRequiredView(source, R.id.passwordBox, "field 'passwordBox'");
    target.passwordBox = finder.castView(view, R.id.passwordBox, "field 'passwordBox'");
    // All three listeners call the same target method, which has to tell the source apart by the
    // view it receives.
    view = finder.findRequiredView(source, R.id.dlg_whole, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.dlgbtn_left, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.dlgbtn_right, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.dlgDesc = null;
    target.passwordBox = null;
  }
}
