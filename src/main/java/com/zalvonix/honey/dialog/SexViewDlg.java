/*
 * Offers a one-column text picker of sex-view options, built on PickTextDlg. setSex turns an int
 * code into a label through EnumCenter.sexView and preselects the matching row. If labels is still
 * empty at onCreate, the column is filled with row 0 selected. setListener adapts PickerListener
 * callbacks to a SexViewListener.
 */
package com.zalvonix.honey.dialog;

import android.os.Bundle;

import com.mellabex.baby.EnumCenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 性观念选择对话框
 */
public class SexViewDlg extends PickTextDlg {
    private String[] sexOptions = {"保守", "保守且无性经历", "顺其自然的感觉", "享受两情相悦的性爱", "开放", "疯狂"};

    public interface SexViewListener {
        void sexPicked(int... op);
    }

    public SexViewDlg setSex(int sex) {
        fillSex(EnumCenter.sexView(sex));
        return this;
    }

    public SexViewDlg setListener(final SexViewListener listener) {
        super.setListener(new PickerListener() {
            @Override
            public void onPicked(int... op) {
                listener.sexPicked(op);
            }
        });
        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps a selection already made by setSex, and builds the defaults only when nothing was
        // filled before creation.
        if (labels == null) {
            fillSex(null);
        }
    }

    /**
     * Lists every option in a single column. ps[0] is the index of the option equal to curP,
     * otherwise 0. For example, curP "开放" gives 4, and a null or unknown label gives 0.
     */
    private void fillSex(String curP) {
        List<String>[] labels = new ArrayList[1];
        int[] ps = new int[1];
        ps[0] = 0;
        labels[0] = new ArrayList<>();
        for (int i = 0; i <= this.sexOptions.length - 1; i++) {
            if (this.sexOptions[i].equals(curP)) {
                ps[0] = i;
            }
            labels[0].add(String.format("%s", this.sexOptions[i]));
        }

        setLabels(labels).setPositions(ps);
        setFreezedColumns(1);
    }

}
