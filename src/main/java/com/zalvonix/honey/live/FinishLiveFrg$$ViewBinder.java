/*
 * Connects the views of an inflated layout to the fields of a FinishLiveFrg and routes back-button
 * clicks to its back method. bind must run after the layout exists, and unbind clears the five
 * fields that bind set.
 */
package com.zalvonix.honey.live;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.branero.app.baby.R;

public class FinishLiveFrg$$ViewBinder<T extends FinishLiveFrg> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required, so a layout missing one of these ids fails here with the field name
   * in the message, instead of leaving a null field for later code.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.praiseNumberTv, "field 'praiseNumberTv'");
    target.praiseNumberTv = finder.castView(view, R.id.praiseNumberTv, "field 'praiseNumberTv'");
    view = finder.findRequiredView(source, R.id.giftNumberTv, "field 'giftNumberTv'");
    target.giftNumberTv = finder.castView(view, R.id.giftNumberTv, "field 'giftNumberTv'");
    view = finder.findRequiredView(source, R.id.peopleNumberTv, "field 'peopleNumberTv'");
    target.peopleNumberTv = finder.castView(view, R.id.peopleNumberTv, "field 'peopleNumberTv'");
    view = finder.findRequiredView(source, R.id.image_avatar, "field 'image_avatar'");
    target.image_avatar = finder.castView(view, R.id.image_avatar, "field 'image_avatar'");
    view = finder.findRequiredView(source, R.id.nameNumberTv, "field 'nameNumberTv'");
    target.nameNumberTv = finder.castView(view, R.id.nameNumberTv, "field 'nameNumberTv'");
    // The back button is looked up only to attach the listener and no field keeps it; the
    // debouncing listener drops clicks that follow too closely on an earlier one.
    view = finder.findRequiredView(source, R.id.backBt, "method 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.back();
      }
    });
  }

  /**
   * Releases the fragment's references to its views; the listener stays attached to the back
   * button view itself.
   */
  @Override public void unbind(T target) {
    target.praiseNumberTv = null;
    target.giftNumberTv = null;
    target.peopleNumberTv = null;
    target.image_avatar = null;
    target.nameNumberTv = null;
  }
}
