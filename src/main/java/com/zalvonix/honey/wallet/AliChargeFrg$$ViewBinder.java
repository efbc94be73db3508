/*
 * Wires the Alipay charge page's views into AliChargeFrg. bind looks up the list, the pay text and
 * the button by id, failing if any is missing, and routes button clicks to contactServer. unbind
 * nulls the same three fields so the fragment holds no views after its layout is gone.
 */
package com.zalvonix.honey.wallet;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.branero.app.baby.R;

public class AliChargeFrg$$ViewBinder<T extends AliChargeFrg> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.frg_alicharge_listview, "field 'frgAlichargeListview'");
    target.frgAlichargeListview = finder.castView(view, R.id.frg_alicharge_listview, "field 'frgAlichargeListview'");
    view = finder.findRequiredView(source, R.id.payTxtTv, "field 'payTxtTv'");
    target.payTxtTv = finder.castView(view, R.id.payTxtTv, "field 'payTxtTv'");
    view = finder.findRequiredView(source, R.id.buttonTxtTv, "field 'buttonTxtTv' and method 'contactServer'");
    target.buttonTxtTv = finder.castView(view, R.id.buttonTxtTv, "field 'buttonTxtTv'");
    // The debouncing listener ignores repeat clicks that come too close together, so one tap opens
    // the chat page once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.contactServer();
      }
    });
  }

  @Override public void unbind(T target) {
    target.frgAlichargeListview = null;
    target.payTxtTv = null;
    target.buttonTxtTv = null;
  }
}
