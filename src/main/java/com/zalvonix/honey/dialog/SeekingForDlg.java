/*
 * Offers a one-column text picker of seeking options, built on PickTextDlg. setSeeking turns an
 * int code into a label through EnumCenter.seeking and preselects the row with that label. If
 * labels is still empty at onCreate, the column is filled with the first row selected. setListener
 * wraps a SeekiingForListener in a PickerListener, so picked positions are passed through
 * unchanged.
 */
package com.zalvonix.honey.dialog;

import android.os.Bundle;

import com.mellabex.baby.EnumCenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 交友目的选择对话框
 */
public class SeekingForDlg extends PickTextDlg {
    private String[] seekingOptions = {"普通朋友", "恋人", "知己", "基友", "后宫", "你懂的！", "结婚对象"};

    public interface SeekiingForListener {
        void seekingPicked(int... op);
    }

    public SeekingForDlg setSeeking(int seeking) {
        fillSeeking(EnumCenter.seeking(seeking));
        return this;
    }

    public SeekingForDlg setListener(final SeekiingForListener listener) {
        super.setListener(new PickerListener() {
            @Override
            public void onPicked(int... op) {
                listener.seekingPicked(op);
            }
        });
        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the column and selection that setSeeking made before the dialog was created, and
        // fills the defaults only when nothing was set.
        if (labels == null) {
            fillSeeking(null);
        }
    }

    /**
     * Builds a single column that lists every option in order. ps[0] becomes the index of the
     * option equal to curP, or stays 0 when curP is null or matches nothing. For example, curP
     * "知己" gives ps[0] = 2.
     */
    private void fillSeeking(String curP) {
        List<String>[] labels = new ArrayList[1];
        int[] ps = new int[1];
        ps[0] = 0;
        labels[0] = new ArrayList<>();
        for (int i = 0; i <= this.seekingOptions.length - 1; i++) {
            if (this.seekingOptions[i].equals(curP)) {
                ps[0] = i;
            }
            labels[0].add(String.format("%s", this.seekingOptions[i]));
        }

        setLabels(labels).setPositions(ps);
        setFreezedColumns(1);
    }

}
