/*
 * Connects CharmFrg's two view fields to the inflated layout. bind finds text_charm and
 * linear_rule by resource ID in the source view and casts each one to its field's type, and unbind
 * sets both back to null.
 */
package com.zalvonix.honey.frg.personal;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.branero.app.baby.R;

public class CharmFrg$$ViewBinder<T extends com.zalvonix.honey.frg.personal.CharmFrg> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the ID is not found, and the quoted text names the field in that
    // error.
    view = finder.findRequiredView(source, R.id.text_charm, "field 'text_charm'");
    target.text_charm = finder.castView(view, R.id.text_charm, "field 'text_charm'");
    view = finder.findRequiredView(source, R.id.linear_rule, "field 'linear_rule'");
    target.linear_rule = finder.castView(view, R.id.linear_rule, "field 'linear_rule'");
  }

  @Override public void unbind(T target) {
    target.text_charm = null;
    target.linear_rule = null;
  }
}
