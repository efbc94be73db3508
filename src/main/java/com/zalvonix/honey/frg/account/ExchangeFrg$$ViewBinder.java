/*
 * Binds ExchangeFrg's balance label and exchange list from its inflated layout, and clears both on
 * unbind. Each id is required, so a layout lacking either fails at bind with a message naming the
 * field.
 */
package com.zalvonix.honey.frg.account;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.branero.app.baby.R;

public class ExchangeFrg$$ViewBinder<T extends ExchangeFrg> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        View view;

        view = (View) finder.findRequiredView(source, R.id.text_jewel, "field 'text_jewel'");
        target.text_jewel = finder.castView(view, R.id.text_jewel, "field 'text_jewel'");

        view = (View) finder.findRequiredView(source, R.id.list_exchange, "field 'list_exchange'");
        target.list_exchange = finder.castView(view, R.id.list_exchange, "field 'list_exchange'");

    }

    @Override public void unbind(T target) {

        target.text_jewel = null;
        target.list_exchange = null;

    }
}
