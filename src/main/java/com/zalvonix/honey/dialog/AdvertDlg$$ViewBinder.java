/*
 * Wires the advert dialog's views to its handlers after the base binder has run. A click on the
 * close view calls close with that view, and a click on the frame calls jump. Each listener is a
 * DebouncingOnClickListener, so rapid repeat taps collapse into one call. Unbind only delegates to
 * the base, because no view fields are held here.
 */
package com.zalvonix.honey.dialog;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.branero.app.baby.R;

public class AdvertDlg$$ViewBinder<T extends AdvertDlg> extends BaseDialog$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.advert_close, "method 'close'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.close(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.dlg_frame, "method 'jump'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.jump();
        }
      });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

  }
}
