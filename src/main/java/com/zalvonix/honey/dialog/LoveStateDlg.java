/*
 * Single-column picker of five relationship states, built on PickTextDlg. setState preselects the
 * label equal to EnumCenter.loveStatus(gid). When no labels were set before creation, onCreate
 * fills the list with the first state selected. setListener forwards the picked positions to a
 * LoveStateListener.
 */
package com.zalvonix.honey.dialog;

import android.os.Bundle;

import com.mellabex.baby.EnumCenter;

import java.util.ArrayList;
import java.util.List;

public class LoveStateDlg extends PickTextDlg {


	private String[] stateLabels = new String[] {
			"单身",
			"貌似恋爱",
			"恋爱中",
			"已婚",
			"离异"
	};

	public interface LoveStateListener {
		void statePicked(int... positions);
	}

	public LoveStateDlg setState(int gid) {
		this.fillState(EnumCenter.loveStatus(gid));
		return this;
	}

	public LoveStateDlg setListener(final LoveStateListener listener) {
		setListener(new PickerListener() {
			@Override public void onPicked(int... positions) { listener.statePicked(positions); }
		});
		return this;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if(labels == null)
			fillState(null);
	}
	private void fillState(String curP) {
		// Selection defaults to index 0 when curP matches no label, including null. The local
		// labels array shadows the inherited field and is handed to setLabels.
		List<String> labels[] = new List[1]; int pos[] = {0};
		labels[0] = new ArrayList<>();
		for (int i = 0; i <= stateLabels.length - 1; ++i) {
			if (stateLabels[i].equals(curP))
				pos[0] = i;
			labels[0].add(String.format("%s", stateLabels[i]));
		}
		this.setLabels(labels).setPositions(pos);
		this.setFreezedColumns(1);
	}
}
