/*
 * Binds the account detail screen's views into an AccountDetailFrg and connects its two tab labels
 * to its tab methods. bind runs once the layout exists, and unbind clears the same five fields
 * afterwards. Each lookup goes through findRequiredView, so a layout missing any of these ids
 * fails at bind time, and the quoted text names the field in the message.
 */
package com.zalvonix.honey.frg.account;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.branero.app.baby.R;

public class AccountDetailFrg$$ViewBinder<T extends AccountDetailFrg> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        View view;
        view = (View) finder.findRequiredView(source, R.id.text_income, "field 'text_income' and method 'showIncome'");
        target.text_income = finder.castView(view, R.id.text_income, "field 'text_income'");
        // The debouncing listener drops a repeat click that arrives before the previous one has
        // been handled, so a double tap switches tabs only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.showIncome();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.text_pay, "field 'text_pay' and method 'showPay'");
        target.text_pay = finder.castView(view, R.id.text_pay, "field 'text_pay'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.showPay();
            }
        });

        // The underline views are kept as plain View, so no cast step is needed.
        view = (View) finder.findRequiredView(source, R.id.line_left, "field 'line_left'");
        target.line_left = view;



        view = (View) finder.findRequiredView(source, R.id.line_right, "field 'line_right'");
        target.line_right = view;


        target.pager = finder.castView(finder.findRequiredView(source, R.id.viewpager, "field 'pager'"), R.id.viewpager, "field 'pager'");

    }

    /**
     * Clears the five fields set in bind, so the fragment holds no views once its view is gone.
     */
    @Override public void unbind(T target) {
        target.text_income = null;
        target.text_pay = null;
        target.line_left = null;
        target.line_right = null;

        target.pager = null;
    }
}
