/*
 * Base view binder for the dialogs. It looks up two optional container views by id and stores them
 * on the dialog, then clears them on unbind; subclass binders call super before their own steps.
 */
package com.zalvonix.honey.dialog;

import android.view.View;

import butterknife.ButterKnife;

import com.branero.app.baby.R;

public class BaseDialog$$ViewBinder<T extends BaseDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    View view;
    // findOptionalView gives null when the layout lacks the id, so layouts without these
    // containers still bind.
    view = finder.findOptionalView(source, R.id.dlg_whole, null);
    target.dlgView = view;
    view = finder.findOptionalView(source, R.id.dlg_frame, null);
    target.frmView = view;
  }

  @Override public void unbind(T target) {

    target.dlgView = null;
    target.frmView = null;
  }
}
