/*
 * Connects a PublishDlg to its inflated view after the BaseDialog binder has run. It stores the
 * publish_show and my_menu views in the dialog's fields and sends clicks on publish_show to
 * exit(). unbind clears both fields, so the dialog no longer holds the views.
 */
package com.zalvonix.honey.dialog;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalvonix.honey.widget.HomeOnShow;
import com.branero.app.baby.R;

public class PublishDlg$$ViewBinder<T extends PublishDlg> extends BaseDialog$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.publish_show, "field 'homeOnShow' and method 'exit'");
    target.homeOnShow = finder.castView(view, R.id.publish_show, "field 'homeOnShow'");
    // DebouncingOnClickListener ignores repeat taps that arrive in quick succession, so a double
    // tap calls exit() only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.exit();
      }
    });
    view = finder.findRequiredView(source, R.id.my_menu, "field 'menu'");
    target.menu = view;
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.homeOnShow = null;
    target.menu = null;
  }
}
