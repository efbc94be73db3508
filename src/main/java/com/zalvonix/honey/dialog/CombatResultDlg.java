/*
 * Shows the outcome of a fight: a win or lose image, and the glamour and shell gains with a "+" in
 * front. setWin, setShell and setGlamour must be called before onCreateView, which reads them
 * once. The confirm button dismisses the dialog, and the share button passes the hosting activity
 * to ShareHelper.
 */
package com.zalvonix.honey.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalvonix.honey.biz.ShareHelper;
import com.branero.app.baby.R;

public class CombatResultDlg extends BaseDialog {
    private View rootView;
    private boolean isWin;
    private String shell, glamour;
    @Bind(R.id.dlg_combat_result_shell_layout)
    View shellLayout;
    @Bind(R.id.combat_result_image)
    ImageView resultImage;
    @Bind(R.id.dlg_combat_result_shell)
    TextView shellTV;
    @Bind(R.id.dlg_combat_result_glamour)
    TextView glamourTV;

    public CombatResultDlg() {
    }

    public void setWin(boolean isWin) {
        this.isWin = isWin;
    }

    public void setShell(String shell) {
        this.shell = shell;
    }

    public void setGlamour(String glamour) {
        this.glamour = glamour;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.dlg_combat_result, container, false);
        ButterKnife.bind(this, rootView);
        // On a loss the shell row becomes INVISIBLE, so it keeps its space in the layout, and only
        // the glamour gain shows.
        if (isWin) {
            resultImage.setImageResource(R.mipmap.map_pk_win_img);
        } else {
            shellLayout.setVisibility(View.INVISIBLE);
            resultImage.setImageResource(R.mipmap.map_pk_lose_img);
        }
        // Values are shown as given with a "+" in front; for example, glamour "5" displays as
        // "+5".
        glamourTV.setText("+"+glamour);
        shellTV.setText("+"+shell);
        return rootView;
    }

    @OnClick(R.id.combat_result_confirm)
    public void resultConfirm() {
        dismiss();
    }

    @OnClick(R.id.combat_result_share)
    public void shareConfirm() {
        ShareHelper.shareApp(getActivity());
    }
}
