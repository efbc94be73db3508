/*
 * Connects a SetWithdrawAccFrg to its two labels and two input fields, and sends okBt taps to
 * setaccount through a debouncing listener. okBt is not stored on the fragment, so unbind clears
 * only the four fields. okBt must still exist in the layout, or bind fails.
 */
package com.zalvonix.honey.wallet;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.branero.app.baby.R;

public class SetWithdrawAccFrg$$ViewBinder<T extends SetWithdrawAccFrg> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.aliacc, "field 'aliacc'");
    target.aliacc = finder.castView(view, R.id.aliacc, "field 'aliacc'");
    view = finder.findRequiredView(source, R.id.aliaccEt, "field 'aliaccEt'");
    target.aliaccEt = finder.castView(view, R.id.aliaccEt, "field 'aliaccEt'");
    view = finder.findRequiredView(source, R.id.aliname, "field 'aliname'");
    target.aliname = finder.castView(view, R.id.aliname, "field 'aliname'");
    view = finder.findRequiredView(source, R.id.nameEt, "field 'nameEt'");
    target.nameEt = finder.castView(view, R.id.nameEt, "field 'nameEt'");
    // The description names only the method, because no field receives okBt.
    view = finder.findRequiredView(source, R.id.okBt, "method 'setaccount'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.setaccount();
      }
    });
  }

  @Override public void unbind(T target) {
    target.aliacc = null;
    target.aliaccEt = null;
    target.aliname = null;
    target.nameEt = null;
  }
}
