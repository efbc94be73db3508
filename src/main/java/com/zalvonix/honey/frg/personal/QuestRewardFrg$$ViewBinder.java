/*
 * Connects QuestRewardFrg to its layout: bind finds the required linear view and casts it into
 * linearLayout, and unbind sets that field back to null.
 */
package com.zalvonix.honey.frg.personal;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.branero.app.baby.R;

public class QuestRewardFrg$$ViewBinder<T extends QuestRewardFrg> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.linear, "field 'linearLayout'");
    target.linearLayout = finder.castView(view, R.id.linear, "field 'linearLayout'");
  }

  @Override public void unbind(T target) {
    target.linearLayout = null;
  }
}
