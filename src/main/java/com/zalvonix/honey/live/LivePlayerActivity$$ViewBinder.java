/*
 * A ButterKnife binder for LivePlayerActivity: it looks up the blur image, the blur view and the
 * progress view and stores them in the activity. unbind() nulls all three.
 */
package com.zalvonix.honey.live;

import android.view.View;

import butterknife.ButterKnife;

import com.branero.app.baby.R;

public class LivePlayerActivity$$ViewBinder<T extends LivePlayerActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.gaosiIv, "field 'gaosiIv'");
        target.gaosiIv = finder.castView(view, R.id.gaosiIv, "field 'gaosiIv'");
        view = finder.findRequiredView(source, R.id.gaosiView, "field 'gaosiView'");
        target.gaosiView = finder.castView(view, R.id.gaosiView, "field 'gaosiView'");
        // progressBlur is stored as a plain View with no cast, so any view type with this id is
        // accepted.
        view = finder.findRequiredView(source, R.id.progress_blur, "field 'progressBlur'");
        target.progressBlur = view;
    }

    @Override
    public void unbind(T target) {
        // Clearing the fields lets the views be freed after unbind.
        target.gaosiIv = null;
        target.gaosiView = null;
        target.progressBlur = null;
    }
}
