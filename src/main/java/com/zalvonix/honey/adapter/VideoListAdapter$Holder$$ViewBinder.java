/*
 * Looks up each child view of a video list cell by resource id, casts it to its field's type and
 * stores it in the holder. The views cover the cover picture, avatar, text lines and play icon.
 * Every lookup is required, so a cell layout that lacks one of the ids, or holds a view of another
 * type, fails binding at once with the field name in the message. It does not leave a null field
 * to fail later when the adapter fills the cell. unbind sets every field back to null so the
 * holder stops holding the views.
 */
package com.zalvonix.honey.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.makeramen.roundedimageview.RoundedImageView;
import com.branero.app.baby.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class VideoListAdapter$Holder$$ViewBinder<T extends VideoListAdapter.Holder> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.relative_image, "field 'relative_image'");
    target.relative_image = (RelativeLayout) finder.castView(view, R.id.relative_image, "field 'relative_image'");
    view = (View) finder.findRequiredView(source, R.id.image_video, "field 'image_video'");
    target.image_video = (RoundedImageView) finder.castView(view, R.id.image_video, "field 'image_video'");
    view = (View) finder.findRequiredView(source, R.id.image_avatar, "field 'image_avatar'");
    target.image_avatar = (CircleImageView) finder.castView(view, R.id.image_avatar, "field 'image_avatar'");
    view = (View) finder.findRequiredView(source, R.id.text_nickname, "field 'text_nickname'");
    target.text_nickname = (TextView) finder.castView(view, R.id.text_nickname, "field 'text_nickname'");
    view = (View) finder.findRequiredView(source, R.id.text_visit, "field 'text_visit'");
    target.text_visit = (TextView) finder.castView(view, R.id.text_visit, "field 'text_visit'");
    view = (View) finder.findRequiredView(source, R.id.text_date, "field 'text_date'");
    target.text_date = (TextView) finder.castView(view, R.id.text_date, "field 'text_date'");
    view = (View) finder.findRequiredView(source, R.id.image_play, "field 'image_play'");
    target.image_play = (ImageView) finder.castView(view, R.id.image_play, "field 'image_play'");
    // The outer layout is bound too because the adapter puts the whole-cell click handler on it.
    view = (View) finder.findRequiredView(source, R.id.linear_cell, "field 'linear_cell'");
    target.linear_cell = (LinearLayout) finder.castView(view, R.id.linear_cell, "field 'linear_cell'");
  }

  @Override
  public void unbind(T target) {
    target.relative_image = null;
    target.image_video = null;
    target.image_avatar = null;
    target.text_nickname = null;
    target.text_visit = null;
    target.text_date = null;
    target.image_play = null;
    target.linear_cell = null;
  }
}
