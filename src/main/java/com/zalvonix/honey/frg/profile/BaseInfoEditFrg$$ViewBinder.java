/*
 * Connects BaseInfoEditFrg to its inflated layout. bind looks up twelve ids in source and casts
 * each view into the matching field of target. For six of them it also adds a debounced click
 * listener that calls one of the fragment's edit or show methods. unbind sets the same twelve
 * fields back to null. bind has to run once the layout exists, because every lookup is a required
 * one.
 */
package com.zalvonix.honey.frg.profile;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.branero.app.baby.R;

public class BaseInfoEditFrg$$ViewBinder<T extends BaseInfoEditFrg> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView fails with its description text when the id is absent from source, so
   * the layout must contain every id below. The single view variable is reused from one lookup to
   * the next.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.image_avatar, "field 'image_avatar' and method 'avatarEdit'");
    target.image_avatar = finder.castView(view, R.id.image_avatar, "field 'image_avatar'");
    // Butter Knife's DebouncingOnClickListener drops a second tap that arrives before the first is
    // dispatched, so a quick double tap opens the avatar chooser only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.avatarEdit();
      }
    });
    view = finder.findRequiredView(source, R.id.relative_photo, "field 'relative_photo' and method 'showPhoto'");
    target.relative_photo = finder.castView(view, R.id.relative_photo, "field 'relative_photo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.showPhoto();
      }
    });
    view = finder.findRequiredView(source, R.id.relative_video, "field 'relative_video' and method 'showVideo'");
    target.relative_video = finder.castView(view, R.id.relative_video, "field 'relative_video'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.showVideo();
      }
    });
    view = finder.findRequiredView(source, R.id.relative_description, "field 'relative_description' and method 'descriptionEdit'");
    target.relative_description = finder.castView(view, R.id.relative_description, "field 'relative_description'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.descriptionEdit();
      }
    });
    // No listener here. text_description and the containers after it are only written to; rows
    // added inside linear_base_info and the other sections get their click listener from the
    // fragment itself.
    view = finder.findRequiredView(source, R.id.text_description, "field 'text_description'");
    target.text_description = finder.castView(view, R.id.text_description, "field 'text_description'");
    view = finder.findRequiredView(source, R.id.linear_base_info, "field 'linear_base_info'");
    target.linear_base_info = finder.castView(view, R.id.linear_base_info, "field 'linear_base_info'");
    view = finder.findRequiredView(source, R.id.relative_location, "field 'relative_location' and method 'locationEdit'");
    target.relative_location = finder.castView(view, R.id.relative_location, "field 'relative_location'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.locationEdit();
      }
    });
    // The id auto_location lands in a field called locationWrap, so field and id names differ
    // here, as they do for auto_tag below.
    view = finder.findRequiredView(source, R.id.auto_location, "field 'locationWrap'");
    target.locationWrap = finder.castView(view, R.id.auto_location, "field 'locationWrap'");
    view = finder.findRequiredView(source, R.id.relative_tag, "field 'relative_tag' and method 'tagEdit'");
    target.relative_tag = finder.castView(view, R.id.relative_tag, "field 'relative_tag'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.tagEdit();
      }
    });
    view = finder.findRequiredView(source, R.id.auto_tag, "field 'tagWrap'");
    target.tagWrap = finder.castView(view, R.id.auto_tag, "field 'tagWrap'");
    view = finder.findRequiredView(source, R.id.linear_detail_info, "field 'linear_detail_info'");
    target.linear_detail_info = finder.castView(view, R.id.linear_detail_info, "field 'linear_detail_info'");
    view = finder.findRequiredView(source, R.id.linear_seeking, "field 'linear_seeking'");
    target.linear_seeking = finder.castView(view, R.id.linear_seeking, "field 'linear_seeking'");
  }

  /**
   * Clears exactly the fields bind set; the click listeners stay attached to the views themselves.
   */
  @Override public void unbind(T target) {
    target.image_avatar = null;
    target.relative_photo = null;
    target.relative_video = null;
    target.relative_description = null;
    target.text_description = null;
    target.linear_base_info = null;
    target.relative_location = null;
    target.locationWrap = null;
    target.relative_tag = null;
    target.tagWrap = null;
    target.linear_detail_info = null;
    target.linear_seeking = null;
  }
}
