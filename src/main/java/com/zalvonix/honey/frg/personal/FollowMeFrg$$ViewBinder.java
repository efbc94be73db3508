/*
 * Binds the fragment's group field to the R.id.no_person view, failing if the layout lacks it, and
 * sets the field back to null on unbind.
 */
package com.zalvonix.honey.frg.personal;

import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.branero.app.baby.R;

public class FollowMeFrg$$ViewBinder<T extends FollowMeFrg> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.no_person, "field 'group'");
    target.group = finder.castView(view, R.id.no_person, "field 'group'");
  }

  @Override public void unbind(T target) {
    target.group = null;
  }
}
