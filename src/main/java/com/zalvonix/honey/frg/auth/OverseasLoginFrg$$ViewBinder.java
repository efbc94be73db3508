/*
 * Binds OverseasLoginFrg's phone and password fields by resource id and sends login button clicks
 * to login through a debouncing listener. The login button is looked up only to attach that
 * listener, so unbind clears just the two fields. bind must run before login reads the edit
 * fields.
 */
package com.zalvonix.honey.frg.auth;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.branero.app.baby.R;

public class OverseasLoginFrg$$ViewBinder<T extends OverseasLoginFrg> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.edit_phone, "field 'edit_phone'");
        target.edit_phone = (EditText) finder.castView(view, R.id.edit_phone, "field 'edit_phone'");
        view = (View) finder.findRequiredView(source, R.id.edit_password, "field 'edit_password'");
        target.edit_password = (EditText) finder.castView(view, R.id.edit_password, "field 'edit_password'");
        view = (View) finder.findRequiredView(source, R.id.loginButton, "method 'login'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.login(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.edit_phone = null;
        target.edit_password = null;
    }
}
