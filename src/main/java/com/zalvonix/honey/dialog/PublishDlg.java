/*
 * Shows the publish menu dialog. onCreateView inflates dlg_publish and binds homeOnShow and menu
 * through ButterKnife. It then attaches a self-rotation animation to homeOnShow and a
 * scale-to-full animation to menu. Tapping homeOnShow runs exit(), which dismisses the dialog.
 */
package com.zalvonix.honey.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalvonix.honey.widget.HomeOnShow;
import com.branero.app.baby.R;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PublishDlg extends BaseDialog {
    private Logger LOG = LoggerFactory.getLogger(PublishDlg.class);


    @Bind(R.id.publish_show)
    HomeOnShow homeOnShow;
    @Bind(R.id.my_menu)
    View menu;

    private View rootView;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.dlg_publish, container, false);
        // Binding has to come before the animation steps, because homeOnShow and menu stay null
        // until ButterKnife fills them.
        ButterKnife.bind(this, rootView);
        Animation animation = AnimationUtils.loadAnimation(act, R.anim.rotate_self);
        // setAnimation only attaches an animation that has no start time yet, so it plays once the
        // view draws its first frame, not while the view is still being built.
        homeOnShow.setAnimation(animation);
        Animation scale = AnimationUtils.loadAnimation(act, R.anim.scale_to_full);
        menu.setAnimation(scale);
        return rootView;
    }

    @OnClick(R.id.publish_show)
    public void exit() {
        dismiss();
    }
}
