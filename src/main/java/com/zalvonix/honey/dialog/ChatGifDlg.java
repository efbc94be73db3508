/*
 * Shows a supplied GIF once in a dialog, then releases it and closes, either when the animation's
 * duration has passed or when the user taps the dialog.
 */
package com.zalvonix.honey.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.branero.app.baby.R;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class ChatGifDlg extends BaseDialog {
    private GifDrawable gifDr;

    /**
     * Must be called before the view is created. Forcing a single loop makes getDuration the full
     * time the dialog is shown.
     */
    public ChatGifDlg setGifDrawable(GifDrawable drawable) {
        gifDr = drawable;
        gifDr.setLoopCount(1);
        return this;
    }

    @Bind(R.id.gifView)
    GifImageView gifView;

    @Nullable @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dlg_midgif, container, false);
        ButterKnife.bind(this, v);

        gifView.setImageDrawable(gifDr);

        v.postDelayed(new Runnable() {
            @Override
            public void run() {
                finishGif();
            }
        }, gifDr.getDuration());

        return v;
    }

    @OnClick(R.id.dlg_whole)
    void cancel(View v) {
        finishGif();
    }

    /**
     * Both the timer and a tap can reach this method. The isRecycled check keeps the drawable from
     * being recycled twice, and the GIF is stopped before its memory is released.
     */
    private void finishGif() {
        gifDr.stop();
        if (!gifDr.isRecycled())
            gifDr.recycle();
        dismiss();
    }
}
