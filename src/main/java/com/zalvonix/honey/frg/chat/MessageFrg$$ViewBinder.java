/*
 * Binds MessageFrg's annotated view fields and its chat_baby click handler to views found under
 * the given source, and clears those fields again in unbind. ButterKnife picks this class by its
 * name when MessageFrg.onCreateView calls ButterKnife.bind(this, rootView), so the fields are null
 * until that call.
 */
package com.zalvonix.honey.frg.chat;

import android.view.View;

import com.branero.app.baby.R;

public class MessageFrg$$ViewBinder<T extends com.zalvonix.honey.frg.chat.MessageFrg> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is not in the inflated
    // layout, and castView casts to the field's declared type, so a layout without one of these
    // ids stops binding here.
    view = finder.findRequiredView(source, R.id.resize_layout, "field 'resizeLayout'");
    target.resizeLayout = finder.castView(view, R.id.resize_layout, "field 'resizeLayout'");
    view = finder.findRequiredView(source, R.id.msg_list, "field 'listView'");
    target.listView = finder.castView(view, R.id.msg_list, "field 'listView'");
    view = finder.findRequiredView(source, R.id.input_panel, "field 'inputpanel'");
    target.inputpanel = finder.castView(view, R.id.input_panel, "field 'inputpanel'");
    view = finder.findRequiredView(source, R.id.intimacy_textview, "field 'intimacy'");
    target.intimacy = finder.castView(view, R.id.intimacy_textview, "field 'intimacy'");
    view = finder.findRequiredView(source, R.id.intimacy_text, "field 'intimacytext'");
    target.intimacytext = finder.castView(view, R.id.intimacy_text, "field 'intimacytext'");
    view = finder.findRequiredView(source, R.id.chat_baby, "method 'babyClicked'");
    // DebouncingOnClickListener drops a second click that arrives before it re-enables itself, so
    // a quick double tap opens GifFrg once.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.babyClicked();
      }
    });
  }

  /**
   * Only the five view fields are cleared; the click listener set in bind stays on the chat_baby
   * view.
   */
  @Override public void unbind(T target) {
    target.resizeLayout = null;
    target.listView = null;
    target.inputpanel = null;
    target.intimacy = null;
    target.intimacytext = null;
  }
}
