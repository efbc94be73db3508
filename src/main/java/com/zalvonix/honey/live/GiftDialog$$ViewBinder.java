/*
 * Connects GiftDialog to its layout. After the BaseDialog binder fills the base fields, bind looks
 * up three views by id and assigns them to the dialog's fields. It then routes taps on the give
 * button to giveGift and taps on dlg_whole to cancle. unbind runs the base unbind first and clears
 * only those three fields, leaving the click listeners on the views.
 */
package com.zalvonix.honey.live;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.branero.app.baby.R;

public class GiftDialog$$ViewBinder<T extends com.zalvonix.honey.live.GiftDialog> extends com.zalvonix.honey.dialog.BaseDialog$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.gift_panel, "field 'gift_panel'");
    target.gift_panel = finder.castView(view, R.id.gift_panel, "field 'gift_panel'");
    view = finder.findRequiredView(source, R.id.addsubView, "field 'addsubView'");
    target.addsubView = finder.castView(view, R.id.addsubView, "field 'addsubView'");
    view = finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progressBar, "field 'progressBar'");
    // Both handlers are wrapped in DebouncingOnClickListener, so a second tap that arrives before
    // the first has been handled is ignored rather than firing again.
    view = finder.findRequiredView(source, R.id.giveBt, "method 'giveGift'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.giveGift();
      }
    });
    view = finder.findRequiredView(source, R.id.dlg_whole, "method 'cancle'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.cancle();
      }
    });
  }

  @Override public void unbind(T target) {
    super.unbind(target);
    target.gift_panel = null;
    target.addsubView = null;
    target.progressBar = null;
  }
}
