/*
 * ButterKnife binder for LiveCloseDialog. It runs the base dialog binder first, then sets
 * DebouncingOnClickListener handlers on two required views: the dlg_whole view calls onClick and
 * confirmBt calls confirmClose. unbind only delegates to the base binder, because this binder
 * assigns no fields that would need clearing.
 */
package com.zalvonix.honey.live;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalvonix.honey.dialog.BaseDialog$$ViewBinder;
import com.branero.app.baby.R;

public class LiveCloseDialog$$ViewBinder<T extends LiveCloseDialog> extends BaseDialog$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.dlg_whole, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.confirmBt, "method 'confirmClose'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.confirmClose();
      }
    });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

  }
}
