/*
 * Send-type codes that LiveInputMethod passes to onSend, chosen by the state of its toggle.
 */
package com.zalvonix.honey.live.presenters.input_method;

public class LiveSendType {
    /**
     * 1普通文
     */
    public final static int TXT_MSG = 1;
    /**
     * 2弹幕
     */
    public final static int DANMU_MSG = 2;
}
