/*
 * Shows one ScrollerNumberPicker per labels list inside pickerGroup, each starting at the index
 * given through setPositions, or 0. The setters must run before onCreateView, because addPickers
 * reads labels, indexs and columns only then. Confirm collects getSelected() from every picker
 * into an array, passes it to the listener, then dismisses. The backdrop and the cancel button
 * dismiss without calling the listener. Frozen columns get disabled pickers but still report their
 * selection.
 */
package com.zalvonix.honey.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalvonix.honey.widget.ScrollerNumberPicker;
import com.branero.app.baby.R;

import java.util.List;

/**
 * 单组或者多组文字的弹出选择框: one picker column per labels list. Confirm reports the picked
 * row of every column, in column order.
 */
public class PickTextDlg extends BaseDialog {
    public interface PickerListener {
        void onPicked(int... positions);
    }

    @Bind(R.id.scroller_group)
    LinearLayout pickerGroup;

    /**
     * labels[i] holds the rows of column i. It is protected so subclasses can test whether it has
     * been filled.
     */
    protected List<String>[] labels;
    /**
     * The starting row for each column; it may be shorter than labels, and missing entries start
     * at 0.
     */
    private int[] indexs;
    private int[] columns; // 冻结的列
    /**
     * Stays null until the view is built; confirm skips the listener while it is null.
     */
    private ScrollerNumberPicker[] pickers;
    private PickerListener listener;

    public PickTextDlg setLabels(List<String>... labels) {
        this.labels = labels;
        return this;
    }

    /**
     * Turns a column and a picked row back into its text; indices out of range throw from the
     * array or the List.
     */
    public String getLabel(int grp, int pos) {
        return labels[grp].get(pos);
    }

    public PickTextDlg setPositions(int... indexs) {
        this.indexs = indexs;
        return this;
    }

    public PickTextDlg setFreezedColumns(int... cols) {
        this.columns = cols;
        return this;
    }

    public PickTextDlg setListener(PickerListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Linear scan of the frozen columns; null means none is frozen.
     */
    private boolean isFreezed(int col) {
        if (columns != null) {
            for (int i = 0; i < columns.length; i++) {
                if (columns[i] == col) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.dlg_picker, container, false);
        ButterKnife.bind(this, root);
        addPickers(inflater);
        return root;
    }

    @Override
    protected void animAppear() {
        animPopup();
    }

    @Override
    protected void animDisAppear() {
        animPopDown();
    }

    private void addPickers(LayoutInflater inflater) {
        if (labels == null) {
            return;
        }
        // Without preset positions every column starts at index 0.
        if (indexs == null) {
            indexs = new int[labels.length];
        }

        pickers = new ScrollerNumberPicker[labels.length];
        for (int i = 0; i < labels.length; i++) {
            // Inflated with no parent, so the lp built below replaces any layout params from the
            // XML.
            ScrollerNumberPicker picker = (ScrollerNumberPicker) inflater.inflate(R.layout.single_scroll_picker, null);
            pickerGroup.addView(picker);
            pickers[i] = picker;

            if (isFreezed(i)) {
                picker.setEnable(false);
            }

            // Width 0 lets the weights split the row 3:1:3, the outer columns leaning inward.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
            // Example: with 3 columns the weights are 3, 1 and 3, so the middle column gets 1/7 of
            // the width. With 2 columns both take weight 3, the first aligned right and the last
            // left. A single column is centred with weight 1.
            if (labels.length == 1) {
                picker.setGravity(Gravity.CENTER);
                lp.weight = 1;
            } else if (i == 0) {
                picker.setGravity(Gravity.RIGHT);
                lp.weight = 3;
            } else if (i == labels.length - 1) {
                picker.setGravity(Gravity.LEFT);
                lp.weight = 3;
            } else {
                picker.setGravity(Gravity.CENTER);
                lp.weight = 1;
            }

            picker.setLayoutParams(lp);
            picker.setData(labels[i]);
            // The bounds check lets indexs be shorter than labels.
            picker.setDefault(i < indexs.length ? indexs[i] : 0);
        }
    }

    @OnClick(
        {
            R.id.dlg_whole,
            R.id.dlg_frame,
            R.id.btn_cancel
        })
    void cancel(View v) {
        // A dlg_frame click matches no case, so taps on the panel do not close it.
        switch (v.getId()) {
            case R.id.dlg_whole:
            case R.id.btn_cancel:
                dismiss();
                break;
        }
    }

    @OnClick(R.id.btn_confirm)
    void confirm(View v) {
        // Without a listener, or before the pickers exist, confirm only closes the dialog.
        if (listener != null && pickers != null) {
            int[] picked = new int[pickers.length];
            for (int i = 0; i < pickers.length; i++) {
                picked[i] = pickers[i].getSelected();
            }
            listener.onPicked(picked);
        }
        // Runs after the listener, so the listener sees the dialog still showing.
        dismiss();
    }
}
