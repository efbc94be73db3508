/*
 * Binds an action-message cell's nickname, action text and action image onto an ActionHolder after
 * the shared message-cell views are bound. It also routes debounced taps on the message frame to
 * showActionGif. Unbind clears the parent's fields, then these three.
 */
package com.zalvonix.honey.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.branero.app.baby.R;

public class MessageAdapter$ActionHolder$$ViewBinder<T extends MessageAdapter.ActionHolder> extends MessageAdapter$BaseHolder$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The parent binds time, box, avatar, content and tail first, so a layout missing any shared
    // view fails here before any action field is set.
    super.bind(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.action_nick, "field 'tvNick'");
    target.tvNick = finder.castView(view, R.id.action_nick, "field 'tvNick'");
    view = finder.findRequiredView(source, R.id.action_content, "field 'tvAction'");
    target.tvAction = finder.castView(view, R.id.action_content, "field 'tvAction'");
    view = finder.findRequiredView(source, R.id.action_image, "field 'ivAction'");
    target.ivAction = finder.castView(view, R.id.action_image, "field 'ivAction'");
    // msg_frame is looked up only to attach the click listener; no holder field keeps it.
    view = finder.findRequiredView(source, R.id.msg_frame, "method 'showActionGif'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.showActionGif();
      }
    });
  }

  @Override public void unbind(T target) {
    super.unbind(target);
    target.tvNick = null;
    target.tvAction = null;
    target.ivAction = null;
  }
}
