/*
 * Binds LiveListFrg's pager and live button from the inflated view by resource id, and wires a
 * debounced click on the button to the fragment's startLive; unbind clears both fields so the
 * fragment stops holding those views.
 */
package com.zalvonix.honey.live;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.branero.app.baby.R;

public class LiveListFrg$$ViewBinder<T extends LiveListFrg> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pager, "field 'pager'");
    target.pager = finder.castView(view, R.id.pager, "field 'pager'");
    // Being a required lookup, binding fails right away if the layout has no view with this id.
    view = finder.findRequiredView(source, R.id.liveIb, "field 'liveIb' and method 'startLive'");
    target.liveIb = finder.castView(view, R.id.liveIb, "field 'liveIb'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.startLive();
      }
    });
  }

  @Override public void unbind(T target) {
    target.pager = null;
    target.liveIb = null;
  }
}
