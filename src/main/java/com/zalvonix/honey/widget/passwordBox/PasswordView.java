/*
 * Package-private contract for a password box: show or mask the text, set, read and clear it, and
 * report changes.
 */
package com.zalvonix.honey.widget.passwordBox;

interface PasswordView {
    void setPasswordVisibility(boolean toShow);

    void setOnPasswordChangedListener(GridPasswordView.OnPasswordChangedListener onPasswordChangedListener);

    void clearPassword();

    void setPassword(String password);

    String getPassWord();

}
