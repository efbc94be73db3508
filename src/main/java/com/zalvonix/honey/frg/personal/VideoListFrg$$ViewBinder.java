/*
 * Binds VideoListFrg's list_video field to the list view with id list_video, and clears that field
 * on unbind; no click handlers are attached.
 */
package com.zalvonix.honey.frg.personal;

import android.view.View;

import butterknife.ButterKnife;

import com.branero.app.baby.R;

public class VideoListFrg$$ViewBinder<T extends com.zalvonix.honey.frg.personal.VideoListFrg> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list_video, "field 'list_video'");
    target.list_video = finder.castView(view, R.id.list_video, "field 'list_video'");
  }

  @Override public void unbind(T target) {
    target.list_video = null;
  }
}
