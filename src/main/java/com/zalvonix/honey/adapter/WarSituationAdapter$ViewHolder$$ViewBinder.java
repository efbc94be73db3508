/*
 * Looks up the five views of a battle-record cell by resource id, stores them in a ViewHolder and
 * clears them on unbind. Every lookup is required, so a layout that lacks one of the ids, or uses
 * a different view type for it, fails binding at once with the field name. It does not leave the
 * field null. Field names differ from the ids, which all carry the cell_war_situation_ prefix.
 */
package com.zalvonix.honey.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.branero.app.baby.R;

public class WarSituationAdapter$ViewHolder$$ViewBinder<T extends WarSituationAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.cell_war_situation_nickname, "field 'nickname'");
    target.nickname = (TextView) finder.castView(view, R.id.cell_war_situation_nickname, "field 'nickname'");
    view = (View) finder.findRequiredView(source, R.id.cell_war_situation_city, "field 'city'");
    target.city = (TextView) finder.castView(view, R.id.cell_war_situation_city, "field 'city'");
    view = (View) finder.findRequiredView(source, R.id.cell_war_situation_portrait, "field 'portrait'");
    target.portrait = (ImageView) finder.castView(view, R.id.cell_war_situation_portrait, "field 'portrait'");
    view = (View) finder.findRequiredView(source, R.id.cell_war_situation_desc, "field 'desc'");
    target.desc = (TextView) finder.castView(view, R.id.cell_war_situation_desc, "field 'desc'");
    view = (View) finder.findRequiredView(source, R.id.cell_war_situation_result, "field 'result'");
    target.result = (ImageView) finder.castView(view, R.id.cell_war_situation_result, "field 'result'");
  }

  @Override
  public void unbind(T target) {
    target.nickname = null;
    target.city = null;
    target.portrait = null;
    target.desc = null;
    target.result = null;
  }
}
