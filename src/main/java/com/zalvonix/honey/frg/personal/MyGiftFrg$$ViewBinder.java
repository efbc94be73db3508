/*
 * Connects a MyGiftFrg's fields to the views in its inflated layout, found by resource id, and
 * routes clicks on the contribute list area to goGiftContributeList. bind must run after the
 * layout is inflated, and unbind sets the eight view fields back to null.
 */
package com.zalvonix.honey.frg.personal;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalvonix.honey.widget.GiftPanel;
import com.branero.app.baby.R;

public class MyGiftFrg$$ViewBinder<T extends MyGiftFrg> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is missing, and the quoted text names the field in that
    // error, so each id here must exist in the layout passed as source.
    view = finder.findRequiredView(source, R.id.panel_gift, "field 'panel_gift'");
    target.panel_gift = finder.castView(view, R.id.panel_gift, "field 'panel_gift'");
    view = finder.findRequiredView(source, R.id.text_gift, "field 'text_gift'");
    target.text_gift = finder.castView(view, R.id.text_gift, "field 'text_gift'");
    // The no_gift container is stored in the field named groups.
    view = finder.findRequiredView(source, R.id.no_gift, "field 'groups'");
    target.groups = finder.castView(view, R.id.no_gift, "field 'groups'");
    view = finder.findRequiredView(source, R.id.image, "field 'view'");
    target.view = finder.castView(view, R.id.image, "field 'view'");
    view = finder.findRequiredView(source, R.id.text_text, "field 'text'");
    target.text = finder.castView(view, R.id.text_text, "field 'text'");
    view = finder.findRequiredView(source, R.id.text_btn, "field 'btn'");
    target.btn = finder.castView(view, R.id.text_btn, "field 'btn'");
    view = finder.findRequiredView(source, R.id.text_income, "field 'text_income'");
    target.text_income = finder.castView(view, R.id.text_income, "field 'text_income'");
    view = finder.findRequiredView(source, R.id.gift_ll_parent, "field 'mLl_parent'");
    target.mLl_parent = finder.castView(view, R.id.gift_ll_parent, "field 'mLl_parent'");
    view = finder.findRequiredView(source, R.id.relative_contribute_list, "method 'goGiftContributeList'");
    // The debouncing listener drops a click that arrives too soon after the one before, so a quick
    // double tap opens the contribute list once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goGiftContributeList();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the eight bound fields are cleared; the click listener set in bind stays on its view.
    target.panel_gift = null;
    target.text_gift = null;
    target.groups = null;
    target.view = null;
    target.text = null;
    target.btn = null;
    target.text_income = null;
    target.mLl_parent = null;
  }
}
