/*
 * Binds ChargeFrg's tab strip and pager by id, failing if either is missing, and clears both in
 * unbind so the fragment drops its view references.
 */
package com.zalvonix.honey.wallet;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.zalvonix.honey.widget.PagerSlidingTabStrip;
import com.branero.app.baby.R;

public class ChargeFrg$$ViewBinder<T extends ChargeFrg> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pagerTabStrip, "field 'pagerTabStrip'");
    target.pagerTabStrip = finder.castView(view, R.id.pagerTabStrip, "field 'pagerTabStrip'");
    view = finder.findRequiredView(source, R.id.pager, "field 'pager'");
    target.pager = finder.castView(view, R.id.pager, "field 'pager'");
  }

  @Override public void unbind(T target) {
    target.pagerTabStrip = null;
    target.pager = null;
  }
}
