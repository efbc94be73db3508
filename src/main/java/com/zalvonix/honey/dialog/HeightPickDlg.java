/*
 * Builds a dialog of scrolling pickers for choosing a start and an end value. labels fill the
 * start columns and lastLabels fill the end columns, all inside pickerGroup. Every setter only
 * stores its argument, so the setters must run before onCreateView, which creates the pickers from
 * them. While the user scrolls, the two select listeners keep the end picker from sitting below
 * the start picker. confirm reports both indexes to the PickerListener and then dismisses.
 */
package com.zalvonix.honey.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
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
 * 单组或者多组选项的弹出框
 */
public class HeightPickDlg extends BaseDialog{
    @Bind(R.id.scroller_group)
    LinearLayout pickerGroup;

    /**
     * Each field holds only the picker added last in its group. The listeners and confirm read
     * these, so with several columns only the final start and end pickers are compared.
     */
    ScrollerNumberPicker lastPicker, picker;

    protected List<String>[] labels, lastLabels;
    /**
     * indexs and lastIndexs hold the current selection per column and are written by the
     * listeners. columns lists the frozen column numbers, and colWs holds optional weights.
     */
    private int[] indexs, lastIndexs, columns, colWs;
    private PickerListener listener;
    public interface PickerListener {
        void onPicked(int index,int lastIndex);
    }

    public HeightPickDlg setLabels(List<String>... labels) {

        this.labels = labels;
        return this;
    }

    public HeightPickDlg setLastLabels(List<String>... labels) {

        this.lastLabels = labels;
        return this;
    }

    /**
     * Throws if grp or index is outside labels, as array access and List.get do.
     */
    public String getLabel(int grp, int index) {
        return labels[grp].get(index);
    }

    /**
     * The array is stored as given and later written by the select listener, so a caller's
     * explicit array sees the changes.
     */
    public HeightPickDlg setPositions(int... indexs) {
        this.indexs = indexs;

        return this;
    }

    public HeightPickDlg setLastPositions(int... lastindexs) {
        this.lastIndexs = lastindexs;

        return this;
    }

    public HeightPickDlg setFreezedColumns(int... columns) {
        this.columns = columns;

        return this;
    }

    public HeightPickDlg setColWeights(int[] weights) {
        this.colWs = weights;

        return this;
    }

