/*
 * Binds sureFollowBt and list_guessulike from the layout and fails if either id is missing. Clicks
 * on the button go to the fragment's sureFollow through a debouncing listener. Unbind sets both
 * fields to null.
 */
package com.zalvonix.honey.frg.personal;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.branero.app.baby.R;

public class GuessULikeFrg$$ViewBinder<T extends GuessULikeFrg> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.sureFollowBt, "field 'sureFollowBt' and method 'sureFollow'");
    target.sureFollowBt = finder.castView(view, R.id.sureFollowBt, "field 'sureFollowBt'");
    // The listener is set on the same view that was just cast into sureFollowBt, so the field and
    // the click handler refer to one button.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.sureFollow();
      }
    });
    view = finder.findRequiredView(source, R.id.list_guessulike, "field 'list_guessulike'");
    target.list_guessulike = finder.castView(view, R.id.list_guessulike, "field 'list_guessulike'");
  }

  @Override public void unbind(T target) {
    target.sureFollowBt = null;
    target.list_guessulike = null;
  }
}
