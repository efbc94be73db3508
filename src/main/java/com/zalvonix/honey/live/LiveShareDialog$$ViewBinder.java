/*
 * Wires the five clickable views of the share dialog to its click method, after the parent binder
 * binds whatever the base dialog needs. Each view is looked up as required, so a layout without
 * any one of these ids fails at bind time rather than on the first click.
 */
package com.zalvonix.honey.live;

import android.view.View;

import butterknife.ButterKnife;

import com.branero.app.baby.R;

public class LiveShareDialog$$ViewBinder<T extends com.zalvonix.honey.live.LiveShareDialog>
		extends com.zalvonix.honey.dialog.BaseDialog$$ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		super.bind(finder, target, source);
		View view;
		view = (View) finder.findRequiredView(source, R.id.dlg_whole,
				"method 'click'");
		// Each listener debounces, so a second tap that lands before the main thread re-enables
		// clicks is dropped; all five pass the tapped view to the same click method.
		view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.click(p0);
			}
		});
		view = (View) finder.findRequiredView(source, R.id.wxRl,
				"method 'click'");
		view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.click(p0);
			}
		});
		view = (View) finder.findRequiredView(source, R.id.momentsRl,
				"method 'click'");
		view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.click(p0);
			}
		});
		view = (View) finder.findRequiredView(source, R.id.qqRl,
				"method 'click'");
		view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.click(p0);
			}
		});
		view = (View) finder.findRequiredView(source, R.id.qqZoneRl,
				"method 'click'");
		view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.click(p0);
			}
		});
	}

	@Override
	public void unbind(T target) {
		super.unbind(target);
	}
}
