package com.zalvonix.honey.frg.personal;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.branero.app.baby.R;

public class VipFrg$$ViewBinder<T extends com.zalvonix.honey.frg.personal.VipFrg> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.text_vip_up, "field 'text_vip_up' and method 'vipUp'");
    target.text_vip_up = finder.castView(view, R.id.text_vip_up, "field 'text_vip_up'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.vipUp();
      }
    });
  }

  @Override public void unbind(T target) {
    target.text_vip_up = null;
  }
}
