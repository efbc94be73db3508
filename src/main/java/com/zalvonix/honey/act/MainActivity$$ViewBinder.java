/*
 * Binds MainActivity's annotated views for ButterKnife. bind looks up the tab host and the
 * homeOnShow button in the source, stores both on the target, and sends clicks on the button to
 * target.publish. unbind nulls both fields.
 */
package com.zalvonix.honey.act;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalvonix.honey.widget.FragmentTabHost;
import com.branero.app.baby.R;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, android.R.id.tabhost, "field 'mTabHost'");
        target.mTabHost = finder.castView(view, android.R.id.tabhost, "field 'mTabHost'");
        view = finder.findRequiredView(source, R.id.homeOnShow, "field 'tabBtnAdd' and method 'publish'");
        target.tabBtnAdd = finder.castView(view, R.id.homeOnShow, "field 'tabBtnAdd'");
        // ButterKnife's debouncing listener ignores further clicks until the current one has been
        // dispatched, so one tap gives one publish call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.publish(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.mTabHost = null;
        target.tabBtnAdd = null;
    }
}
