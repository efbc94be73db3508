/*
 * Pop-up action panel that reports the choice when it closes rather than at the moment of the
 * click. onClick records the tapped button and dismisses. willDismiss then tells the ActionReactor
 * it is closing and, for the photo or video button, which action to run. Tapping the root area
 * dismisses without recording a button. The appear and disappear animations rotate the close
 * button and scale the panel.
 */
package com.zalvonix.honey.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.branero.app.baby.R;

public class ButtonsPanelDialog extends BaseDialog {
    private ActionReactor reactor;
    private View curAction;

    @Bind(R.id.pop_btn_close)
    ImageView btnClose;

    @Bind(R.id.pop_action_panel)
    RelativeLayout panel;

    public ButtonsPanelDialog setReactor(ActionReactor reactor) {
        this.reactor = reactor;
        // Setting a reactor also makes the dialog non-cancelable, so the back key cannot close it.
        // Closing then goes through the buttons or the root tap.
        setCancelable(false);
        return this;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.dlg_btns_panel, container, false);
        ButterKnife.bind(this, root);

        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        return root;
    }

    @OnClick(
        {
            R.id.pop_btn_photo,
            R.id.pop_btn_video,
            R.id.pop_btn_close
        })
    void onClick(View v) {
        // Kept so that willDismiss can tell which button led to the dismissal.
        curAction = v;
        dismiss();
    }

    @Override
    protected void willDismiss() {
        super.willDismiss();

        if (reactor != null) {
            // willClose runs on every dismissal while a reactor is set, before any action
            // callback. The close button and root taps fall to the default case, so they trigger
            // only willClose.
            reactor.willClose();

            if (curAction != null) {
                switch (curAction.getId()) {
                    case R.id.pop_btn_photo:
                        reactor.addPhoto();
                        break;

                    case R.id.pop_btn_video:
                        reactor.liveShow();
                        break;

                    default:
                        break;
                }
            }
        }
    }

    @Override
    protected void animAppear() {
        super.animAppear();

        // The view animations start after super.animAppear has run, on the views bound in
        // onCreateView.
        btnClose.startAnimation(AnimationUtils.loadAnimation(act, R.anim.addbtn_rotate));
        panel.startAnimation(AnimationUtils.loadAnimation(act, R.anim.scale_in));
    }

    @Override
    protected void animDisAppear() {
        btnClose.startAnimation(AnimationUtils.loadAnimation(act, R.anim.close_rotate));
        panel.startAnimation(AnimationUtils.loadAnimation(act, R.anim.scale_out));
        // 放在loadAnimation后
        super.animDisAppear();
    }

    /**
     * Callbacks invoked from willDismiss: willClose first, then addPhoto or liveShow for the
     * matching button.
     */
    public interface ActionReactor {
        void addPhoto();

        void liveShow();

        void willClose();
    }
}
