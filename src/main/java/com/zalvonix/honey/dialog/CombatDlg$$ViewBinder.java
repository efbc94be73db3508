/*
 * Binds the eight views of the combat dialog layout onto CombatDlg's package-visible fields, after
 * the base binder has bound its own, and clears them again on unbind. Each view is looked up as
 * required, so a missing id throws instead of leaving a null field. castView converts each view to
 * the field's declared type. unbind mirrors bind: it calls super first, then nulls every field set
 * here, so the dialog keeps no view references once its view is gone.
 */
package com.zalvonix.honey.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.branero.app.baby.R;

import pl.droidsonroids.gif.GifImageView;

// Generated code from Butter Knife. Do not modify!
public class CombatDlg$$ViewBinder<T extends CombatDlg> extends BaseDialog$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // The quoted description is used only in the exception message when the id is absent from the
    // inflated layout or the view has the wrong type.
    view = finder.findRequiredView(source, R.id.my_baby_gif, "field 'myGif'");
    target.myGif = finder.castView(view, R.id.my_baby_gif, "field 'myGif'");
    view = finder.findRequiredView(source, R.id.enemy_baby_gif, "field 'enemyGif'");
    target.enemyGif = finder.castView(view, R.id.enemy_baby_gif, "field 'enemyGif'");
    view = finder.findRequiredView(source, R.id.cheer_gif, "field 'cheerGif'");
    target.cheerGif = finder.castView(view, R.id.cheer_gif, "field 'cheerGif'");
    view = finder.findRequiredView(source, R.id.countDown, "field 'countDownImg'");
    target.countDownImg = finder.castView(view, R.id.countDown, "field 'countDownImg'");
    view = finder.findRequiredView(source, R.id.dlg_combat_cheer_layout, "field 'cheerLayout'");
    target.cheerLayout = finder.castView(view, R.id.dlg_combat_cheer_layout, "field 'cheerLayout'");
    view = finder.findRequiredView(source, R.id.dlg_combat_cheer_bar, "field 'cheerBar'");
    target.cheerBar = finder.castView(view, R.id.dlg_combat_cheer_bar, "field 'cheerBar'");
    view = finder.findRequiredView(source, R.id.map_combat_portrait_first_nickname, "field 'myNameTV'");
    target.myNameTV = finder.castView(view, R.id.map_combat_portrait_first_nickname, "field 'myNameTV'");
    view = finder.findRequiredView(source, R.id.map_combat_portrait_second_nickname, "field 'enemyNameTV'");
    target.enemyNameTV = finder.castView(view, R.id.map_combat_portrait_second_nickname, "field 'enemyNameTV'");
  }

  /**
   * Any field added to bind must also be nulled here, or the dialog keeps its view after
   * unbinding.
   */
  @Override public void unbind(T target) {
    super.unbind(target);

    target.myGif = null;
    target.enemyGif = null;
    target.cheerGif = null;
    target.countDownImg = null;
    target.cheerLayout = null;
    target.cheerBar = null;
    target.myNameTV = null;
    target.enemyNameTV = null;
  }
}
