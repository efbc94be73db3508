/*
 * Fills the fields of a HotLiveAdapter.ViewHolder from a row view and is used by
 * ButterKnife.bind(holder, v) in HotLiveAdapter.getView. bind looks up each of ten views by id and
 * casts it to the field's type. findRequiredView fails with an exception naming the field when the
 * id is missing from the row, and castView fails when the view has a different type. unbind sets
 * all ten fields back to null.
 */
package com.zalvonix.honey.live;

import android.view.View;

import butterknife.ButterKnife;

import com.branero.app.baby.R;

public class HotLiveAdapter$ViewHolder$$ViewBinder<T extends com.zalvonix.honey.live.HotLiveAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * The holder is a plain object, so finder searches under the row view passed as source rather
   * than the holder.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.coverIv, "field 'coverIv'");
    target.coverIv = finder.castView(view, R.id.coverIv, "field 'coverIv'");
    view = finder.findRequiredView(source, R.id.liveonIv, "field 'liveonIv'");
    target.liveonIv = finder.castView(view, R.id.liveonIv, "field 'liveonIv'");
    view = finder.findRequiredView(source, R.id.watchernumTv, "field 'watchernumTv'");
    target.watchernumTv = finder.castView(view, R.id.watchernumTv, "field 'watchernumTv'");
    view = finder.findRequiredView(source, R.id.locationTv, "field 'locationTv'");
    target.locationTv = finder.castView(view, R.id.locationTv, "field 'locationTv'");
    view = finder.findRequiredView(source, R.id.faceIv, "field 'faceIv'");
    target.faceIv = finder.castView(view, R.id.faceIv, "field 'faceIv'");
    view = finder.findRequiredView(source, R.id.nameTv, "field 'nameTv'");
    target.nameTv = finder.castView(view, R.id.nameTv, "field 'nameTv'");
    view = finder.findRequiredView(source, R.id.ageTv, "field 'ageTv'");
    target.ageTv = finder.castView(view, R.id.ageTv, "field 'ageTv'");
    view = finder.findRequiredView(source, R.id.vipTv, "field 'vipTv'");
    target.vipTv = finder.castView(view, R.id.vipTv, "field 'vipTv'");
    view = finder.findRequiredView(source, R.id.certificationTv, "field 'certificationTv'");
    target.certificationTv = finder.castView(view, R.id.certificationTv, "field 'certificationTv'");
    view = finder.findRequiredView(source, R.id.tagListView, "field 'tagListView'");
    target.tagListView = finder.castView(view, R.id.tagListView, "field 'tagListView'");
  }

  /**
   * No listeners are attached in bind, so clearing the fields is the whole teardown; unlike the
   * dialog binder there is no super call.
   */
  @Override public void unbind(T target) {
    target.coverIv = null;
    target.liveonIv = null;
    target.watchernumTv = null;
    target.locationTv = null;
    target.faceIv = null;
    target.nameTv = null;
    target.ageTv = null;
    target.vipTv = null;
    target.certificationTv = null;
    target.tagListView = null;
  }
}
