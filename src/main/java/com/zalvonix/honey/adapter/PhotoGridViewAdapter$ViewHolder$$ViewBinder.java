/*
 * Connects the PhotoGridViewAdapter.ViewHolder fields to the views of one grid cell. bind finds
 * the image, the deletion marker and the private marker by id, casting the first two to ImageView,
 * and unbind sets all three back to null.
 */
package com.zalvonix.honey.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.branero.app.baby.R;

public class PhotoGridViewAdapter$ViewHolder$$ViewBinder<T extends PhotoGridViewAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.image, "field 'image'");
    target.image = finder.castView(view, R.id.image, "field 'image'");
    view = finder.findRequiredView(source, R.id.grid_image_deletion, "field 'deletion'");
    target.deletion = finder.castView(view, R.id.grid_image_deletion, "field 'deletion'");
    // txtPriv is declared as a plain View, so the found view is stored without a cast.
    view = finder.findRequiredView(source, R.id.grid_image_priv, "field 'txtPriv'");
    target.txtPriv = view;
  }

  @Override public void unbind(T target) {
    target.image = null;
    target.deletion = null;
    target.txtPriv = null;
  }
}
