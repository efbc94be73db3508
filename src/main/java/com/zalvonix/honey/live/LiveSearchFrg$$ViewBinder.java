/*
 * Binds the five views LiveSearchFrg uses: search box, result list, search button, root layout and
 * empty-state group. Each is looked up by resource id and cast to its field's type, and no
 * listeners are attached here. unbind nulls all five, so the fragment drops its view references
 * once unbound.
 */
package com.zalvonix.honey.live;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.zalvonix.honey.refresh.PullableListView;
import com.branero.app.baby.R;

public class LiveSearchFrg$$ViewBinder<T extends LiveSearchFrg> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.searchEt, "field 'searchEt'");
    target.searchEt = finder.castView(view, R.id.searchEt, "field 'searchEt'");
    view = finder.findRequiredView(source, R.id.frg_search_listview, "field 'frgSearchListview'");
    target.frgSearchListview = finder.castView(view, R.id.frg_search_listview, "field 'frgSearchListview'");
    view = finder.findRequiredView(source, R.id.searchIb, "field 'searchIb'");
    target.searchIb = finder.castView(view, R.id.searchIb, "field 'searchIb'");
    view = finder.findRequiredView(source, R.id.mainView, "field 'mainView'");
    target.mainView = finder.castView(view, R.id.mainView, "field 'mainView'");
    // emptyView is bound only as a ViewGroup; the fragment looks up its inner text view itself.
    view = finder.findRequiredView(source, R.id.emptyView, "field 'emptyView'");
    target.emptyView = finder.castView(view, R.id.emptyView, "field 'emptyView'");
  }

  @Override public void unbind(T target) {
    target.searchEt = null;
    target.frgSearchListview = null;
    target.searchIb = null;
    target.mainView = null;
    target.emptyView = null;
  }
}
