/*
 * Binds ConfirmDialog's description text view and its two buttons after the base binder has filled
 * the optional containers. Clicks on both buttons go through debouncing listeners into the same
 * ConfirmDialog.onClick, which tells them apart by view id. unbind clears the three fields after
 * the base fields.
 */
package com.zalvonix.honey.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.branero.app.baby.R;

public class ConfirmDialog$$ViewBinder<T extends ConfirmDialog> extends com.zalvonix.honey.dialog.BaseDialog$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.dlg_desc, "field 'dlgDesc'");
    target.dlgDesc = finder.castView(view, R.id.dlg_desc, "field 'dlgDesc'");
    // Each button is looked up once; the same view fills the field and receives the click
    // listener.
    view = finder.findRequiredView(source, R.id.dlgbtn_left, "field 'dlgbtnLeft' and method 'onClick'");
    target.dlgbtnLeft = finder.castView(view, R.id.dlgbtn_left, "field 'dlgbtnLeft'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The right button is wired exactly like the left one, so the two differ only by their view id
    // when onClick runs.
    view = finder.findRequiredView(source, R.id.dlgbtn_right, "field 'dlgbtnRight' and method 'onClick'");
    target.dlgbtnRight = finder.castView(view, R.id.dlgbtn_right, "field 'dlgbtnRight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.dlgDesc = null;
    target.dlgbtnLeft = null;
    target.dlgbtnRight = null;
  }
}
