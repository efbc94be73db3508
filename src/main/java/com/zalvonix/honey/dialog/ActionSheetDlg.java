/*
 * Builds a bottom sheet with one row per entry of the actions list, each a TextView added to
 * action_sheet_items at 50dp high with a 1 pixel bottom margin. Tapping a row dismisses the sheet
 * and then calls the delegate with that row's index. The backdrop view dlgView and the cancel view
 * only dismiss. Appearing and disappearing use BaseDialog's panel slide instead of the backdrop
 * fade. setActions and setDelegate return this, so calls chain.
 */
package com.zalvonix.honey.dialog;

import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalvonix.honey.util.FormatUtil;
import com.branero.app.baby.R;

import java.util.List;

/**
 * 底部操作菜单: one row per action above a cancel row. Tapping an action closes the sheet and tells
 * the delegate which row it was.
 */
public class ActionSheetDlg extends BaseDialog {
    /**
     * Receives the zero-based index into actions of the tapped row; it is not called for cancel or
     * backdrop taps.
     */
    public interface ActionDelegate {
        void didSelect(int pos);
    }

    /**
     * Read only while onCreateView builds the rows, so it must be set before the view is created;
     * null gives a sheet with only the cancel row.
     */
    private List<String> actions;
    private ActionDelegate delegate;

    public ActionSheetDlg setActions(List<String> actions) {
        this.actions = actions;
        return this;
    }

    public ActionSheetDlg setDelegate(ActionDelegate delegate) {
        this.delegate = delegate;
        return this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.dlg_action_sheet, container, false);
        ButterKnife.bind(this, root);
        LinearLayout items = (LinearLayout) root.findViewById(R.id.action_sheet_items);
        if (actions != null) {
            for (int i = 0; i < actions.size(); i++) {
                // The height goes through FormatUtil.pixOfDip, but the margin on the next line is
                // a raw pixel count, not dp.
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, FormatUtil.pixOfDip(50));
                lp.bottomMargin = 1; // 分隔线
                // The index i is captured by the row's listener and reported as its position.
                items.addView(makeRow(actions.get(i), i), lp);
            }
        }
        View.OnClickListener close = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        };
        // Backdrop and cancel share one listener, so neither tells the delegate anything.
        dlgView.setOnClickListener(close);
        root.findViewById(R.id.action_sheet_cancel).setOnClickListener(close);
        return root;
    }

    private TextView makeRow(String action, final int pos) {
        TextView row = new TextView(getActivity());
        row.setText(action);
        row.setGravity(Gravity.CENTER);
        row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        row.setTextColor(Color.parseColor("#333333"));
        row.setBackgroundColor(Color.WHITE);
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dismiss starts the closing animation before the delegate runs.
                dismiss();
                // With no delegate, a row tap just closes the sheet.
                if (delegate != null) {
                    delegate.didSelect(pos);
                }
            }
        });
        return row;
    }

    @Override
    protected void animAppear() {
        // Slides the panel up from one panel height below instead of fading the backdrop.
        animPopup();
    }

    @Override
    protected void animDisAppear() {
        animPopDown();
    }
}
