/*
 * Single-column picker of seven monthly income brackets, built on PickTextDlg. setIncome
 * preselects the bracket whose label equals EnumCenter.earning(gid). When no labels were set
 * before creation, onCreate fills the list with nothing matched.
 */
package com.zalvonix.honey.dialog;

import android.os.Bundle;

import com.mellabex.baby.EnumCenter;

import java.util.ArrayList;
import java.util.List;

public class IncomeDlg extends PickTextDlg {


	private String[] incomeLabels = new String[] {
			"3000元/月以下",
			"3000-6000元/月",
			"6000-10000元/月",
			"10000-15000元/月",
			"15000-20000元/月",
			"20000-50000元/月",
			"50000元/月以上"
	};

	public interface IncomeViewListener {
		void incomePicked(int... positions);
	}

	public IncomeDlg setIncome(int gid) {
		this.fillIncome(EnumCenter.earning(gid));
		return this;
	}

	/**
	 * Adapts the picker callback so the caller gets the picked positions through
	 * IncomeViewListener.
	 */
	public IncomeDlg setListener(final IncomeViewListener listener) {
		setListener(new PickerListener() {
			@Override public void onPicked(int... positions) { listener.incomePicked(positions); }
		});
		return this;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (labels == null)
			fillIncome(null);
	}

	private void fillIncome(String curP) {
		// The selection defaults to index 1, the second bracket, when curP matches no label,
		// including when it is null.
		List<String> labels[] = new List[1]; int pos[] = {1};
		labels[0] = new ArrayList<>();
		for (int i = 0; i <= incomeLabels.length - 1; ++i) {
			if (incomeLabels[i].equals(curP))
				pos[0] = i;
			labels[0].add(String.format("%s", incomeLabels[i]));
		}
		this.setLabels(labels).setPositions(pos);
		this.setFreezedColumns(1);
	}
}
