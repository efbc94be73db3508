/*
 * Connects WxChargeFrg's three annotated fields to views found by id in the source layout and
 * routes clicks on buttonTxtTv to contactServer. unbind clears the same fields so the fragment
 * keeps no views once its view is gone. The quoted strings name the field or method for the error
 * raised when a required view is missing.
 */
package com.zalvonix.honey.wallet;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.branero.app.baby.R;

public class WxChargeFrg$$ViewBinder<T extends WxChargeFrg> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.frg_alicharge_listview, "field 'frgAlichargeListview'");
    target.frgAlichargeListview = (ListView) finder.castView(view, R.id.frg_alicharge_listview, "field 'frgAlichargeListview'");
    view = (View) finder.findRequiredView(source, R.id.payTxtTv, "field 'payTxtTv'");
    target.payTxtTv = (TextView) finder.castView(view, R.id.payTxtTv, "field 'payTxtTv'");
    view = (View) finder.findRequiredView(source, R.id.buttonTxtTv, "field 'buttonTxtTv' and method 'contactServer'");
    target.buttonTxtTv = (TextView) finder.castView(view, R.id.buttonTxtTv, "field 'buttonTxtTv'");
    // DebouncingOnClickListener suppresses repeated clicks in quick succession, so a fast double
    // tap calls contactServer once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.contactServer();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.frgAlichargeListview = null;
    target.payTxtTv = null;
    target.buttonTxtTv = null;
  }
}
