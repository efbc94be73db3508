/*
 * Extends the shared binding for plain message cells with the text, image and emotion views.
 * Debounced taps on the image go to imgClicked and taps on the emotion view go to giftClicked,
 * each with the tapped view. Unbind clears the shared fields through the parent and then these
 * three.
 */
package com.zalvonix.honey.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.branero.app.baby.R;

public class MessageAdapter$MsgHolder$$ViewBinder<T extends MessageAdapter.MsgHolder> extends MessageAdapter$BaseHolder$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.msg_text, "field 'tvText'");
    target.tvText = finder.castView(view, R.id.msg_text, "field 'tvText'");
    // The same image view is both stored as a field and given the click listener.
    view = finder.findRequiredView(source, R.id.msg_image, "field 'ivImage' and method 'imgClicked'");
    target.ivImage = finder.castView(view, R.id.msg_image, "field 'ivImage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.imgClicked(view);
      }
    });
    view = finder.findRequiredView(source, R.id.msg_emotion, "field 'ivEmotion' and method 'giftClicked'");
    target.ivEmotion = finder.castView(view, R.id.msg_emotion, "field 'ivEmotion'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.giftClicked(view);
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
