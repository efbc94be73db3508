/*
 * Dialog built on BaseDialog that inflates dlg_live_close and binds its click handlers with
 * ButterKnife. The full-screen view takes clicks without acting on them, and the confirm button
 * reports through a HandleClose callback. The caller must pass that callback to setHandleClose,
 * which returns the dialog for chaining, before confirm is tapped, because confirmClose calls the
 * callback without a null check.
 */
package com.zalvonix.honey.live;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalvonix.honey.dialog.BaseDialog;
import com.branero.app.baby.R;

public class LiveCloseDialog extends BaseDialog {

    private HandleClose handleClose;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dlg_live_close, container, false);
        ButterKnife.bind(this, v);
        return v;
    }

    @OnClick(R.id.dlg_whole)
    public void onClick(View v) {// 整个页面的遮罩 拦截点击事件
    }

    @OnClick(R.id.confirmBt)
    void confirmClose() {
        handleClose.onClose();
    }

    public LiveCloseDialog setHandleClose(HandleClose handleClose) {
        this.handleClose = handleClose;
        return this;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    public interface HandleClose {
        public void onClose();
    }
}
