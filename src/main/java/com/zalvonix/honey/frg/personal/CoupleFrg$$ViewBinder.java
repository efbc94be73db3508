/*
 * Binds CoupleFrg's list and its empty-state container: frg_couple_list goes to listView and
 * no_person goes to group. Each is found by ID and cast, and unbind nulls both. A missing view
 * throws, with the field name in the message.
 */
package com.zalvonix.honey.frg.personal;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.branero.app.baby.R;

public class CoupleFrg$$ViewBinder<T extends com.zalvonix.honey.frg.personal.CoupleFrg> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.frg_couple_list, "field 'listView'");
    target.listView = finder.castView(view, R.id.frg_couple_list, "field 'listView'");
    view = finder.findRequiredView(source, R.id.no_person, "field 'group'");
    target.group = finder.castView(view, R.id.no_person, "field 'group'");
  }

  @Override public void unbind(T target) {
    target.listView = null;
    target.group = null;
  }
}
