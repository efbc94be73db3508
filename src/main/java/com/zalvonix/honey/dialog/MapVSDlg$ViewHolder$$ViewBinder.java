/*
 * Fills the stat fields of a MapVSDlg.ViewHolder from whichever container is passed as source, so
 * one holder type can read either the player's or the opponent's info panel. Each id must be
 * present in that container, and experience is kept as a plain View because its width, not its
 * text, is changed.
 */
package com.zalvonix.honey.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.branero.app.baby.R;

public class MapVSDlg$ViewHolder$$ViewBinder<T extends MapVSDlg.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    View view;
    view = finder.findRequiredView(source, R.id.baby_nickname, "field 'babyName'");
    target.babyName = finder.castView(view, R.id.baby_nickname, "field 'babyName'");
    view = finder.findRequiredView(source, R.id.baby_attack, "field 'attack'");
    target.attack = finder.castView(view, R.id.baby_attack, "field 'attack'");
    view = finder.findRequiredView(source, R.id.baby_iq, "field 'iq'");
    target.iq = finder.castView(view, R.id.baby_iq, "field 'iq'");
    view = finder.findRequiredView(source, R.id.baby_blood, "field 'blood'");
    target.blood = finder.castView(view, R.id.baby_blood, "field 'blood'");
    view = finder.findRequiredView(source, R.id.baby_level, "field 'level'");
    target.level = finder.castView(view, R.id.baby_level, "field 'level'");
    view = finder.findRequiredView(source, R.id.baby_experience, "field 'experience'");
    target.experience = view;
  }

  /**
   * Nulling the fields lets the holder drop its references to the panel's views.
   */
  @Override public void unbind(T target) {

    target.babyName = null;
    target.attack = null;
    target.iq = null;
    target.blood = null;
    target.level = null;
    target.experience = null;
  }
}
