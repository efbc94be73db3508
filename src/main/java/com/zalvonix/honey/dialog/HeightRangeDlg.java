/*
 * Dialog that picks a lower and an upper height, each between 50 and 250, and reports the pair as
 * strings when confirmed. setRange seeds lhsValue and rhsValue, and onCreateView copies them into
 * the two labels. Tapping a label opens a PickTextDlg whose choices are bounded by the other
 * side's shown value, so the lower bound never exceeds the upper. confirmDissmiss closes the
 * dialog and hands both strings to the RangeListener.
 */
package com.zalvonix.honey.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalvonix.honey.util.TypeSafer;
import com.branero.app.baby.R;

import java.util.ArrayList;

public class HeightRangeDlg extends BaseDialog {

	private final int MIN_VALUE = 50;
	private final int MAX_VALUE = 250;

	@Bind(R.id.text_lhs) TextView lhsTV;
	@Bind(R.id.text_rhs) TextView rhsTV;

	private View rootView;

	private RangeListener rangeListener;
	/**
	 * Defaults match MIN_VALUE and MAX_VALUE, so an unseeded dialog shows the full range.
	 */
	String lhsValue = "50";
	String rhsValue = "250";

	public HeightRangeDlg() {
		super();
	}

	public void setRangeListener(RangeListener rangeListener) {
		this.rangeListener = rangeListener;
	}

	/**
	 * A null or out-of-range argument keeps the current value. The values reach the labels only in
	 * onCreateView, so this must be called before the view is built.
	 */
	public void setRange(Integer lhs, Integer rhs) {
		if (lhs != null) {
			if (lhs >= MIN_VALUE && lhs <= MAX_VALUE)
				lhsValue = Integer.toString(lhs);
		}
		if (rhs != null) {
			if (rhs >= MIN_VALUE && rhs <= MAX_VALUE)
				rhsValue = Integer.toString(rhs);
		}
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		rootView = inflater.inflate(R.layout.dlg_height_range, container,false);
		ButterKnife.bind(this, rootView);

		lhsTV.setText(lhsValue);
		rhsTV.setText(rhsValue);

		return rootView;
	}

	@OnClick({R.id.range_confirm})
	public void confirmDissmiss() {

		// The dialog is dismissed before the listener runs, so the listener receives the last
		// picked strings after the dialog has closed.
		dismiss();
		if (rangeListener != null) {
			rangeListener.onRange(lhsValue, rhsValue);
		}
	}

	@OnClick({R.id.text_lhs})
	public void chooseLhs(TextView tv) {

		final ArrayList<String> values = new ArrayList<>();
		int rhs = TypeSafer.parseInt(rhsTV.getText().toString());
		final int[] pos = {0};
		// Choices run from MIN_VALUE up to the shown upper bound. For example, with rhs 70 and
		// lhsValue "60" the list is 50..70 (21 entries) and pos is 10. If lhsValue isn't in the
		// list, pos stays 0.
		for (int i = MIN_VALUE; i <= rhs; ++i) {
			values.add(i + "");
			if (String.valueOf(i).equals(lhsValue))
				pos[0] = i - MIN_VALUE;
		}

		PickTextDlg pick = new PickTextDlg();
		pick.setActivity(getActivity());
		pick.setLabels(values).setPositions(pos);
		pick.setListener(new PickTextDlg.PickerListener() {
			@Override
			public void onPicked(int... positions) {
				// positions[0] indexes the list built for this picker, so the stored value is one
				// of the offered strings.
				lhsValue = values.get(positions[0]);
				lhsTV.setText(lhsValue);
			}
		});
		pick.show(getFragmentManager(), "PickerTextDlg");
	}

	@OnClick({R.id.text_rhs})
	public void chooseRhs(TextView tv) {

		final ArrayList<String> values = new ArrayList<>();
		Integer lhs = TypeSafer.parseInt(lhsTV.getText().toString());
		final int[] pos = {0};
		// Choices start at the shown lhs, so a picked rhs is never below it. The list
		// runs up to MAX_VALUE, inclusive.
		for (int i = lhs; i <= MAX_VALUE; ++i) {
			values.add(i + "");
			if (String.valueOf(i).equals(rhsValue))
				pos[0] = i - lhs;
		}

		PickTextDlg pick = new PickTextDlg();
		pick.setActivity(getActivity());
		pick.setLabels(values).setPositions(pos);
		pick.setListener(new PickTextDlg.PickerListener() {
			@Override
			public void onPicked(int... positions) {
				rhsValue = values.get(positions[0]);
				rhsTV.setText(rhsValue);
			}
		});
		pick.show(getFragmentManager(), "PickerTextDlg");
	}

	/**
	 * Receives the lower and upper values as decimal strings, in that order.
	 */
	public interface RangeListener {
		void onRange(String lhs, String rhs);
	}
}
