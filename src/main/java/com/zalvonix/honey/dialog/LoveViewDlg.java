/*
 * Single-column picker of four statements about love, built on PickTextDlg. setLove preselects the
 * statement equal to EnumCenter.loveView(gid). When no labels were set before creation, onCreate
 * fills the list with the first statement selected. setListener adapts the picker callback so the
 * caller receives positions through LoveViewListener.
 */
package com.zalvonix.honey.dialog;

import android.os.Bundle;

import com.mellabex.baby.EnumCenter;

import java.util.ArrayList;
import java.util.List;

public class LoveViewDlg extends PickTextDlg {


	private String[] loveLabels = new String[] {
			"经历许多,现在只想简简单单,相爱到老",
			"向往忠贞不渝的爱情,但现实太残酷",
			"哪怕王菲和李亚鹏分手了,我仍相信爱情",
			"有时麻木得已经对感情不抱期望了,但还是期待那可能出现的美好未来"
	};

	public interface LoveViewListener {
		void lovePicked(int... positions);
	}

	public LoveViewDlg setLove(int gid) {
		this.fillLove(EnumCenter.loveView(gid));
		return this;
	}

	public LoveViewDlg setListener(final LoveViewListener listener) {
		setListener(new PickerListener() {
			@Override public void onPicked(int... positions) { listener.lovePicked(positions); }
		});
		return this;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Filling only when labels is still null keeps a selection made by setLove before
		// creation.
		if (labels == null)
			fillLove(null);
	}

	private void fillLove(String curP) {
		// Selection defaults to index 0 when curP matches no statement; matching is exact string
		// equality.
		List<String> labels[] = new List[1]; int pos[] = {0};
		labels[0] = new ArrayList<>();
		for (int i = 0; i <= loveLabels.length - 1; ++i) {
			if (loveLabels[i].equals(curP))
				pos[0] = i;
			labels[0].add(String.format("%s",loveLabels[i]));
		}
		this.setLabels(labels).setPositions(pos);
		this.setFreezedColumns(1);
	}
}
