/*
 * Shows a GIF in a dialog, lets it play three times, then shows a success toast and closes itself.
 * The drawable must be handed in with setGifDrawable before the view is created, because
 * onCreateView both displays it and registers the loop listener on it. The listener is removed
 * again in onDestroyView. The exit button and the final loop both go through exit(), which rewinds
 * the drawable before dismissing.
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

import com.zalvonix.honey.util.ToastUtil;
import com.branero.app.baby.R;

import pl.droidsonroids.gif.AnimationListener;
import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class GifDlg extends BaseDialog{

    @Bind(R.id.birth_gif)
    GifImageView gifImageView;


    private View rootView;
    private GifDrawable gifDrawable = null;

    private final int LOOPS = 3;
    private int cnt = 0;//循环的次数
    private AnimationListener animationListener = null;

    public void setGifDrawable(GifDrawable drawable){
        this.gifDrawable = drawable;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.dlg_gif_birth, container, false);
        ButterKnife.bind(this,rootView);
        gifImageView.setImageDrawable(gifDrawable);

        animationListener = new AnimationListener() {
            @Override
            public void onAnimationCompleted(int loopNumber) {
                // Each completed play adds one to cnt and rewinds to the first frame. On the third
                // completion cnt reaches LOOPS (3), so the toast shows and the dialog closes.
                cnt++;
                gifDrawable.reset();
                if(cnt >= LOOPS){
                    ToastUtil.show("购买成功，宝宝很开心！");
                    GifDlg.this.exit();
                }
            }
        };
        gifDrawable.addAnimationListener(animationListener);

        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Unregistering here stops the drawable from calling back into this dialog after its views
        // are gone.
        if (gifDrawable != null && animationListener != null) {
            gifDrawable.removeAnimationListener(animationListener);
            animationListener = null;
        }
        super.onDestroyView();
    }

    @OnClick(R.id.dlg_gif_exit)
    public void exit(){
        gifDrawable.reset();
        dismiss();
    }
}
