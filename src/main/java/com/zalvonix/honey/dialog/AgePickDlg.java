/*
 * Two-group picker dialog for choosing a range. addPickers builds one ScrollerNumberPicker per
 * entry of labels, then addLastPickers appends one per entry of lastLabels, all into pickerGroup.
 * Positions, frozen columns and weights are supplied beforehand through the chained setters, which
 * must therefore be called before onCreateView builds the pickers. Select listeners record each
 * column's index and move the last-built upper picker so it does not sit below the lower one. On
 * confirm the listener receives the selections of the last picker of each group, while the cancel
 * paths only dismiss.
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

public class AgePickDlg extends BaseDialog {
    /**
     * Receives the chosen lower and upper indexes. In some cases confirm passes a fixed upper
     * value instead of the upper picker's selection.
     */
    public interface PickerListener {
        void onPicked(int firstIndex,int lastIndex);
    }

    /**
     * Current index for each column of the first group, written by TxtSelectListener. When no
     * positions are preset, it is sized to labels.
     */
    private int[] indexs;
    private int[] lastIndexs;

    /**
     * picker and lastPicker hold only the most recently built picker of each group. With several
     * columns, only those final pickers are read by confirm and by the listeners.
     */
    ScrollerNumberPicker picker;
    ScrollerNumberPicker lastPicker;
    protected List<String>[] labels;
    protected List<String>[] lastLabels;

    private PickerListener listener;
    private int[] columns; // 冻结的列

    private int[] colWeights; // 对齐控制
    @Bind(R.id.scroller_group)
    LinearLayout pickerGroup;

    /**
     * Each list becomes one column, and the varargs array is stored as passed.
     */
    public AgePickDlg setLabels(List<String>... labels) {
        this.labels = labels;
        return this;
    }
    public AgePickDlg setLastLabels(List<String>... labels) {
        this.lastLabels = labels;
        return this;
    }

    /**
     * Throws if grp or pos is out of range for the labels that were set.
     */
    public String getLabel(int grp, int pos) {
        return labels[grp].get(pos);
    }

    /**
     * Positions are matched to columns by index. Supplying fewer positions than labels makes
     * addPickers throw when it reaches the missing entry.
     */
    public AgePickDlg setPositions(int... indexs) {
        this.indexs = indexs;
        return this;
    }
    public AgePickDlg setLastPositions(int... indexs) {
        this.lastIndexs = indexs;
        return this;
    }

    public AgePickDlg setFreezedColumns(int... cols) {
        this.columns = cols;
        return this;
    }

    public AgePickDlg setColWeights(int[] weights) {
        this.colWeights = weights;
        return this;
    }

    /**
     * Linear scan of the frozen column list, where a null list means no column is frozen. Both
     * groups use these same indexes, so freezing column 0 disables the first picker of each group.
     */
    private boolean isFreezed(int col) {
        boolean freezed = false;

        if (columns != null) {
            for (int i = 0; i < columns.length; i++) {
                if (columns[i] == col) {
                    freezed = true;
                    break;
                }
            }
        }

        return freezed;
    }

    public AgePickDlg setListener(PickerListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.dlg_picker, container, false);
        ButterKnife.bind(this, root);
        // The first group's pickers go into pickerGroup ahead of the second group's, and both
        // steps need pickerGroup to be bound already.
        addPickers(inflater);
        addLastPickers(inflater);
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

    /**
     * Returns 0 when no weight is given for this column, and callers take 0 to mean use the
     * default weight.
     */
    private int colw4Index(int index) {
        return (colWeights == null || index >= colWeights.length)
                ? 0 : colWeights[index];
    }
    private void addLastPickers(LayoutInflater inflater) {
        if (lastLabels == null ) {
            return;
        }
        // With no preset positions, every upper column starts at position 0.
        if (lastIndexs == null) {
            lastIndexs = new int[lastLabels.length];
        }

        for (int i = 0; i < lastLabels.length; i++) {
            lastPicker = (ScrollerNumberPicker) inflater.inflate(R.layout.single_scroll_picker, null);
            pickerGroup.addView(lastPicker);

            if (isFreezed(i)) {
                lastPicker.setEnable(false);
            }

            // A width of 0 with a weight lets LinearLayout share the width by weight; for example,
            // three columns with no weights set split 3:1:3.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
            int weight = colw4Index(i);
            // A single column is centred and takes the whole row. Otherwise the first column is
            // right-aligned and the last is left-aligned, so both lean toward the middle.
            if (lastLabels.length == 1) {
                lastPicker.setGravity(Gravity.CENTER);
                lp.weight = 1;
            } else if (i == 0) {
                lastPicker.setGravity(Gravity.RIGHT);
                lp.weight = weight > 0 ? weight : 3;
            } else if (i == lastLabels.length - 1) {
                lastPicker.setGravity(Gravity.LEFT);
                lp.weight = weight > 0 ? weight : 3;
            } else {
                lastPicker.setGravity(Gravity.CENTER);
                lp.weight = weight > 0 ? weight : 1;
            }

            lastPicker.setLayoutParams(lp);
            lastPicker.setData(lastLabels[i]);
            lastPicker.setDefault(lastIndexs[i]);
            // The tag ties this listener to its column index in lastIndexs.
            lastPicker.setOnSelectListener(new TxtSelectLastListener(i));
        }
    }
    private void addPickers(LayoutInflater inflater) {
        if (labels == null) {
            return;
        }

        if (indexs == null) {
            indexs = new int[labels.length];
        }

        for (int i = 0; i < labels.length; i++) {
            picker = (ScrollerNumberPicker) inflater.inflate(R.layout.single_scroll_picker, null);
            pickerGroup.addView(picker);

            if (isFreezed(i)) {
                picker.setEnable(false);
            }

            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
            int weight = colw4Index(i);
            if (labels.length == 1) {
                picker.setGravity(Gravity.CENTER);
                lp.weight = 1;
            } else if (i == 0) {
                picker.setGravity(Gravity.RIGHT);
                lp.weight = weight > 0 ? weight : 3;
            } else if (i == labels.length - 1) {
                picker.setGravity(Gravity.LEFT);
                lp.weight = weight > 0 ? weight : 3;
            } else {
                picker.setGravity(Gravity.CENTER);
                lp.weight = weight > 0 ? weight : 1;
            }

            picker.setLayoutParams(lp);
            picker.setData(labels[i]);
            picker.setDefault(indexs[i]);
            picker.setOnSelectListener(new TxtSelectListener(i));
        }
    }

    private class TxtSelectListener implements ScrollerNumberPicker.OnSelectListener {
        int tag;

        TxtSelectListener(int tag) {
            this.tag = tag;
        }

        @Override
        public void endSelect(int id, String text) {
            // Records the new lower index. If it is at or above the upper picker's current
            // selection, the upper picker is moved to the same index; for example, lower 20
            // against upper 15 moves the upper to 20.
            indexs[tag] = id;
            // keep the upper bound from falling below the lower one
            if(indexs[tag]>=lastPicker.getSelected())
            {
                lastPicker.setDefault(id);

            }

        }

        @Override
        public void selecting(int id, String text) {
        }
    }
    private class TxtSelectLastListener implements ScrollerNumberPicker.OnSelectListener {
        int tag;

        TxtSelectLastListener(int tag) {
            this.tag = tag;
        }

        @Override
        public void endSelect(int id, String text) {
            // Records the upper index. If it is at or below the lower index of the same column,
            // the upper picker snaps back to the lower index; for example, upper 10 against lower
            // 12 is reset to 12.
            lastIndexs[tag] = id;
            Log.d("id", id + "");
            if(lastIndexs[tag]<=indexs[tag])
            {
                lastPicker.setDefault(indexs[tag]);
            }

        }

        @Override
        public void selecting(int id, String text) {

        }
    }

    @OnClick(
        {
            R.id.dlg_whole,
            R.id.dlg_frame,
            R.id.btn_cancel
        })
    void cancel(View v) {
        // dlg_frame also reaches this switch but matches no case, so tapping the frame leaves the
        // dialog open.
        switch (v.getId()) {
            case R.id.dlg_whole:
            case R.id.btn_cancel:
                dismiss();
                break;
        }
    }

    @OnClick(R.id.btn_confirm)
    void confirm(View v) {
        switch (v.getId()) {
            case R.id.btn_confirm:
                if (listener != null) {
                    // If the upper picker reports -1 or a selection below the lower one, the fixed
                    // value 62 is sent as the upper index. Otherwise both current selections are
                    // sent.
                    if(lastPicker.getSelected()==-1|| lastPicker.getSelected()<picker.getSelected()) {
                        listener.onPicked(picker.getSelected(),62);}
                    else
                        listener.onPicked(picker.getSelected(), lastPicker.getSelected());
                }
                break;
        }
        // Dismisses after every click that reaches confirm, whether or not a listener is set.
        dismiss();
    }
}
