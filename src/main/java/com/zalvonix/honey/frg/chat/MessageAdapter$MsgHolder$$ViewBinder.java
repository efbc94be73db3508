/*
 * Extends the base binder for message cells that carry a text, image and gift-emotion view.
 * super.bind runs first so the shared fields exist, then image clicks go to imgClicked and emotion
 * clicks go to giftClicked. unbind clears the base fields before its own.
 */
package com.zalvonix.honey.frg.chat;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.branero.app.baby.R;

public class MessageAdapter$MsgHolder$$ViewBinder<T extends MessageAdapter.MsgHolder> extends MessageAdapter$BaseHolder$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);
    View view;
    // All three views are required, so both cell layouts used by MessageAdapter must define
    // msg_text, msg_image and msg_emotion.
    view = finder.findRequiredView(source, R.id.msg_text, "field 'tvText'");
    target.tvText = finder.castView(view, R.id.msg_text, "field 'tvText'");
    view = finder.findRequiredView(source, R.id.msg_image, "field 'ivImage' and method 'imgClicked'");
    target.ivImage = finder.castView(view, R.id.msg_image, "field 'ivImage'");
    // Debounced listeners keep a fast double tap from opening the picture viewer or gift dialog
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.imgClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.msg_emotion, "field 'ivEmotion' and method 'giftClicked'");
    target.ivEmotion = finder.castView(view, R.id.msg_emotion, "field 'ivEmotion'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.giftClicked(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    super.unbind(target);
    target.tvText = null;
    target.ivImage = null;
    target.ivEmotion = null;
  }
}
