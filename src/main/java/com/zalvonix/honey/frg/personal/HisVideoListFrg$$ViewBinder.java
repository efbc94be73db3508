/*
 * Binder for HisVideoListFrg: bind finds the view with id list_video in source, casts it to
 * ListView and stores it on the target, and unbind sets that field back to null.
 */
package com.zalvonix.honey.frg.personal;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.branero.app.baby.R;

public class HisVideoListFrg$$ViewBinder<T extends com.zalvonix.honey.frg.personal.HisVideoListFrg> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.list_video, "field 'list_video'");
    target.list_video = (ListView) finder.castView(view, R.id.list_video, "field 'list_video'");
  }

  @Override
  public void unbind(T target) {
    target.list_video = null;
  }
}
