/*
 * Two-button confirmation dialog. Setters store the description, the button labels and two
 * listeners; onCreateView inflates the layout and applies those values. A click on either button
 * notifies the matching listener and then dismisses the dialog, with the right button as the sure
 * action and the left as cancel. The view bindings are released in onDestroyView.
 */
package com.zalvonix.honey.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalvonix.honey.util.StringUtil;
import com.branero.app.baby.R;

public class ConfirmDialog extends com.zalvonix.honey.dialog.BaseDialog implements View.OnClickListener {
    public interface SureListener {
        void onSure();
    }

    public interface CancelListener {
        void onCancel();
    }

    @Bind(R.id.dlg_desc)
    TextView dlgDesc;
    @Bind(R.id.dlgbtn_left)
    TextView dlgbtnLeft;
    @Bind(R.id.dlgbtn_right)
    TextView dlgbtnRight;

    private CharSequence desc;
    private String sureLabel;
    private String cancelLabel;
    private SureListener sureListener;
    private CancelListener cancelListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View content = inflater.inflate(R.layout.dlg_confirm, container, false);
        ButterKnife.bind(this, content);
        dlgDesc.setText(desc);
        // A label is applied only if one was set, so otherwise the button keeps the text from the
        // layout.
        if (!StringUtil.isEmpty(cancelLabel)) {
            dlgbtnLeft.setText(cancelLabel);
        }
        if (!StringUtil.isEmpty(sureLabel)) {
            dlgbtnRight.setText(sureLabel);
        }
        return content;
    }

    /**
     * The listener is chosen by view id: right calls onSure, left calls onCancel, and an unset
     * listener is skipped. dismiss() runs after either button.
     */
    @OnClick({R.id.dlgbtn_right, R.id.dlgbtn_left})
    public void onClick(View v) {
        if (R.id.dlgbtn_right == v.getId() && sureListener != null)
            sureListener.onSure();
        if (R.id.dlgbtn_left == v.getId() && cancelListener != null)
            cancelListener.onCancel();
        dismiss();
    }

    /**
     * A null or empty desc is ignored and the previous value kept; without any value the
     * description shows no text.
     */
    public ConfirmDialog setDesc(String desc) {
        if (!StringUtil.isEmpty(desc))
            this.desc = desc;
        return this;
    }

    /**
     * Empty labels are ignored, leaving the layout's default text on the right button.
     */
    public ConfirmDialog setSureLabel(String sureLabel) {
        if (!StringUtil.isEmpty(sureLabel))
            this.sureLabel = sureLabel;
        return this;
    }

    /**
     * Empty labels are ignored, leaving the layout's default text on the left button.
     */
    public ConfirmDialog setCancelLabel(String cancelLabel) {
        if (!StringUtil.isEmpty(cancelLabel))
            this.cancelLabel = cancelLabel;
        return this;
    }

    public ConfirmDialog setSureListener(SureListener sure) {
        this.sureListener = sure;
        return this;
    }

    public ConfirmDialog setCancelListener(CancelListener cancel) {
        this.cancelListener = cancel;
        return this;
    }

    /**
     * After unbind the bound fields are null until onCreateView binds a new view.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }
}
