/*
 * Looks up the views that every message cell shares and stores them on a BaseHolder, with
 * debounced avatar taps passed to avatarClicked along with the tapped view. The subtype binders
 * call this bind and unbind before handling their own fields. msg_box and stub_trangle are stored
 * as plain View without a cast.
 */
package com.zalvonix.honey.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.branero.app.baby.R;

public class MessageAdapter$BaseHolder$$ViewBinder<T extends MessageAdapter.BaseHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.msg_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.msg_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.msg_box, "field 'vMsgBox'");
    target.vMsgBox = view;
    view = finder.findRequiredView(source, R.id.msg_avatar, "field 'ivAvatar' and method 'avatarClicked'");
    target.ivAvatar = finder.castView(view, R.id.msg_avatar, "field 'ivAvatar'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.avatarClicked(view);
      }
    });
    view = finder.findRequiredView(source, R.id.msg_content, "field 'vContent'");
    target.vContent = finder.castView(view, R.id.msg_content, "field 'vContent'");
    view = finder.findRequiredView(source, R.id.stub_trangle, "field 'vTrangle'");
    target.vTrangle = view;
    // send_state is optional, so on layouts that lack it ivState ends up null, and fillState
    // checks for that before touching it.
    view = finder.findOptionalView(source, R.id.send_state, null);
    target.ivState = finder.castView(view, R.id.send_state, "field 'ivState'");
  }

  /**
   * Drops each view reference so the holder no longer holds on to the inflated row.
   */
  @Override public void unbind(T target) {
    target.tvTime = null;
    target.vMsgBox = null;
    target.ivAvatar = null;
    target.vContent = null;
    target.vTrangle = null;
    target.ivState = null;
  }
}
