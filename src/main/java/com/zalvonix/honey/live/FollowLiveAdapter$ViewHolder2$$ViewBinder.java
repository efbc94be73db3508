/*
 * Fills the five view fields of a FollowLiveAdapter.ViewHolder2 from a row inflated for a room
 * that is not live, and nulls them again on unbind. Every id is required, so a layout missing one
 * fails at bind time with the field name rather than leaving a null field.
 */
package com.zalvonix.honey.live;

import android.view.View;

import butterknife.ButterKnife;

import com.branero.app.baby.R;

public class FollowLiveAdapter$ViewHolder2$$ViewBinder<T extends FollowLiveAdapter.ViewHolder2> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.faceIv, "field 'faceIv'");
    target.faceIv = finder.castView(view, R.id.faceIv, "field 'faceIv'");
    view = finder.findRequiredView(source, R.id.certificationTv, "field 'certificationTv'");
    target.certificationTv = finder.castView(view, R.id.certificationTv, "field 'certificationTv'");
    view = finder.findRequiredView(source, R.id.nicknameTv, "field 'nicknameTv'");
    target.nicknameTv = finder.castView(view, R.id.nicknameTv, "field 'nicknameTv'");
    view = finder.findRequiredView(source, R.id.ageTv, "field 'ageTv'");
    target.ageTv = finder.castView(view, R.id.ageTv, "field 'ageTv'");
    view = finder.findRequiredView(source, R.id.locationTv, "field 'locationTv'");
    target.locationTv = finder.castView(view, R.id.locationTv, "field 'locationTv'");
  }

  /**
   * Clears every field set in bind, leaving the holder with no views.
   */
  @Override public void unbind(T target) {
    target.faceIv = null;
    target.certificationTv = null;
    target.nicknameTv = null;
    target.ageTv = null;
    target.locationTv = null;
  }
}
