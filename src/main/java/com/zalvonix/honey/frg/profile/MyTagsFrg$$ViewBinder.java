/*
 * Wires MyTagsFrg's views to the fragment. bind looks up the complete button in the given source
 * and routes its clicks to complete. It then collects the twelve tag views into textViews in tag_1
 * to tag_12 order. findRequiredView fails when a view is missing, and its message names the quoted
 * field or method. unbind clears only the array, so the button keeps its listener.
 */
package com.zalvonix.honey.frg.profile;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalvonix.honey.widget.RoundedCornerTextView;
import com.branero.app.baby.R;

public class MyTagsFrg$$ViewBinder<T extends MyTagsFrg> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.complete_selection, "method 'complete'");
    // ButterKnife's debouncing listener drops a tap that arrives before the previous one is
    // released, so a quick double tap does not call complete twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.complete(p0);
        }
      });
    // Index order matters: the fragment pairs textViews[i] with entry i of its label arrays.
    target.textViews = ButterKnife.Finder.arrayOf(
        finder.<RoundedCornerTextView>findRequiredView(source, R.id.tag_1, "field 'textViews'"), 
        finder.<RoundedCornerTextView>findRequiredView(source, R.id.tag_2, "field 'textViews'"), 
        finder.<RoundedCornerTextView>findRequiredView(source, R.id.tag_3, "field 'textViews'"), 
        finder.<RoundedCornerTextView>findRequiredView(source, R.id.tag_4, "field 'textViews'"), 
        finder.<RoundedCornerTextView>findRequiredView(source, R.id.tag_5, "field 'textViews'"), 
        finder.<RoundedCornerTextView>findRequiredView(source, R.id.tag_6, "field 'textViews'"), 
        finder.<RoundedCornerTextView>findRequiredView(source, R.id.tag_7, "field 'textViews'"), 
        finder.<RoundedCornerTextView>findRequiredView(source, R.id.tag_8, "field 'textViews'"), 
        finder.<RoundedCornerTextView>findRequiredView(source, R.id.tag_9, "field 'textViews'"), 
        finder.<RoundedCornerTextView>findRequiredView(source, R.id.tag_10, "field 'textViews'"), 
        finder.<RoundedCornerTextView>findRequiredView(source, R.id.tag_11, "field 'textViews'"), 
        finder.<RoundedCornerTextView>findRequiredView(source, R.id.tag_12, "field 'textViews'"));
  }

  @Override public void unbind(T target) {
    target.textViews = null;
  }
}
