/*
 * Connects PhotoGridFrg's views from the inflated layout to its fields. bind finds each required
 * view by id and casts it into the matching field. It also gives the top button and the delete
 * panel click listeners that call goTop and delete. unbind nulls the same four fields, so the
 * fragment must be bound again before it uses them.
 */
package com.zalvonix.honey.frg.personal;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.branero.app.baby.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class PhotoGridFrg$$ViewBinder<T extends PhotoGridFrg> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the field and method for the error raised when the layout lacks
    // this id, so the layout must contain all four ids.
    view = finder.findRequiredView(source, R.id.top, "field 'topImage' and method 'goTop'");
    target.topImage = finder.castView(view, R.id.top, "field 'topImage'");
    // The debouncing listener ignores repeat clicks in quick succession, so a fast double tap runs
    // goTop only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.goTop();
      }
    });
    view = finder.findRequiredView(source, R.id.frg_photo_delete, "field 'deleteButton' and method 'delete'");
    target.deleteButton = finder.castView(view, R.id.frg_photo_delete, "field 'deleteButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.delete();
      }
    });
    view = finder.findRequiredView(source, R.id.number_delete, "field 'numberDelete'");
    target.numberDelete = finder.castView(view, R.id.number_delete, "field 'numberDelete'");
    view = finder.findRequiredView(source, R.id.new_ll_parent, "field 'mLl_parent'");
    target.mLl_parent = finder.castView(view, R.id.new_ll_parent, "field 'mLl_parent'");
  }

  @Override public void unbind(T target) {
    target.topImage = null;
    target.deleteButton = null;
    target.numberDelete = null;
    target.mLl_parent = null;
  }
}
