/*
 * Binds the result dialog's four views and wires its confirm and share buttons to resultConfirm
 * and shareConfirm through debouncing listeners. The shell row is kept as a plain View, so no cast
 * is needed. unbind nulls the four view fields after the base binder's unbind; the click listeners
 * stay on their views.
 */
package com.zalvonix.honey.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.branero.app.baby.R;

// Generated code from Butter Knife. Do not modify!
public class CombatResultDlg$$ViewBinder<T extends CombatResultDlg> extends BaseDialog$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.combat_result_image, "field 'resultImage'");
    target.resultImage = finder.castView(view, R.id.combat_result_image, "field 'resultImage'");
    view = finder.findRequiredView(source, R.id.dlg_combat_result_shell_layout, "field 'shellLayout'");
    // The field is declared as View, so the found view is assigned directly without castView.
    target.shellLayout = view;
    view = finder.findRequiredView(source, R.id.dlg_combat_result_glamour, "field 'glamourTV'");
    target.glamourTV = finder.castView(view, R.id.dlg_combat_result_glamour, "field 'glamourTV'");
    view = finder.findRequiredView(source, R.id.dlg_combat_result_shell, "field 'shellTV'");
    target.shellTV = finder.castView(view, R.id.dlg_combat_result_shell, "field 'shellTV'");
    view = finder.findRequiredView(source, R.id.combat_result_confirm, "method 'resultConfirm'");
    // Butter Knife's debouncing listener drops a repeated tap that arrives before the previous one
    // has been dispatched, so a double tap calls resultConfirm only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.resultConfirm();
      }
    });
    view = finder.findRequiredView(source, R.id.combat_result_share, "method 'shareConfirm'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.shareConfirm();
      }
    });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.resultImage = null;
    target.shellLayout = null;
    target.glamourTV = null;
    target.shellTV = null;
  }
}
