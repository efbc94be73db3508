/*
 * Connects PublishVideoFrg to its layout. bind resolves text_start into textStart and gives it a
 * click listener that calls movieStart, and resolves recorder_view into its field. It attaches
 * movieStop to text_stop, which gets no field. The DebouncingOnClickListener wrappers drop
 * repeated taps that arrive in quick succession. unbind nulls only the two fields and leaves the
 * listeners attached.
 */
package com.zalvonix.honey.frg.personal;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalvonix.honey.widget.MovieRecorderView;
import com.branero.app.baby.R;

public class PublishVideoFrg$$ViewBinder<T extends PublishVideoFrg> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.text_start, "field 'textStart' and method 'movieStart'");
    target.textStart = finder.castView(view, R.id.text_start, "field 'textStart'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.movieStart();
      }
    });
    view = finder.findRequiredView(source, R.id.recorder_view, "field 'recorder_view'");
    target.recorder_view = finder.castView(view, R.id.recorder_view, "field 'recorder_view'");
    view = finder.findRequiredView(source, R.id.text_stop, "method 'movieStop'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.movieStop();
      }
    });
  }

  @Override public void unbind(T target) {
    target.textStart = null;
    target.recorder_view = null;
  }
}
