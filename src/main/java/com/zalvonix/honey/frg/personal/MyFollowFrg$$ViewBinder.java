/*
 * Binder for MyFollowFrg that wires only the empty-state panel: bind finds the view with id
 * no_person, casts it to ViewGroup and stores it in group, and unbind clears it.
 */
package com.zalvonix.honey.frg.personal;

import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.branero.app.baby.R;

public class MyFollowFrg$$ViewBinder<T extends com.zalvonix.honey.frg.personal.MyFollowFrg> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.no_person, "field 'group'");
    target.group = (ViewGroup) finder.castView(view, R.id.no_person, "field 'group'");
  }

  @Override
  public void unbind(T target) {
    target.group = null;
  }
}
