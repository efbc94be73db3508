/*
 * Binds the ban button for the dialog subclass: the parent binder wires the inherited views first,
 * then bannedBt is looked up, and unbind clears it after the parent's fields.
 */
package com.zalvonix.honey.dialog;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import com.branero.app.baby.R;

public class UserInformationDialogRecder$$ViewBinder<T extends com.zalvonix.honey.dialog.UserInformationDialogRecder> extends com.zalvonix.honey.dialog.UserInformationDialog$$ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);
    View view;
    // findRequiredView makes binding fail if the layout lacks bannedBt.
    view = finder.findRequiredView(source, R.id.bannedBt, "field 'bannedBt'");
    target.bannedBt = finder.castView(view, R.id.bannedBt, "field 'bannedBt'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);
    target.bannedBt = null;
  }
}
