/*
 * Connects the four widgets of a received-gift cell to GiftRecordAdapter.Holder and releases them.
 * bind requires each id to exist and to match its field's type, and unbind nulls the same four
 * fields.
 */
package com.zalvonix.honey.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.branero.app.baby.R;

public class GiftRecordAdapter$Holder$$ViewBinder<T extends GiftRecordAdapter.Holder> implements ButterKnife.ViewBinder<T> {
  /**
   * A missing or mistyped view fails here, quoting the field name, not later when the cell is
   * filled.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.image_avatar, "field 'image_avatar'");
    target.image_avatar = finder.castView(view, R.id.image_avatar, "field 'image_avatar'");
    view = finder.findRequiredView(source, R.id.text_nickname, "field 'text_nickname'");
    target.text_nickname = finder.castView(view, R.id.text_nickname, "field 'text_nickname'");
    view = finder.findRequiredView(source, R.id.text_gift, "field 'text_gift'");
    target.text_gift = finder.castView(view, R.id.text_gift, "field 'text_gift'");
    view = finder.findRequiredView(source, R.id.text_date, "field 'text_date'");
    target.text_date = finder.castView(view, R.id.text_date, "field 'text_date'");
  }

  /**
   * Only view references are cleared; pos keeps its last value.
   */
  @Override public void unbind(T target) {
    target.image_avatar = null;
    target.text_nickname = null;
    target.text_gift = null;
    target.text_date = null;
  }
}
