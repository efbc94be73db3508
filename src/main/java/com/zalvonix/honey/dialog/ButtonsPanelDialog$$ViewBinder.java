/*
 * Binds the action panel dialog. It stores the panel layout and the close button in fields, and
 * routes clicks on the close, photo and video buttons to the same onClick, each through a
 * debouncing listener. All four ids are required in the layout. Unbind nulls only the two fields,
 * because the photo and video buttons have no fields.
 */
package com.zalvonix.honey.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.branero.app.baby.R;

public class ButtonsPanelDialog$$ViewBinder<T extends ButtonsPanelDialog> extends BaseDialog$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.pop_action_panel, "field 'panel'");
    target.panel = finder.castView(view, R.id.pop_action_panel, "field 'panel'");
    view = finder.findRequiredView(source, R.id.pop_btn_close, "field 'btnClose' and method 'onClick'");
    // The view found for pop_btn_close serves both purposes: it is cast into btnClose, and the
    // same object then receives the click listener below.
    target.btnClose = finder.castView(view, R.id.pop_btn_close, "field 'btnClose'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.pop_btn_photo, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.pop_btn_video, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.panel = null;
    target.btnClose = null;
  }
}
