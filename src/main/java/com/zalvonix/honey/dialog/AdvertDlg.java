/*
 * Shows an advert dialog whose layout is inflated and bound through ButterKnife. Tapping the close
 * control dismisses it. Tapping the frame opens a fixed web page through ActivitySwitcher and
 * leaves the dialog open.
 */
package com.zalvonix.honey.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalvonix.honey.biz.ActivitySwitcher;
import com.branero.app.baby.R;

public class AdvertDlg extends BaseDialog {

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.dlg_advert, container, false);
        // Binding has to happen before root is returned, so that the click handlers for
        // advert_close and dlg_frame are in place.
        ButterKnife.bind(this, root);
        return root;
    }

    @OnClick(R.id.advert_close)
    void close(View v) {
        dismiss();
    }

    @OnClick(R.id.dlg_frame)
    void jump() {
        ActivitySwitcher.startWebFragment(getActivity(), "http://app.example/spread.html");
    }
}
