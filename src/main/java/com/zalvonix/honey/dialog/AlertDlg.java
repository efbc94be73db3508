/*
 * Single-button alert dialog built on BaseDialog. Callers chain setters for title, description,
 * title visibility, cancelability and a listener before showing it, and onCreateView applies those
 * values to the inflated layout. Pressing confirm calls the listener, if one is set, and then
 * dismisses the dialog.
 */
package com.zalvonix.honey.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.branero.app.baby.R;

public class AlertDlg extends com.zalvonix.honey.dialog.BaseDialog {
    public interface SureListener {
        void onSure();
    }

    @Bind(R.id.dlg_title)
    TextView tvTitle;
    @Bind(R.id.dlg_desc)
    TextView tvDesc;

    private String title;
    /**
     * Held as a CharSequence but only ever set from a String through setDesc.
     */
    private CharSequence desc;
    private boolean showTitle = true;
    private SureListener listener;
    /**
     * Defaults to false, so the dialog cannot be cancelled unless setDialogCancelable(true) is
     * called first.
     */
    private boolean cancelable;

    /**
     * The setters only store values and take effect here, so calling them after the view exists
     * changes nothing until the view is created again.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dlg_alert, container, false);
        ButterKnife.bind(this, rootView);
        if (cancelable)
            setCancelable(true);
        else
            setCancelable(false);
        // showTitle defaults to true; if no title was set, the title row is visible but shows no
        // text.
        if (showTitle) {
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(title);
        } else {
            tvTitle.setVisibility(View.GONE);
        }
        tvDesc.setText(desc);
        return rootView;
    }

    public AlertDlg setShowTitle(boolean showTitle) {
        this.showTitle = showTitle;
        return this;
    }

    public AlertDlg setTitle(String title) {
        this.title = title;
        return this;
    }

    /**
     * A null or empty desc is ignored and any earlier value is kept; with none set, the
     * description shows no text.
     */
    public AlertDlg setDesc(String desc) {
        if (!TextUtils.isEmpty(desc))
            this.desc = desc;
        return this;
    }

    public AlertDlg setSureListener(SureListener sure) {
        this.listener = sure;
        return this;
    }

    public AlertDlg setDialogCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    /**
     * The listener runs before dismiss(), so it sees the dialog still showing.
     */
    @OnClick(R.id.dlgbtn_confirm)
    public void onClick(View v) {
        if (listener != null)
            listener.onSure();
        dismiss();
    }

}
