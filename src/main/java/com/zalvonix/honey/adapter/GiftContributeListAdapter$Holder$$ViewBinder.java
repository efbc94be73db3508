/*
 * Connects the widgets of a contribution-ranking cell to GiftContributeListAdapter.Holder and
 * releases them. Six views must be present in every layout. The image_second view is looked up
 * optionally, because only some of the cell layouts contain it.
 */
package com.zalvonix.honey.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.branero.app.baby.R;

public class GiftContributeListAdapter$Holder$$ViewBinder<T extends GiftContributeListAdapter.Holder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.text_number, "field 'text_number'");
    target.text_number = finder.castView(view, R.id.text_number, "field 'text_number'");
    view = finder.findRequiredView(source, R.id.image_avatar, "field 'image_avatar'");
    target.image_avatar = finder.castView(view, R.id.image_avatar, "field 'image_avatar'");
    view = finder.findRequiredView(source, R.id.text_nickname, "field 'text_nickname'");
    target.text_nickname = finder.castView(view, R.id.text_nickname, "field 'text_nickname'");
    view = finder.findRequiredView(source, R.id.text_gender, "field 'text_gender'");
    target.text_gender = finder.castView(view, R.id.text_gender, "field 'text_gender'");
    view = finder.findRequiredView(source, R.id.text_contribute, "field 'text_contribute'");
    target.text_contribute = finder.castView(view, R.id.text_contribute, "field 'text_contribute'");
    // The field is a plain View, so the found view is assigned directly with no cast.
    view = finder.findRequiredView(source, R.id.mike_icon, "field 'icMike'");
    target.icMike = view;
    // Returns null when the layout has no such id. In that case image_second stays null instead of
    // failing, which is what lets the same holder serve layouts without this view.
    view = finder.findOptionalView(source, R.id.image_second, null);
    target.image_second = finder.castView(view, R.id.image_second, "field 'image_second'");
  }

  /**
   * Resets every bound field, the optional one included, and leaves the holder's position alone.
   */
  @Override public void unbind(T target) {
    target.text_number = null;
    target.image_avatar = null;
    target.text_nickname = null;
    target.text_gender = null;
    target.text_contribute = null;
    target.icMike = null;
    target.image_second = null;
  }
}
