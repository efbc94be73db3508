/*
 * Connects ChooseAgeDialog to its layout. Both age labels are stored in fields and open their
 * pickers on click, while the confirm button only gets a handler. unbind clears the two label
 * fields.
 */
package com.zalvonix.honey.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.branero.app.baby.R;

public class ChooseAgeDialog$$ViewBinder<T extends ChooseAgeDialog> extends BaseDialog$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.age_lhs, "field 'lhsTV' and method 'chooseLhsAge'");
    target.lhsTV = finder.castView(view, R.id.age_lhs, "field 'lhsTV'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        // castParam casts the clicked view to TextView for chooseLhsAge's parameter. The method
        // and parameter details are used only to build the error message if the cast fails.
        target.chooseLhsAge(
          finder.<TextView>castParam(v, "doClick", 0, "chooseLhsAge", 0));
      }
    });
    view = finder.findRequiredView(source, R.id.age_rhs, "field 'rhsTV' and method 'chooseRhsAge'");
    target.rhsTV = finder.castView(view, R.id.age_rhs, "field 'rhsTV'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.chooseRhsAge(
          finder.<TextView>castParam(v, "doClick", 0, "chooseRhsAge", 0));
      }
    });
    // confirmDissmiss takes no parameter, so no cast is needed here.
    view = finder.findRequiredView(source, R.id.choose_age_confirm, "method 'confirmDissmiss'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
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
