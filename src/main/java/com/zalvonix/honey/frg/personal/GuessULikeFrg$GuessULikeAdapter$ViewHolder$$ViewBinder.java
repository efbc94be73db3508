/*
 * Fills a row's view holder with its five required views: face image, nickname, age and sign
 * texts, and the follow toggle. A row layout missing any of these ids makes bind fail rather than
 * leave a null field. Unbind sets all five back to null.
 */
package com.zalvonix.honey.frg.personal;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.ButterKnife;

import com.branero.app.baby.R;

public class GuessULikeFrg$GuessULikeAdapter$ViewHolder$$ViewBinder<T extends GuessULikeFrg.GuessULikeAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * The source is the row view passed to ButterKnife.bind, so each lookup searches only that row's
   * children.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.faceIv, "field 'faceIv'");
    target.faceIv = finder.castView(view, R.id.faceIv, "field 'faceIv'");
    view = finder.findRequiredView(source, R.id.nicknameTv, "field 'nicknameTv'");
    target.nicknameTv = finder.castView(view, R.id.nicknameTv, "field 'nicknameTv'");
    view = finder.findRequiredView(source, R.id.ageTv, "field 'ageTv'");
    target.ageTv = finder.castView(view, R.id.ageTv, "field 'ageTv'");
    view = finder.findRequiredView(source, R.id.signTv, "field 'signTv'");
    target.signTv = finder.castView(view, R.id.signTv, "field 'signTv'");
    view = finder.findRequiredView(source, R.id.followTb, "field 'followTb'");
    target.followTb = finder.castView(view, R.id.followTb, "field 'followTb'");
  }

  @Override public void unbind(T target) {
    target.faceIv = null;
    target.nicknameTv = null;
    target.ageTv = null;
    target.signTv = null;
    target.followTb = null;
  }
}
