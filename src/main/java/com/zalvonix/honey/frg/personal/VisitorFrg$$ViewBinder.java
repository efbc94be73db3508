/*
 * Binds VisitorFrg's empty-state container to its group field and clears that field again on
 * unbind.
 */
package com.zalvonix.honey.frg.personal;

import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.branero.app.baby.R;

public class VisitorFrg$$ViewBinder<T extends VisitorFrg> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Fails with the description text when the layout lacks no_person.
        view = (View) finder.findRequiredView(source, R.id.no_person, "field 'group'");
        target.group = (ViewGroup) finder.castView(view, R.id.no_person, "field 'group'");
    }

    @Override
    public void unbind(T target) {
        target.group = null;
    }
}
