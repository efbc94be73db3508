package com.zalvonix.honey.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.branero.app.baby.R;

/**
 * 加载中: shown while a request runs; the caller dismisses it.
 */
public class LoadingDlg extends BaseDialog {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dlg_loading, container, false);
    }
}
