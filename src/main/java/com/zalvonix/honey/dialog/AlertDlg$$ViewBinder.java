/*
 * Binds AlertDlg's views after its layout is inflated. The base binder first fills the optional
 * container views, then the title and description text views are looked up, and clicks on the
 * confirm button are routed to AlertDlg.onClick. unbind clears the references in the same layered
 * order.
 */
package com.zalvonix.honey.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.branero.app.baby.R;

public class AlertDlg$$ViewBinder<T extends AlertDlg> extends com.zalvonix.honey.dialog.BaseDialog$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // findRequiredView throws when the id is missing from the layout, and the quoted field name
    // goes into the error message.
    view = finder.findRequiredView(source, R.id.dlg_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.dlg_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.dlg_desc, "field 'tvDesc'");
    target.tvDesc = finder.castView(view, R.id.dlg_desc, "field 'tvDesc'");
    view = finder.findRequiredView(source, R.id.dlgbtn_confirm, "method 'onClick'");
    // The debouncing listener ignores rapid repeat clicks, so onClick and the dismiss it performs
    // run once per tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    // The confirm button is not stored in a field, so only the two text views are cleared here.
    target.tvTitle = null;
    target.tvDesc = null;
  }
}
