/*
 * Binds IntimacyController's tvValue to the intimacy_text view, failing if that view is missing,
 * and clears the field again in unbind.
 */
package com.zalvonix.honey.frg.chat;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.branero.app.baby.R;

public class IntimacyController$$ViewBinder<T extends IntimacyController> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.intimacy_text, "field 'tvValue'");
        target.tvValue = finder.castView(view, R.id.intimacy_text, "field 'tvValue'");
    }

    @Override
    public void unbind(T target) {
        target.tvValue = null;
    }
}
