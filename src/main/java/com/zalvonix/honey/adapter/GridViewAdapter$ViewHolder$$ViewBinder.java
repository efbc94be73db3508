/*
 * Binds the five views of a home grid cell to the matching fields of GridViewAdapter.ViewHolder,
 * and clears them again. Butter Knife routes GridViewAdapter's ButterKnife.bind(holder, cell) call
 * to bind here, and unbind is the reverse step.
 */
package com.zalvonix.honey.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.branero.app.baby.R;

// Generated code from Butter Knife. Do not modify!
public class GridViewAdapter$ViewHolder$$ViewBinder<T extends GridViewAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view goes through findRequiredView, which fails with the quoted field name when the id is
   * missing from the source. castView then checks the view type, and the name strings are used
   * only in those error messages.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.home_page_cell_age, "field 'ageGender'");
    target.ageGender = (TextView) finder.castView(view, R.id.home_page_cell_age, "field 'ageGender'");
    view = (View) finder.findRequiredView(source, R.id.home_page_cell_vip, "field 'imgVip'");
    target.imgVip = (ImageView) finder.castView(view, R.id.home_page_cell_vip, "field 'imgVip'");
    view = (View) finder.findRequiredView(source, R.id.home_page_cell_online, "field 'online'");
    target.online = (TextView) finder.castView(view, R.id.home_page_cell_online, "field 'online'");
    view = (View) finder.findRequiredView(source, R.id.home_page_cell_portrait, "field 'portrait'");
    target.portrait = (ImageView) finder.castView(view, R.id.home_page_cell_portrait, "field 'portrait'");
    view = (View) finder.findRequiredView(source, R.id.home_page_living, "field 'living'");
    target.living = (ImageView) finder.castView(view, R.id.home_page_living, "field 'living'");
  }

  /**
   * Nulls each field set in bind so the holder no longer refers to the cell's views.
   */
  @Override public void unbind(T target) {
    target.ageGender = null;
    target.imgVip = null;
    target.online = null;
    target.portrait = null;
    target.living = null;
  }
}
