/*
 * Binder for HisFollowFrg. bind looks up each @Bind view by id in source, casts it and stores it
 * on the target. unbind sets both fields back to null.
 */
package com.zalvonix.honey.frg.personal;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.branero.app.baby.R;

public class HisFollowFrg$$ViewBinder<T extends com.zalvonix.honey.frg.personal.HisFollowFrg> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field name when the id is absent, so the inflated
    // layout must hold both list_hisfollow and no_person_hisfollow.
    view = (View) finder.findRequiredView(source, R.id.list_hisfollow, "field 'list_hisfollow'");
    target.list_hisfollow = (ListView) finder.castView(view, R.id.list_hisfollow, "field 'list_hisfollow'");
    view = (View) finder.findRequiredView(source, R.id.no_person_hisfollow, "field 'group'");
    target.group = (ViewGroup) finder.castView(view, R.id.no_person_hisfollow, "field 'group'");
  }

  @Override
  public void unbind(T target) {
    target.list_hisfollow = null;
    target.group = null;
  }
}
