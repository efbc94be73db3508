/*
 * Fills IntroActivity's view fields through ButterKnife's Finder. bind looks up the pager
 * indicator, the view pager and four dot images in source, and unbind sets those fields back to
 * null. findRequiredView fails when an id is not found, so the layout must contain all six ids.
 */
package com.zalvonix.honey.act;

import android.widget.ImageView;

import butterknife.ButterKnife;

import com.branero.app.baby.R;

public class IntroActivity$$ViewBinder<T extends IntroActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.pagerIndicator = finder.castView(finder.findRequiredView(source, R.id.pager_indicator, "field 'pagerIndicator'"), R.id.pager_indicator, "field 'pagerIndicator'");
    target.viewPager = finder.castView(finder.findRequiredView(source, R.id.welcome_view_pager, "field 'viewPager'"), R.id.welcome_view_pager, "field 'viewPager'");
    // The array keeps the order dot_1 to dot_4, so dots[i] is the dot for page i.
    target.dots = ButterKnife.Finder.arrayOf(finder.<ImageView>findRequiredView(source, R.id.dot_1, "field 'dots'"), finder.<ImageView>findRequiredView(source, R.id.dot_2, "field 'dots'"), finder.<ImageView>findRequiredView(source, R.id.dot_3, "field 'dots'"), finder.<ImageView>findRequiredView(source, R.id.dot_4, "field 'dots'"));
  }

  @Override public void unbind(T target) {
    target.pagerIndicator = null;
    target.viewPager = null;
    target.dots = null;
  }
}
