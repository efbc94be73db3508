/*
 * Connects the views of one couple row to a CoupleBabyAdapter.Holder and wires its two click
 * actions. bind looks up twelve views by id in the source. Eleven are cast and stored in holder
 * fields, the avatar also calls goZone on click, and the chat button only calls chat. unbind nulls
 * the eleven fields but leaves the click listeners on the views.
 */
package com.zalvonix.honey.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalvonix.honey.widget.RCTextView;
import com.branero.app.baby.R;

public class CoupleBabyAdapter$Holder$$ViewBinder<T extends CoupleBabyAdapter.Holder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The avatar is both a field and a click target, so its description names both the field and
    // the method.
    view = finder.findRequiredView(source, R.id.image_avatar, "field 'image_avatar' and method 'goZone'");
    target.image_avatar = finder.castView(view, R.id.image_avatar, "field 'image_avatar'");
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still being
    // handled, so a double tap does not call goZone twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.goZone();
        }
      });
    view = finder.findRequiredView(source, R.id.text_name, "field 'text_name'");
    target.text_name = finder.castView(view, R.id.text_name, "field 'text_name'");
    view = finder.findRequiredView(source, R.id.text_age, "field 'text_age'");
    target.text_age = finder.castView(view, R.id.text_age, "field 'text_age'");
    view = finder.findRequiredView(source, R.id.text_intimacy, "field 'text_intimacy'");
    target.text_intimacy = finder.castView(view, R.id.text_intimacy, "field 'text_intimacy'");
    view = finder.findRequiredView(source, R.id.text_location, "field 'text_location'");
    target.text_location = finder.castView(view, R.id.text_location, "field 'text_location'");
    // The id text_distance_isonline fills the field text_isonline; the field name does not follow
    // the id.
    view = finder.findRequiredView(source, R.id.text_distance_isonline, "field 'text_isonline'");
    target.text_isonline = finder.castView(view, R.id.text_distance_isonline, "field 'text_isonline'");
    view = finder.findRequiredView(source, R.id.relative_baby, "field 'relativeLayout'");
    target.relativeLayout = finder.castView(view, R.id.relative_baby, "field 'relativeLayout'");
    view = finder.findRequiredView(source, R.id.text_baby_name, "field 'text_baby_name'");
    target.text_baby_name = finder.castView(view, R.id.text_baby_name, "field 'text_baby_name'");
    view = finder.findRequiredView(source, R.id.text_detail, "field 'text_detail'");
    target.text_detail = finder.castView(view, R.id.text_detail, "field 'text_detail'");
    // castView returns the field's own type, so this view must be an RCTextView in the layout.
    view = finder.findRequiredView(source, R.id.text_relation, "field 'relation'");
    target.relation = finder.castView(view, R.id.text_relation, "field 'relation'");
    view = finder.findRequiredView(source, R.id.text_date, "field 'textDays'");
    target.textDays = finder.castView(view, R.id.text_date, "field 'textDays'");
    // btn_chat has no field; only its click listener is kept, which calls chat.
    view = finder.findRequiredView(source, R.id.btn_chat, "method 'chat'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.chat();
        }
      });
  }

  @Override public void unbind(T target) {
    target.image_avatar = null;
    target.text_name = null;
    target.text_age = null;
    target.text_intimacy = null;
    target.text_location = null;
    target.text_isonline = null;
    target.relativeLayout = null;
    target.text_baby_name = null;
    target.text_detail = null;
    target.relation = null;
    target.textDays = null;
  }
}
