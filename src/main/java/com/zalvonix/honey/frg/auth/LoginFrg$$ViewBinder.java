/*
 * Wires the login screen's views and click handlers into a LoginFrg. bind finds each required view
 * in source, stores six of them in the fragment's fields, and attaches click listeners that call
 * the fragment's login methods. unbind clears those same six fields. The phone and overseas rows
 * get only a click listener and no field. The fragment can use these fields only between bind and
 * unbind.
 */
package com.zalvonix.honey.frg.auth;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.branero.app.baby.R;

public class LoginFrg$$ViewBinder<T extends LoginFrg> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names both the field and the method, so a missing view is reported
    // with the exact binding that failed.
    view = finder.findRequiredView(source, R.id.wexin_loginRl, "field 'wexinLoginRl' and method 'wxLogin'");
    target.wexinLoginRl = finder.castView(view, R.id.wexin_loginRl, "field 'wexinLoginRl'");
    // DebouncingOnClickListener filters out rapid repeat clicks, so a quick double tap calls
    // wxLogin only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.wxLogin();
      }
    });
    view = finder.findRequiredView(source, R.id.qq_loginRl, "field 'qqLoginRl' and method 'qqLogin'");
    target.qqLoginRl = finder.castView(view, R.id.qq_loginRl, "field 'qqLoginRl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.qqLogin();
      }
    });
    view = finder.findRequiredView(source, R.id.wb_loginRl, "field 'wbloginRl' and method 'wbLogin'");
    target.wbloginRl = finder.castView(view, R.id.wb_loginRl, "field 'wbloginRl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.wbLogin();
      }
    });
    view = finder.findRequiredView(source, R.id.img_bg, "field 'imgBg'");
    target.imgBg = finder.castView(view, R.id.img_bg, "field 'imgBg'");
    view = finder.findRequiredView(source, R.id.login_cover, "field 'loginCover'");
    target.loginCover = finder.castView(view, R.id.login_cover, "field 'loginCover'");
    view = finder.findRequiredView(source, R.id.login_version, "field 'loginversion'");
    target.loginversion = finder.castView(view, R.id.login_version, "field 'loginversion'");
    // Only a listener is attached here because the fragment keeps no field for this row, so unbind
    // has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.phone_loginRl, "method 'oldLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.oldLogin();
      }
    });
    view = finder.findRequiredView(source, R.id.oversea_LoginRl, "method 'accountLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.accountLogin();
      }
    });
  }

  /**
   * Nulls exactly the six fields that bind assigned; the click listeners stay on the views.
   */
  @Override public void unbind(T target) {
    target.wexinLoginRl = null;
    target.qqLoginRl = null;
    target.wbloginRl = null;
    target.imgBg = null;
    target.loginCover = null;
    target.loginversion = null;
  }
}
