/*
 * Binds each view field of a SearchLiveAdapter.ViewHolder to its view in a row layout by resource
 * id, and clears those fields on unbind. ButterKnife.bind(holder, convertView) in
 * SearchLiveAdapter reaches this binder, so every id read here must exist in the cell_searchlive
 * layout.
 */
package com.zalvonix.honey.live;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.makeramen.roundedimageview.RoundedImageView;
import com.branero.app.baby.R;

public class SearchLiveAdapter$ViewHolder$$ViewBinder<T extends com.zalvonix.honey.live.SearchLiveAdapter.ViewHolder> implements butterknife.ButterKnife.ViewBinder<T> {
  /**
   * Each field is looked up with findRequiredView, so a missing id fails the bind instead of
   * leaving a null field; the quoted description only labels that error. castView then casts to
   * the field's declared type, for example RoundedImageView for faceIv or ImageButton for
   * image_back_bg.
   */
  @Override public void bind(final butterknife.ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.faceIv, "field 'faceIv'");
    target.faceIv = finder.castView(view, R.id.faceIv, "field 'faceIv'");
    view = finder.findRequiredView(source, R.id.certificationTv, "field 'certificationTv'");
    target.certificationTv = finder.castView(view, R.id.certificationTv, "field 'certificationTv'");
    view = finder.findRequiredView(source, R.id.vipIv, "field 'vipIv'");
    target.vipIv = finder.castView(view, R.id.vipIv, "field 'vipIv'");
    view = finder.findRequiredView(source, R.id.nicknameTv, "field 'nicknameTv'");
    target.nicknameTv = finder.castView(view, R.id.nicknameTv, "field 'nicknameTv'");
    view = finder.findRequiredView(source, R.id.ageTv, "field 'ageTv'");
    target.ageTv = finder.castView(view, R.id.ageTv, "field 'ageTv'");
    view = finder.findRequiredView(source, R.id.locationTv, "field 'locationTv'");
    target.locationTv = finder.castView(view, R.id.locationTv, "field 'locationTv'");
    view = finder.findRequiredView(source, R.id.liveingTxt, "field 'liveingTxt'");
    target.liveingTxt = finder.castView(view, R.id.liveingTxt, "field 'liveingTxt'");
    view = finder.findRequiredView(source, R.id.image_back_bg, "field 'image_back_bg'");
    target.image_back_bg = finder.castView(view, R.id.image_back_bg, "field 'image_back_bg'");
  }

  /**
   * Nulls every field set in bind so the holder no longer keeps the row's views.
   */
  @Override public void unbind(T target) {
    target.faceIv = null;
    target.certificationTv = null;
    target.vipIv = null;
    target.nicknameTv = null;
    target.ageTv = null;
    target.locationTv = null;
    target.liveingTxt = null;
    target.image_back_bg = null;
  }
}
