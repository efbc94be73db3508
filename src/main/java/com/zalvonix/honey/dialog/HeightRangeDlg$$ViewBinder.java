/*
 * Binds HeightRangeDlg's two range labels and three click handlers to views found in the inflated
 * source, after the base dialog's own bindings. Each view is looked up as required, cast, and
 * stored in the target's package-visible field. Clicks on those views are routed to chooseLhs,
 * chooseRhs and confirmDissmiss through debounced listeners. unbind clears the two fields after
 * the base unbind.
 */
package com.zalvonix.honey.dialog;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.branero.app.baby.R;

public class HeightRangeDlg$$ViewBinder<T extends com.zalvonix.honey.dialog.HeightRangeDlg> extends com.zalvonix.honey.dialog.BaseDialog$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Base bindings run first, so fields declared on BaseDialog are set before this subclass wires
    // its own.
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.text_lhs, "field 'lhsTV' and method 'chooseLhs'");
    target.lhsTV = finder.castView(view, R.id.text_lhs, "field 'lhsTV'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        // The clicked view is cast to the TextView parameter that chooseLhs declares; chooseRhs
        // below gets the same treatment.
        target.chooseLhs(finder.castParam(p0, "doClick", 0, "chooseLhs", 0));
      }
    });
    view = finder.findRequiredView(source, R.id.text_rhs, "field 'rhsTV' and method 'chooseRhs'");
    target.rhsTV = finder.castView(view, R.id.text_rhs, "field 'rhsTV'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.chooseRhs(finder.castParam(p0, "doClick", 0, "chooseRhs", 0));
      }
    });
    // The confirm button is only wired for its click, so no field is stored for it and unbind has
    // nothing to clear.
    view = finder.findRequiredView(source, R.id.range_confirm, "method 'confirmDissmiss'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.confirmDissmiss();
      }
    });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.lhsTV = null;
    target.rhsTV = null;
  }
}
