/*
 * A single-column picker of six education levels built on PickTextDlg. setDegree converts an int
 * through EnumCenter.degree to a level name and preselects it. onCreate fills the list with the
 * default selection only if no labels were set earlier. The listener receives the raw picked
 * indices, not names.
 */
package com.zalvonix.honey.dialog;

import android.os.Bundle;

import com.mellabex.baby.EnumCenter;

import java.util.ArrayList;
import java.util.List;

public class DegreeDlg extends PickTextDlg {
    private String[] degreeNames = {"小学", "初中", "高中", "大学", "研究生", "博士"};

    /**
     * Must be called before onCreate for the chosen level to be preselected; otherwise onCreate
     * fills the defaults.
     */
    public DegreeDlg setDegree(int curP) {
        fillDegree(EnumCenter.degree(curP));
        return this;
    }

    public DegreeDlg setListener(final DegreeViewListener listener) {
        PickerListener pickerListener = new PickerListener() {
            @Override
            public void onPicked(int... whichs) {
                // Passes the indices straight through; index i maps to degreeNames[i].
                listener.degreePicked(whichs);
            }
        };
        setListener(pickerListener);
        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (labels == null) {
            fillDegree(null);
        }

    }

    private void fillDegree(String curP) {
        List[] ls = new List[1];
        // Index 3, the fourth name, is preselected whenever curP is null or matches no name.
        int[] ps = new int[]{3};
        ls[0] = new ArrayList<String>();
        List<String>[] ss = ls;
        for (int i = 0; i <= degreeNames.length - 1; i++) {
            // A null or unknown curP never matches, so the default position stays.
            if (degreeNames[i].equals(curP)) {
                ps[0] = i;
            }
            ss[0].add(String.format("%s", degreeNames[i]));
        }
        setLabels(ss).setPositions(ps);
        setFreezedColumns(1);
    }

    public interface DegreeViewListener {
        void degreePicked(int... whichs);
    }
}
