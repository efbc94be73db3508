/*
 * Base for input UIs that a caller can show, hide and ask to send what was typed.
 */
package com.zalvonix.honey.live.presenters.input_method;

public abstract class  InputMethod {
    public abstract void show();

    public abstract void hide();

    public abstract int send();
}
