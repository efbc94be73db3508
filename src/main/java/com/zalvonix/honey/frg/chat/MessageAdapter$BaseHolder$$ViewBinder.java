/*
 * Binds the shared message-cell views to a BaseHolder's fields and sends avatar clicks to the
 * holder's avatarClicked method. unbind clears the same six fields, so a holder stops holding
 * views after release. The MsgHolder binder calls bind and unbind here first, before handling its
 * own fields.
 */
package com.zalvonix.honey.frg.chat;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.branero.app.baby.R;

public class MessageAdapter$BaseHolder$$ViewBinder<T extends MessageAdapter.BaseHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each findRequiredView call fails at bind time if the cell layout lacks that id, and the
    // string names the field in the error message.
    view = finder.findRequiredView(source, R.id.msg_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.msg_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.msg_box, "field 'vMsgBox'");
    target.vMsgBox = view;
    view = finder.findRequiredView(source, R.id.msg_avatar, "field 'ivAvatar' and method 'avatarClicked'");
    target.ivAvatar = finder.castView(view, R.id.msg_avatar, "field 'ivAvatar'");
    // ButterKnife's debouncing listener drops rapid repeated clicks, so a double tap calls
    // avatarClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.avatarClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.msg_content, "field 'vContent'");
    target.vContent = finder.castView(view, R.id.msg_content, "field 'vContent'");
    view = finder.findRequiredView(source, R.id.stub_trangle, "field 'vTrangle'");
    target.vTrangle = view;
    // Only send_state is looked up as optional, so ivState is null for layouts without that view,
    // and callers must null-check it.
    view = finder.findOptionalView(source, R.id.send_state, null);
    target.ivState = finder.castView(view, R.id.send_state, "field 'ivState'");
  }

  @Override public void unbind(T target) {
    target.tvTime = null;
    target.vMsgBox = null;
    target.ivAvatar = null;
    target.vContent = null;
    target.vTrangle = null;
    target.ivState = null;
  }
}
