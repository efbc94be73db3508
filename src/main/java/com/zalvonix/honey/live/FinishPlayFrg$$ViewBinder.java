/*
 * Connects the avatar and name views of a FinishPlayFrg to its fields and routes back-button
 * clicks, debounced, to its back method; unbind nulls the two fields again.
 */
package com.zalvonix.honey.live;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.branero.app.baby.R;

public class FinishPlayFrg$$ViewBinder<T extends FinishPlayFrg> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.image_avatar, "field 'image_avatar'");
    target.image_avatar = finder.castView(view, R.id.image_avatar, "field 'image_avatar'");
    view = finder.findRequiredView(source, R.id.nameNumberTv, "field 'nameNumberTv'");
    target.nameNumberTv = finder.castView(view, R.id.nameNumberTv, "field 'nameNumberTv'");
    // Only the listener is attached here; no field stores the back button.
    view = finder.findRequiredView(source, R.id.backBt, "method 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.back();
      }
    });
  }

  @Override public void unbind(T target) {
    target.image_avatar = null;
    target.nameNumberTv = null;
  }
}
