/*
 * Binds CityFrg's city list and alphabet bar from the inflated view; both IDs are required, so
 * bind fails if either is missing, and unbind nulls the two fields so the fragment stops holding
 * the views.
 */
package com.zalvonix.honey.frg;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.branero.app.baby.R;

public class CityFrg$$ViewBinder<T extends com.zalvonix.honey.frg.CityFrg> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.frg_city_list_view, "field 'listView'");
    target.listView = finder.castView(view, R.id.frg_city_list_view, "field 'listView'");
    view = finder.findRequiredView(source, R.id.right_alphabet, "field 'alphabet'");
    target.alphabet = finder.castView(view, R.id.right_alphabet, "field 'alphabet'");
  }

  @Override public void unbind(T target) {
    target.listView = null;
    target.alphabet = null;
  }
}
