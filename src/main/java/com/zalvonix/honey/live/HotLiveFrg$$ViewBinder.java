/*
 * ButterKnife view binder for HotLiveFrg. On bind it looks up the required hot_ll_parent view in
 * the source and stores it in the target's mLl_parent field. On unbind it sets that field back to
 * null.
 */
package com.zalvonix.honey.live;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.branero.app.baby.R;

public class HotLiveFrg$$ViewBinder<T extends HotLiveFrg> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.hot_ll_parent, "field 'mLl_parent'");
    target.mLl_parent = finder.castView(view, R.id.hot_ll_parent, "field 'mLl_parent'");
  }

  @Override public void unbind(T target) {
    target.mLl_parent = null;
  }
}
