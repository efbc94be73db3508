/*
 * Binds DiscoverFrg's views: the banner pager, three tiles whose clicks call showMapGame,
 * showAnchor and showShow, and the four indicator dots. Every lookup is required, so a layout
 * missing any of these ids fails binding.
 */
package com.zalvonix.honey.frg.main;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.branero.app.baby.R;

public class DiscoverFrg$$ViewBinder<T extends DiscoverFrg> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewpager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.relative_map_game, "method 'showMapGame'");
    // DebouncingOnClickListener drops a second click that arrives in quick succession, so one tap
    // does not open the target screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.showMapGame();
      }
    });
    view = finder.findRequiredView(source, R.id.relative_anchor, "method 'showAnchor'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.showAnchor();
      }
    });
    view = finder.findRequiredView(source, R.id.relative_show, "method 'showShow'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.showShow();
      }
    });
    // The dots are collected in the order dot_1 to dot_4, so dots[i] is the indicator for pager
    // position i.
    target.dots = ButterKnife.Finder.arrayOf(
        finder.<ImageView>findRequiredView(source, R.id.dot_1, "field 'dots'"), 
        finder.<ImageView>findRequiredView(source, R.id.dot_2, "field 'dots'"), 
        finder.<ImageView>findRequiredView(source, R.id.dot_3, "field 'dots'"), 
        finder.<ImageView>findRequiredView(source, R.id.dot_4, "field 'dots'")
    );
  }

  /**
   * Only the two fields are cleared; the click listeners set in bind stay on their views.
   */
  @Override public void unbind(T target) {
    target.viewPager = null;
    target.dots = null;
  }
}
