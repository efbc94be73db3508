/*
 * Looks up the photo grid cell's picture and remove views by resource id and stores them in the
 * holder, then clears them on unbind. Both lookups are required, so a layout lacking either id
 * makes binding fail instead of leaving a field null.
 */
package com.zalvonix.honey.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.branero.app.baby.R;

public class PublishPhotoGridAdapter$Holder$$ViewBinder<T extends PublishPhotoGridAdapter.Holder> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.image_image, "field 'image_image'");
    target.image_image = (ImageView) finder.castView(view, R.id.image_image, "field 'image_image'");
    view = (View) finder.findRequiredView(source, R.id.image_cancel, "field 'image_cancel'");
    target.image_cancel = (ImageView) finder.castView(view, R.id.image_cancel, "field 'image_cancel'");
  }

  @Override
  public void unbind(T target) {
    target.image_image = null;
    target.image_cancel = null;
  }
}
