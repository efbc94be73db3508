/*
 * Binds HomePageFrg's layout to the fragment. It looks up each required view in the source and
 * stores the parent layout and the empty placeholder in their fields. It also attaches debounced
 * click listeners that forward to goToFilter and goToActivities. bind must run before the fragment
 * touches mLl_parent or empty, and unbind nulls both fields.
 */
package com.zalvonix.honey.frg.main;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.branero.app.baby.R;

public class HomePageFrg$$ViewBinder<T extends com.zalvonix.honey.frg.main.HomePageFrg> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.find_ll_parent, "field 'mLl_parent'");
    target.mLl_parent = finder.castView(view, R.id.find_ll_parent, "field 'mLl_parent'");
    // The empty placeholder is both kept as a field and made clickable, so tapping it opens the
    // filter screen just like home_page_filter does.
    view = finder.findRequiredView(source, R.id.home_empty, "field 'empty' and method 'goToFilter'");
    target.empty = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.goToFilter(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.home_page_filter, "method 'goToFilter'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.goToFilter(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.home_page_activities, "method 'goToActivities'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.goToActivities(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the field references are cleared, while the click listeners stay attached to their
    // views.
    target.mLl_parent = null;
    target.empty = null;
  }
}
