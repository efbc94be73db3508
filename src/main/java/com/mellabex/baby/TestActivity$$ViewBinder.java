/*
 * Wires TestActivity to its layout. bind looks up each view by id through the Finder, stores the
 * face and photo image views in the activity's fields, and routes each button's clicks to the
 * matching TestActivity method. unbind clears the two stored view fields.
 */
package com.mellabex.baby;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.branero.app.baby.R;

public class TestActivity$$ViewBinder<T extends com.mellabex.baby.TestActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with the given description if an id is absent, and castView converts to
   * the field's type, so a layout change breaks binding at once rather than later.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.faceImg, "field 'faceImg'");
    target.faceImg = finder.castView(view, R.id.faceImg, "field 'faceImg'");
    view = finder.findRequiredView(source, R.id.photoImg, "field 'photoImg'");
    target.photoImg = finder.castView(view, R.id.photoImg, "field 'photoImg'");
    view = finder.findRequiredView(source, R.id.alertBt, "method 'showAlertDialog'");
    // DebouncingOnClickListener suppresses repeated clicks until the main thread's next turn, so a
    // double tap calls showAlertDialog once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.showAlertDialog();
      }
    });
    view = finder.findRequiredView(source, R.id.confirmBt, "method 'showConfirmDialog'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.showConfirmDialog();
      }
    });
    view = finder.findRequiredView(source, R.id.singleDownloadBt, "method 'singleDownload'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.singleDownload();
      }
    });
    view = finder.findRequiredView(source, R.id.multipleDownloadBt, "method 'multipleDownload'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.multipleDownload();
      }
    });
    // The description string matches the target method name loaction as it stands.
    view = finder.findRequiredView(source, R.id.locationBt, "method 'loaction'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.loaction();
      }
    });
    view = finder.findRequiredView(source, R.id.deviceBt, "method 'device'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.device();
      }
    });
    // The remaining buttons follow the same pattern: one id, one no-argument TestActivity method.
    view = finder.findRequiredView(source, R.id.writeStringBt, "method 'writeStringBt'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.writeStringBt();
      }
    });
    view = finder.findRequiredView(source, R.id.writeAppendStringBt, "method 'writeAppendStringBt'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.writeAppendStringBt();
      }
    });
    view = finder.findRequiredView(source, R.id.writeCryptoStringBt, "method 'writeCryptoStringBt'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.writeCryptoStringBt();
      }
    });
    view = finder.findRequiredView(source, R.id.readCryptoStringBt, "method 'readCryptoStringBt'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.readCryptoStringBt();
      }
    });
    view = finder.findRequiredView(source, R.id.randomRecommendBt, "method 'randomRecommendBt'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.randomRecommendBt();
      }
    });
  }

  /**
   * Only the two view fields are cleared; click listeners remain on their views.
   */
  @Override public void unbind(T target) {
    target.faceImg = null;
    target.photoImg = null;
  }
}
