/*
 * Binds the ageTv and contentTv fields of a SpeakAdapter.ViewHolder to the cell_live_speak layout
 * and clears them on unbind.
 */
package com.zalvonix.honey.live;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.branero.app.baby.R;

public class SpeakAdapter$ViewHolder$$ViewBinder<T extends com.zalvonix.honey.live.SpeakAdapter.ViewHolder> implements butterknife.ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails if an id is absent, and castView casts each view to TextView.
   */
  @Override public void bind(final butterknife.ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ageTv, "field 'ageTv'");
    target.ageTv = finder.castView(view, R.id.ageTv, "field 'ageTv'");
    view = finder.findRequiredView(source, R.id.contentTv, "field 'contentTv'");
    target.contentTv = finder.castView(view, R.id.contentTv, "field 'contentTv'");
  }

  @Override public void unbind(T target) {
    target.ageTv = null;
    target.contentTv = null;
  }
}
