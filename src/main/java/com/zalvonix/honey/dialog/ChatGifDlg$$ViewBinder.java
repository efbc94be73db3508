/*
 * Binds ChatGifDlg's GIF view by id and routes taps on the whole dialog area to cancel; unbind
 * drops the view reference.
 */
package com.zalvonix.honey.dialog;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.branero.app.baby.R;

public class ChatGifDlg$$ViewBinder<T extends ChatGifDlg> extends BaseDialog$$ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.gifView, "field 'gifView'");
    target.gifView = finder.castView(view, R.id.gifView, "field 'gifView'");
    // The whole-dialog view is kept in no field and only gets a debounced listener, so a tap
    // anywhere ends the GIF early.
    view = finder.findRequiredView(source, R.id.dlg_whole, "method 'cancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.cancel(v);
      }
    });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.gifView = null;
  }
}
