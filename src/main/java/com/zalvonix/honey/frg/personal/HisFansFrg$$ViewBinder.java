/*
 * Connects HisFansFrg's list_hisfans field to the list view, and its group field to the view with
 * ID no_person_hisfollow. unbind clears both so the fragment holds no views afterwards. Each
 * lookup is required and fails if its ID is missing.
 */
package com.zalvonix.honey.frg.personal;

import android.view.View;

import com.branero.app.baby.R;

public class HisFansFrg$$ViewBinder<T extends com.zalvonix.honey.frg.personal.HisFansFrg> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.list_hisfans, "field 'list_hisfans'");
        target.list_hisfans = finder.castView(view, R.id.list_hisfans, "field 'list_hisfans'");
        view = finder.findRequiredView(source, R.id.no_person_hisfollow, "field 'group'");
        target.group = finder.castView(view, R.id.no_person_hisfollow, "field 'group'");
    }

    @Override public void unbind(T target) {
        target.list_hisfans = null;
        target.group = null;
    }
}
