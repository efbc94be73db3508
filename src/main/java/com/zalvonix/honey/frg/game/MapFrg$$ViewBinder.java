/*
 * Binds the view with id on_battle_map_view to MapFrg's mapView field, failing if that view is
 * absent, and clears the field again on unbind so the fragment drops its view reference.
 */
package com.zalvonix.honey.frg.game;

import android.view.View;

import butterknife.ButterKnife;

import com.amap.api.maps2d.MapView;
import com.branero.app.baby.R;

public class MapFrg$$ViewBinder<T extends MapFrg> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.on_battle_map_view, "field 'mapView'");
    target.mapView = finder.castView(view, R.id.on_battle_map_view, "field 'mapView'");
  }

  @Override public void unbind(T target) {
    target.mapView = null;
  }
}
