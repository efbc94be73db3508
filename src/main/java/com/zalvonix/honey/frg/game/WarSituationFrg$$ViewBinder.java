/*
 * Looks up the required war_situation_list view in the given source and stores it in the
 * fragment's listView field on bind. Unbind sets that field back to null, so the fragment keeps no
 * reference to the view.
 */
package com.zalvonix.honey.frg.game;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.branero.app.baby.R;

public class WarSituationFrg$$ViewBinder<T extends WarSituationFrg> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.war_situation_list, "field 'listView'");
    target.listView = finder.castView(view, R.id.war_situation_list, "field 'listView'");
  }

  @Override public void unbind(T target) {
    target.listView = null;
  }
}
