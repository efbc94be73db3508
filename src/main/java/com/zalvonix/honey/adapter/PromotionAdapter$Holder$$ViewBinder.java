/*
 * Binds PromotionAdapter.Holder's title and imageView to the promotion_title and promotion_image
 * views of a row, casting each to its field type, and unbind sets both back to null.
 * findRequiredView throws when either id is missing from the layout.
 */
package com.zalvonix.honey.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.branero.app.baby.R;

public class PromotionAdapter$Holder$$ViewBinder<T extends PromotionAdapter.Holder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.promotion_title, "field 'title'");
    target.title = finder.castView(view, R.id.promotion_title, "field 'title'");
    view = finder.findRequiredView(source, R.id.promotion_image, "field 'imageView'");
    target.imageView = finder.castView(view, R.id.promotion_image, "field 'imageView'");
  }

  @Override public void unbind(T target) {
    target.title = null;
    target.imageView = null;
  }
}
