package com.zalvonix.honey.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.branero.app.baby.R;

/**
 * 全屏无边框对话框的基类. dlgView (dlg_whole) is the backdrop and frmView (dlg_frame) the panel;
 * both are optional. Closing runs animDisAppear, then willDismiss, then the real dismiss.
 */
public class BaseDialog extends DialogFragment {
    private static final int ANIM_DURATION = 250;

    protected Activity act;
    protected View dlgView;
    protected View frmView;

    public void setActivity(Activity act) {
        this.act = act;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // 没有调用setActivity时用宿主Activity
        if (act == null) {
            act = getActivity();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_FRAME, R.style.FullScreenDialog);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        animAppear();
    }

    @Override
    public void dismiss() {
        animDisAppear();
        willDismiss();
        super.dismiss();
    }

    /**
     * 显示动画: the backdrop fades in.
     */
    protected void animAppear() {
        if (dlgView != null) {
            dlgView.startAnimation(alpha(0f, 1f));
        }
    }

    /**
     * 消失动画: the backdrop fades out.
     */
    protected void animDisAppear() {
        if (dlgView != null) {
            dlgView.startAnimation(alpha(1f, 0f));
        }
    }

    /**
     * The panel slides up from the bottom.
     */
    protected void animPopup() {
        if (frmView != null) {
            frmView.startAnimation(slide(1f, 0f));
        }
    }

    /**
     * The panel slides down out of sight.
     */
    protected void animPopDown() {
        if (frmView != null) {
            frmView.startAnimation(slide(0f, 1f));
        }
    }

    /**
     * Runs after the disappear animation has started and before the dialog is removed.
     */
    protected void willDismiss() {
    }

    private static Animation alpha(float from, float to) {
        Animation anim = new AlphaAnimation(from, to);
        anim.setDuration(ANIM_DURATION);
        anim.setFillAfter(true);
        return anim;
    }

    private static Animation slide(float fromY, float toY) {
        Animation anim = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        anim.setDuration(ANIM_DURATION);
        anim.setFillAfter(true);
        return anim;
    }
}
