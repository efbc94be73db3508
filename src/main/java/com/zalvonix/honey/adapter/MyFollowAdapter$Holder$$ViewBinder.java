/*
 * Binds the view fields of MyFollowAdapter.Holder to the views of one inflated follow row, and
 * later clears them. bind looks up each view by id through the ButterKnife Finder, casts it to the
 * field's declared type and stores it on the holder. unbind sets the same eight fields back to
 * null, so the holder stops referring to the row's views. MyFollowAdapter.getView triggers bind
 * through ButterKnife.bind once for each newly inflated row.
 */
package com.zalvonix.honey.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalvonix.honey.widget.AutoWrapTextGroup;
import com.makeramen.roundedimageview.RoundedImageView;
import com.branero.app.baby.R;

public class MyFollowAdapter$Holder$$ViewBinder<T extends MyFollowAdapter.Holder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is not in the row layout, and the description string
    // names the field in that error.
    view = finder.findRequiredView(source, R.id.image_avatar, "field 'image_avatar'");
    target.image_avatar = finder.castView(view, R.id.image_avatar, "field 'image_avatar'");
    view = finder.findRequiredView(source, R.id.text_certification_vip, "field 'text_certification_vip'");
    target.text_certification_vip = finder.castView(view, R.id.text_certification_vip, "field 'text_certification_vip'");
    view = finder.findRequiredView(source, R.id.text_name, "field 'text_name'");
    target.text_name = finder.castView(view, R.id.text_name, "field 'text_name'");
    view = finder.findRequiredView(source, R.id.text_age_sex, "field 'text_age_sex'");
    target.text_age_sex = finder.castView(view, R.id.text_age_sex, "field 'text_age_sex'");
    view = finder.findRequiredView(source, R.id.text_address, "field 'text_address'");
    target.text_address = finder.castView(view, R.id.text_address, "field 'text_address'");
    view = finder.findRequiredView(source, R.id.text_description, "field 'text_description'");
    target.text_description = finder.castView(view, R.id.text_description, "field 'text_description'");
    view = finder.findRequiredView(source, R.id.text_distance, "field 'text_distance'");
    target.text_distance = finder.castView(view, R.id.text_distance, "field 'text_distance'");
    // The id wrap_tag differs from the field name tagWrap, so the description names the field and
    // not the id.
    view = finder.findRequiredView(source, R.id.wrap_tag, "field 'tagWrap'");
    target.tagWrap = finder.castView(view, R.id.wrap_tag, "field 'tagWrap'");
  }

  /**
   * Nulls every field that bind set, in the same order.
   */
  @Override public void unbind(T target) {
    target.image_avatar = null;
    target.text_certification_vip = null;
    target.text_name = null;
    target.text_age_sex = null;
    target.text_address = null;
    target.text_description = null;
    target.text_distance = null;
    target.tagWrap = null;
  }
}
