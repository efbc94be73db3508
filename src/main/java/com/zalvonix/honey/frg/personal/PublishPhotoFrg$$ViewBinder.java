/*
 * Connects PublishPhotoFrg to its layout: bind looks up the required gridview_photo view and casts
 * it into the target's field, and unbind sets that field back to null.
 */
package com.zalvonix.honey.frg.personal;

import android.view.View;
import android.widget.GridView;

import butterknife.ButterKnife;

import com.branero.app.baby.R;

public class PublishPhotoFrg$$ViewBinder<T extends PublishPhotoFrg> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.gridview_photo, "field 'gridview_photo'");
    target.gridview_photo = finder.castView(view, R.id.gridview_photo, "field 'gridview_photo'");
  }

  @Override public void unbind(T target) {
    target.gridview_photo = null;
  }
}
