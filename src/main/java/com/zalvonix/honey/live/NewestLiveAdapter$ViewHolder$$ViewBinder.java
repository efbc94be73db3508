/*
 * Binds the four views of a newest-live grid cell into a holder and clears them again on unbind.
 * Every view is required: a missing id, or a view of the wrong type, throws during bind with the
 * field named in the message.
 */
package com.zalvonix.honey.live;

import android.view.View;

import butterknife.ButterKnife;

import com.branero.app.baby.R;

public class NewestLiveAdapter$ViewHolder$$ViewBinder<T extends com.zalvonix.honey.live.NewestLiveAdapter.ViewHolder>
		implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = (View) finder.findRequiredView(source, R.id.coverIv,
				"field 'coverIv'");
		target.coverIv = finder.castView(view, R.id.coverIv, "field 'coverIv'");
		view = (View) finder.findRequiredView(source, R.id.certificationTv,
				"field 'certificationTv'");
		target.certificationTv = finder.castView(view, R.id.certificationTv,
				"field 'certificationTv'");
		view = (View) finder.findRequiredView(source, R.id.vipIv,
				"field 'vipIv'");
		target.vipIv = finder.castView(view, R.id.vipIv, "field 'vipIv'");
		view = (View) finder.findRequiredView(source, R.id.ageSexTv,
				"field 'ageSexTv'");
		target.ageSexTv = finder.castView(view, R.id.ageSexTv, "field 'ageSexTv'");
	}

	@Override
	public void unbind(T target) {
		// Nulling the fields drops the holder's references to the cell views; the holder's pos is
		// left unchanged.
		target.coverIv = null;
		target.certificationTv = null;
		target.vipIv = null;
		target.ageSexTv = null;
	}
}
