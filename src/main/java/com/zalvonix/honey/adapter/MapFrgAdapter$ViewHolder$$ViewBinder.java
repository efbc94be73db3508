/*
 * Butter Knife binder that assigns a map cell's portrait image to
 * MapFrgAdapter.ViewHolder.portrait and nulls it again in unbind.
 */
package com.zalvonix.honey.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.branero.app.baby.R;

// Generated code from Butter Knife. Do not modify!
public class MapFrgAdapter$ViewHolder$$ViewBinder<T extends MapFrgAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Fails with the quoted field name if the inflated cell lacks this id.
    view = (View) finder.findRequiredView(source, R.id.cell_map_frg_portrait, "field 'portrait'");
    target.portrait = (ImageView) finder.castView(view, R.id.cell_map_frg_portrait, "field 'portrait'");
  }

  @Override public void unbind(T target) {
    target.portrait = null;
  }
}
