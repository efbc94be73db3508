/*
 * Callbacks an input UI uses to report that it was shown or hidden, and to hand over a message
 * with its send type.
 */
package com.zalvonix.honey.live.presenters.input_method;

public interface InputInteract {
    void onShow();
    void onHide();
    void onSend(int sendType,String message);
}
