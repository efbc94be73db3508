/*
 * Shows a share sheet whose four rows hand off to a callback supplied by the caller, while a tap
 * on the whole-dialog view only closes it. The callback is set through a chainable setter before
 * showing; views are bound when the view is created and unbound when it is destroyed.
 */
package com.zalvonix.honey.live;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalvonix.honey.dialog.BaseDialog;
import com.branero.app.baby.R;

public class LiveShareDialog extends BaseDialog {
	public interface HandleShare {
		public void onWx();

		public void onMoments();

		public void onQZone();

		public void onQQ();

	}

	/**
	 * Must be set before any share row is tapped, because click calls it without a null check.
	 */
	private HandleShare handleShare;

	public LiveShareDialog setHandleShare(HandleShare handleShare) {
		this.handleShare = handleShare;
		return this;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.dlg_live_share, container, false);
		ButterKnife.bind(this, view);
		setActivity(getActivity());
		return view;
	}

	@OnClick({ R.id.dlg_whole, R.id.wxRl, R.id.momentsRl, R.id.qqRl, R.id.qqZoneRl })
	void click(View v) {
		switch (v.getId()) {
		case R.id.dlg_whole:
			dismiss();
			break;
		case R.id.wxRl:
			// Each share case dismisses the dialog first and then notifies the callback.
			dismiss();
			handleShare.onWx();
			break;
		case R.id.momentsRl:
			dismiss();
			handleShare.onMoments();
			break;
		case R.id.qqRl:
			dismiss();
			handleShare.onQQ();
			break;
		case R.id.qqZoneRl:
			dismiss();
			handleShare.onQZone();
			break;
		default:
			break;
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		ButterKnife.unbind(this);
	}
}
