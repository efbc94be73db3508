/*
 * Connects the views of one chat row to a ChatsAdapter.ChatHolder. bind finds each of five views
 * by id in the source, casts it to the type of its holder field and stores it. unbind sets the
 * same five fields back to null so the holder drops its references to the row.
 */
package com.zalvonix.honey.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.branero.app.baby.R;

public class ChatsAdapter$ChatHolder$$ViewBinder<T extends ChatsAdapter.ChatHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails, naming the quoted field, when the id is absent, so the row layout
    // must hold all five ids.
    view = finder.findRequiredView(source, R.id.chat_image, "field 'ivHead'");
    target.ivHead = finder.castView(view, R.id.chat_image, "field 'ivHead'");
    view = finder.findRequiredView(source, R.id.chat_unread, "field 'tvUnread'");
    target.tvUnread = finder.castView(view, R.id.chat_unread, "field 'tvUnread'");
    view = finder.findRequiredView(source, R.id.chat_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.chat_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.chat_desc, "field 'tvDesc'");
    target.tvDesc = finder.castView(view, R.id.chat_desc, "field 'tvDesc'");
    view = finder.findRequiredView(source, R.id.chat_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.chat_time, "field 'tvTime'");
  }

  @Override public void unbind(T target) {
    target.ivHead = null;
    target.tvUnread = null;
    target.tvTitle = null;
    target.tvDesc = null;
    target.tvTime = null;
  }
}
