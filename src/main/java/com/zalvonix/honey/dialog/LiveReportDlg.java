/*
 * A two-row action sheet. setOnReportListener maps row 0 to onReport and row 1 to onShielding.
 */
package com.zalvonix.honey.dialog;

import java.util.Arrays;

/**
 * 举报或拉黑一个用户; the caller does the work.
 */
public class LiveReportDlg extends ActionSheetDlg {
    public interface OnReportListener {
        void onReport();

        void onShielding();
    }

    public LiveReportDlg() {
        setActions(Arrays.asList("举报", "拉黑"));
    }

    public void setOnReportListener(final OnReportListener listener) {
        setDelegate(new ActionDelegate() {
            @Override
            public void didSelect(int pos) {
                // Any index other than 0 goes to onShielding.
                if (pos == 0) {
                    listener.onReport();
                } else {
                    listener.onShielding();
                }
            }
        });
    }
}
