/*
 * Connects RichsFrg to its layout. bind looks up the required text_richs and linear_rule views and
 * casts them into text_riches and linear_rule. These are the wealth value and the container for
 * the rule rows. unbind sets both fields back to null.
 */
package com.zalvonix.honey.frg.personal;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.branero.app.baby.R;

public class RichsFrg$$ViewBinder<T extends RichsFrg> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.text_richs, "field 'text_riches'");
    target.text_riches = finder.castView(view, R.id.text_richs, "field 'text_riches'");
    view = finder.findRequiredView(source, R.id.linear_rule, "field 'linear_rule'");
    target.linear_rule = finder.castView(view, R.id.linear_rule, "field 'linear_rule'");
  }

  @Override public void unbind(T target) {
    target.text_riches = null;
    target.linear_rule = null;
  }
}
