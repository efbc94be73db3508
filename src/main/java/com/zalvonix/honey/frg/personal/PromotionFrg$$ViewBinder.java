/*
 * Fills PromotionFrg's listView field with the activity_list view from the inflated layout, and
 * nulls it on unbind. No click listeners are set here.
 */
package com.zalvonix.honey.frg.personal;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.branero.app.baby.R;

public class PromotionFrg$$ViewBinder<T extends PromotionFrg> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.activity_list, "field 'listView'");
    target.listView = finder.castView(view, R.id.activity_list, "field 'listView'");
  }

  @Override public void unbind(T target) {
    target.listView = null;
  }
}
