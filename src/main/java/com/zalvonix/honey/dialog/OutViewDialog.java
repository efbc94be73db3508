/*
 * Builds a loading dialog in the DialogLoading style, without showing it, that the user can cancel
 * with the back key or a touch outside; callers call show themselves.
 */
package com.zalvonix.honey.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.branero.app.baby.R;

public class OutViewDialog {
    public static Dialog loading(Context context) {

        Dialog loadingDialog = new Dialog(context, R.style.DialogLoading);

        // Inflated with no parent, so layout_ attributes on the layout's root element are not
        // applied.
        View loadingView = LayoutInflater.from(context).inflate(R.layout.dlg_loading, null);

        loadingDialog.setCanceledOnTouchOutside(true);
        loadingDialog.setCancelable(true);
        loadingDialog.setContentView(loadingView);
        return loadingDialog;
    }
}
