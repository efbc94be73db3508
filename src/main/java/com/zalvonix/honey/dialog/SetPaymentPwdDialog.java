/*
 * Asks for a payment password in a ConfirmDialog built around a GridPasswordView. A description
 * and a password-change listener can be set before the view exists. Both are kept in fields and
 * applied in onCreateView once binding is done. Callers read or reset the entry with getPassWord
 * and clearPassword. Those methods touch the bound view, so they only work between onCreateView
 * and onDestroyView.
 */
package com.zalvonix.honey.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalvonix.honey.util.StringUtil;
import com.zalvonix.honey.widget.passwordBox.GridPasswordView;
import com.branero.app.baby.R;

/***
 * 设置支付密码对话框
 */
public class SetPaymentPwdDialog extends ConfirmDialog {

    private String desc;
    private GridPasswordView.OnPasswordChangedListener passwordChangedListener;

    @Bind(R.id.dlg_desc) TextView dlgDesc;

    //支付密码框
    @Bind(R.id.passwordBox) GridPasswordView passwordBox;

    @SuppressWarnings("deprecation")
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.dlg_paymentpwd, container, false);
        ButterKnife.bind(this, v);
        // Shows the soft keyboard with the dialog and pans the window instead of resizing it,
        // which keeps the focused password box in view. requestFocus below sends the typed input
        // to it.
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        passwordBox.requestFocus();
        // A listener stored before the view existed is handed to the view here. When the field is
        // null the step is skipped.
        if (passwordChangedListener != null) passwordBox.setOnPasswordChangedListener(passwordChangedListener);
        // When desc is empty, the text that comes with the layout is kept.
        if (!(StringUtil.isEmpty(desc))) dlgDesc.setText(desc);
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbinding, dlgDesc and passwordBox are null. updatedlgDesc, getPassWord and
        // clearPassword must not be called after this point.
        ButterKnife.unbind(this);
    }

    @SuppressWarnings("deprecation")
    @OnClick({R.id.dlg_whole, R.id.dlgbtn_left, R.id.dlgbtn_right})
    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    @Override
    public SetPaymentPwdDialog setDesc(String desc) {

        this.desc = desc;

        return this;
    }

    /**
     * Unlike setDesc, writes straight to the bound TextView, so the view must exist. An empty desc
     * is ignored.
     */
    public void updatedlgDesc(String desc) {
        if (!(StringUtil.isEmpty(desc))) dlgDesc.setText(desc);
    }

    public String getPassWord() {
        return passwordBox.getPassWord();
    }

    public void clearPassword() {
        passwordBox.clearPassword();
    }

    /**
     * Only takes effect when called before onCreateView, because that is the one place the
     * listener is applied.
     */
    public void setPasswordChangedListener(GridPasswordView.OnPasswordChangedListener listener) {
        this.passwordChangedListener = listener;
    }
}
