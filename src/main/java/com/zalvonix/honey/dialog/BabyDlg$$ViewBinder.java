/*
 * Binds the baby dialog's portrait image, gender text and name input into fields, and sends clicks
 * on baby_confirm to confirm through a debouncing listener, after the base binder has run. All
 * four ids are required in the layout. Unbind sets the three view fields back to null after the
 * base unbind.
 */
package com.zalvonix.honey.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.branero.app.baby.R;

public class BabyDlg$$ViewBinder<T extends BabyDlg> extends BaseDialog$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.baby_portrait, "field 'portrait'");
    target.portrait = finder.castView(view, R.id.baby_portrait, "field 'portrait'");
    view = finder.findRequiredView(source, R.id.baby_gender, "field 'gender'");
    target.gender = finder.castView(view, R.id.baby_gender, "field 'gender'");
    view = finder.findRequiredView(source, R.id.baby_name, "field 'babyName'");
    target.babyName = finder.castView(view, R.id.baby_name, "field 'babyName'");
    view = finder.findRequiredView(source, R.id.baby_confirm, "method 'confirm'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          // confirm takes no view argument, so the clicked view is not passed on.
          target.confirm();
        }
      });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.portrait = null;
    target.gender = null;
    target.babyName = null;
  }
}
