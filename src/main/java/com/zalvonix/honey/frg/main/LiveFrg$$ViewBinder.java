/*
 * Binds LiveFrg's layout. It stores the tab strip, pager and two image buttons in their fields and
 * gives both buttons debounced click listeners that call onSearch and onStartLive. unbind nulls
 * all four fields, but the listeners remain on their views.
 */
package com.zalvonix.honey.frg.main;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalvonix.honey.widget.PagerSlidingTabStrip;
import com.branero.app.baby.R;

public class LiveFrg$$ViewBinder<T extends com.zalvonix.honey.frg.main.LiveFrg> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tabStrip, "field 'tabStrip'");
    target.tabStrip = finder.castView(view, R.id.tabStrip, "field 'tabStrip'");
    view = finder.findRequiredView(source, R.id.pager, "field 'pager'");
    target.pager = finder.castView(view, R.id.pager, "field 'pager'");
    // The same view is both stored in searchIb and given the listener, because the field and the
    // click method share this id.
    view = finder.findRequiredView(source, R.id.searchIb, "field 'searchIb' and method 'onSearch'");
    target.searchIb = finder.castView(view, R.id.searchIb, "field 'searchIb'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onSearch();
      }
    });
    // Likewise, startLiveIb is stored and wired to onStartLive from one lookup.
    view = finder.findRequiredView(source, R.id.startLiveIb, "field 'startLiveIb' and method 'onStartLive'");
    target.startLiveIb = finder.castView(view, R.id.startLiveIb, "field 'startLiveIb'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onStartLive();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.tabStrip = null;
    target.pager = null;
    target.searchIb = null;
    target.startLiveIb = null;
  }
}
