/*
 * Connects FollowLiveFrg's two view fields to their layout views. bind looks up the empty-state
 * container and the list's parent layout by id in source and casts each one to its field type.
 * unbind sets both fields back to null.
 */
package com.zalvonix.honey.live;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.branero.app.baby.R;

public class FollowLiveFrg$$ViewBinder<T extends FollowLiveFrg> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.emptyView, "field 'emptyView'");
    target.emptyView = finder.castView(view, R.id.emptyView, "field 'emptyView'");
    view = finder.findRequiredView(source, R.id.follow_ll_parent, "field 'mLl_parent'");
    target.mLl_parent = finder.castView(view, R.id.follow_ll_parent, "field 'mLl_parent'");
  }

  @Override public void unbind(T target) {
    target.emptyView = null;
    target.mLl_parent = null;
  }
}
