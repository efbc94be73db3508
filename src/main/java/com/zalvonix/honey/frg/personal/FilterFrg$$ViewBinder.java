/*
 * Wires up FilterFrg's filter screen. Each clickable view is looked up by ID and given a listener
 * that calls the matching handler. The three view arrays are filled in the order FilterFrg indexes
 * them, so bind must run before the fragment touches cells, imageViews or icCheckers. A missing ID
 * throws, naming the method or field in the message.
 */
package com.zalvonix.honey.frg.personal;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.branero.app.baby.R;

public class FilterFrg$$ViewBinder<T extends com.zalvonix.honey.frg.personal.FilterFrg> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.frg_filter_age, "method 'filterAge'");
    // After handling a click, DebouncingOnClickListener ignores further clicks until the main
    // thread runs the re-enable step it posts, so a fast double tap reaches the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.filterAge(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.frg_filter_address, "method 'filterAddress'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.filterAddress(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.frg_filter_male, "method 'pressMale'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // castParam casts the clicked view to ImageView for pressMale and throws if it is another
        // type; the female and all options work the same way.
        target.pressMale(finder.<ImageView>castParam(p0, "doClick", 0, "pressMale", 0));
      }
    });
    view = (View) finder.findRequiredView(source, R.id.frg_filter_female, "method 'pressFemale'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.pressFemale(finder.<ImageView>castParam(p0, "doClick", 0, "pressFemale", 0));
      }
    });
    view = (View) finder.findRequiredView(source, R.id.frg_filter_all, "method 'pressAll'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.pressAll(finder.<ImageView>castParam(p0, "doClick", 0, "pressAll", 0));
      }
    });
    view = (View) finder.findRequiredView(source, R.id.filter_confirm, "method 'confirmFilter'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // confirmFilter takes no argument, so the clicked view is not passed on.
        target.confirmFilter();
      }
    });
    // The age and address views found above are looked up again here, so the same views act as
    // click targets and as entries in cells.
    target.cells = ButterKnife.Finder.arrayOf(
        (View) finder.findRequiredView(source, R.id.frg_filter_age, "field 'cells'"), 
        (View) finder.findRequiredView(source, R.id.frg_filter_address, "field 'cells'"));
    // The order all, male, female matches icCheckers and the off/on pairs in FilterFrg.imageId, so
    // index i means the same option in all three.
    target.imageViews = ButterKnife.Finder.arrayOf(
        (ImageView) finder.findRequiredView(source, R.id.frg_filter_all, "field 'imageViews'"), 
        (ImageView) finder.findRequiredView(source, R.id.frg_filter_male, "field 'imageViews'"), 
        (ImageView) finder.findRequiredView(source, R.id.frg_filter_female, "field 'imageViews'"));
    target.icCheckers = ButterKnife.Finder.arrayOf(
        (ImageView) finder.findRequiredView(source, R.id.filter_checker_all, "field 'icCheckers'"), 
        (ImageView) finder.findRequiredView(source, R.id.filter_checker_male, "field 'icCheckers'"), 
        (ImageView) finder.findRequiredView(source, R.id.filter_checker_female, "field 'icCheckers'"));
  }

  /**
   * Only the arrays are cleared; the click listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.cells = null;
    target.imageViews = null;
    target.icCheckers = null;
  }
}
