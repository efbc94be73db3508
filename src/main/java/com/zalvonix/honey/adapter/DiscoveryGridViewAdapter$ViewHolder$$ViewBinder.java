/*
 * Connects each widget of a grid cell to the ViewHolder that DiscoveryGridViewAdapter keeps, and
 * releases those links again. bind looks up five views by id in the inflated cell and stores them
 * in the holder's fields; unbind clears the same five fields.
 */
package com.zalvonix.honey.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.branero.app.baby.R;

public class DiscoveryGridViewAdapter$ViewHolder$$ViewBinder<T extends DiscoveryGridViewAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup fails at once with the quoted field name if the id is missing from the layout.
   * castView then converts the view to the field's declared type, so every id must point at a
   * widget of the matching class.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.home_page_cell_age, "field 'ageGender'");
    target.ageGender = finder.castView(view, R.id.home_page_cell_age, "field 'ageGender'");
    view = finder.findRequiredView(source, R.id.home_page_cell_vip, "field 'imgVip'");
    target.imgVip = finder.castView(view, R.id.home_page_cell_vip, "field 'imgVip'");
    view = finder.findRequiredView(source, R.id.home_page_cell_online, "field 'online'");
    target.online = finder.castView(view, R.id.home_page_cell_online, "field 'online'");
    view = finder.findRequiredView(source, R.id.home_page_cell_portrait, "field 'portrait'");
    target.portrait = finder.castView(view, R.id.home_page_cell_portrait, "field 'portrait'");
    view = finder.findRequiredView(source, R.id.home_page_living, "field 'living'");
    target.living = finder.castView(view, R.id.home_page_living, "field 'living'");
  }

  /**
   * Nulling the fields lets the holder drop its references to the cell's views; the holder itself
   * is left in place.
   */
  @Override public void unbind(T target) {
    target.ageGender = null;
    target.imgVip = null;
    target.online = null;
    target.portrait = null;
    target.living = null;
  }
}