    /**
     * A plain scan of columns; a null array means no column is frozen.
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

    public HeightPickDlg setListener(PickerListener listener) {
        this.listener = listener;

        return this;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dlg_picker, container, false);
        ButterKnife.bind(this,rootView);
        // Start pickers are added first, so they come before the end pickers in pickerGroup's
        // child order.
        addPickers(inflater);
        addLastPickers(inflater);

        return rootView;
    }

    @Override
    protected void animAppear() {
        animPopup();
    }

    @Override
    protected void animDisAppear() {
        animPopDown();
    }
    /**
     * Returns 0 when no weight is given for column i, which the layout code reads as "use the
     * default".
     */
    private int colw4Index(int i) {
        return (colWs != null && i < colWs.length) ? colWs[i] : 0;
    }
    private void addLastPickers(LayoutInflater inflater) {

        if (lastLabels == null)
            return;

        // With no positions given, each end column starts at its first item.
        if (lastIndexs == null) {
            lastIndexs = new int[lastLabels.length];
        }

        for (int i = 0; i < lastLabels.length; i++) {
            lastPicker = (ScrollerNumberPicker) inflater.inflate(
                    R.layout.single_scroll_picker, null);
            pickerGroup.addView(lastPicker);
            if (isFreezed(i)) {
                lastPicker.setEnable(false); //不滚动
            }

            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
            int w = colw4Index(i);
            if (lastLabels.length == 1) {
                lastPicker.setGravity(Gravity.CENTER); // set Gravity
                lp.weight = 1; // set Lineaarlayout weight
            } else if (i == 0) {
                lastPicker.setGravity(Gravity.RIGHT);
                lp.weight = w > 0 ? w : 3;
            } else if (i == (lastLabels.length - 1)) {
                lastPicker.setGravity(Gravity.LEFT);
                lp.weight = w > 0 ? w : 3;
            } else {
                lastPicker.setGravity(Gravity.CENTER);
                lp.weight = w > 0 ? w : 1;
            }
            lastPicker.setLayoutParams(lp);
            lastPicker.setData(lastLabels[i]); //set item
            lastPicker.setDefault(lastIndexs[i]); //set defalt select position
            lastPicker.setOnSelectListener(new TxtSelectLastListener(i)); //set select listener

        }
    }
    private void addPickers(LayoutInflater inflater) {

        if (labels == null)
            return;

        if (indexs == null) {
            indexs = new int[labels.length];
        }

        for (int i = 0; i < labels.length; i++) {
            picker = (ScrollerNumberPicker) inflater.inflate(
                    R.layout.single_scroll_picker, null);
            pickerGroup.addView(picker);
            if (isFreezed(i)) {
                picker.setEnable(false); //不滚动
            }

            // Width 0 lets the weight alone set each column's share of the row.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
            int w = colw4Index(i);
            // Example with three columns and no weights: right-aligned 3, centred 1, left-aligned
            // 3, so the middle column gets one seventh of the width.
            if (labels.length == 1) {
                picker.setGravity(Gravity.CENTER); // set Gravity
                lp.weight = 1; // set Lineaarlayout weight
            } else if (i == 0) {
                picker.setGravity(Gravity.RIGHT);
                lp.weight = w > 0 ? w : 3;
            } else if (i == (labels.length - 1)) {
                picker.setGravity(Gravity.LEFT);
                lp.weight = w > 0 ? w : 3;
            } else {
                picker.setGravity(Gravity.CENTER);
                lp.weight = w > 0 ? w : 1;
            }
            picker.setLayoutParams(lp);
            picker.setData(labels[i]); //set item
            picker.setDefault(indexs[i]); //set defalt select position
            picker.setOnSelectListener(new TxtSelectListener(i)); //set select listener

        }
    }

    private class TxtSelectListener implements ScrollerNumberPicker.OnSelectListener {
        int tag;
        TxtSelectListener(int i) {
            super();
            tag = i;
        }

        @Override
        public void endSelect(int id, String text) {
            indexs[tag] = id;
            // When the new start reaches or passes the end, the end picker jumps to the same
            // index; for example, start 10 with end at 8 moves the end to 10.
            if(indexs[tag] >= lastPicker.getSelected())
            {
                Log.d("id",""+id);
                lastPicker.setDefault(id);
            }

        }

        @Override
        public void selecting(int id, String text) {
        }
    }

    private class TxtSelectLastListener implements ScrollerNumberPicker.OnSelectListener {
        int tag;
        TxtSelectLastListener(int i) {
            super();
            tag = i;
        }

        @Override
        public void endSelect(int id, String text) {
            lastIndexs[tag] = id;
            Log.d("id",""+id);
            // Moving the end to or below the start snaps the end picker back to the start's index.
            if(lastIndexs[tag] <= indexs[tag])
            {
                lastPicker.setDefault(indexs[tag]);
            }
        }

        @Override
        public void selecting(int id, String text) {
        }
    }
    @OnClick({R.id.dlg_whole,R.id.dlg_frame,R.id.btn_cancel})
    void cancel(View v){
        // Only the cancel button and the outer area dismiss; dlg_frame falls through to default.
        switch (v.getId()) {
            case R.id.btn_cancel:
            case R.id.dlg_whole:
                dismiss();
                break;
            default:
                break;
        }
    }

    @OnClick(R.id.btn_confirm)
    void confirm(View v){
        switch (v.getId()) {
            case R.id.btn_confirm:
                if(listener != null){
                    // If the end picker returns -1, or the end is before the start, 199 is
                    // reported as the end index instead of the picked one.
                    if(lastPicker.getSelected() == -1 || lastPicker.getSelected() < picker.getSelected())
                    {
                        listener.onPicked(picker.getSelected(),199);
                    }
                    else
                    {
                        listener.onPicked(picker.getSelected(), lastPicker.getSelected());
                    }
                }
                break;
            default:
                break;
        }
        // Dismisses on every confirm, even when no listener is set.
        dismiss();
    }
}
