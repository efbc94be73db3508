/*
 * Binds the newest-live fragment's empty-state container and the layout that later receives the
 * pull-to-refresh grid, and nulls both on unbind.
 */
package com.zalvonix.honey.live;

import android.view.View;

import butterknife.ButterKnife;

import com.branero.app.baby.R;

public class NewestLiveFrg$$ViewBinder<T extends com.zalvonix.honey.live.NewestLiveFrg>
		implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = (View) finder.findRequiredView(source, R.id.emptyView,
				"field 'emptyView'");
		target.emptyView = finder.castView(view, R.id.emptyView,
				"field 'emptyView'");
		// The view with id new_ll_parent fills the field mLl_parent; a missing view or a wrong
		// type throws.
		view = (View) finder.findRequiredView(source, R.id.new_ll_parent,
				"field 'mLl_parent'");
		target.mLl_parent = finder.castView(view, R.id.new_ll_parent,
				"field 'mLl_parent'");
	}

	@Override
	public void unbind(T target) {
		target.emptyView = null;
		target.mLl_parent = null;
	}
}
