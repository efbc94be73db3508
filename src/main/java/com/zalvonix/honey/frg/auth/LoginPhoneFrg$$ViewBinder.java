/*
 * Connects LoginPhoneFrg's layout to its fields and click handlers. bind finds each required view
 * in source by resource id, casts it into the target's field, and wraps clicks on the captcha
 * button, login button and agreement link in debouncing listeners that forward to the fragment.
 * unbind clears only the four fields and leaves the listeners on their views. bind must run before
 * the fragment reads any of these fields.
 */
package com.zalvonix.honey.frg.auth;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.branero.app.baby.R;

public class LoginPhoneFrg$$ViewBinder<T extends LoginPhoneFrg> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // One lookup serves two purposes here: the captcha button is stored as a field and also
        // gets a click listener. The description string is what the finder reports if the id is
        // missing or the view has the wrong type.
        view = (View) finder.findRequiredView(source, R.id.fetchCaptchaButton, "field 'fetchCaptcha' and method 'fetchCaptcha'");
        target.fetchCaptcha = (TextView) finder.castView(view, R.id.fetchCaptchaButton, "field 'fetchCaptcha'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.fetchCaptcha(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.captchaNumber, "field 'captchaNumber'");
        target.captchaNumber = (EditText) finder.castView(view, R.id.captchaNumber, "field 'captchaNumber'");
        view = (View) finder.findRequiredView(source, R.id.phoneNumber, "field 'phoneNumber'");
        target.phoneNumber = (EditText) finder.castView(view, R.id.phoneNumber, "field 'phoneNumber'");
        view = (View) finder.findRequiredView(source, R.id.checkbox, "field 'checkBox'");
        target.checkBox = (CheckBox) finder.castView(view, R.id.checkbox, "field 'checkBox'");
        // The login button and the agreement link only get listeners and are never stored in
        // fields, so unbind has nothing to clear for them.
        view = (View) finder.findRequiredView(source, R.id.loginButton, "method 'login'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.login(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.user_protocol, "method 'jumpProtocol'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.jumpProtocol();
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.fetchCaptcha = null;
        target.captchaNumber = null;
        target.phoneNumber = null;
        target.checkBox = null;
    }
}
