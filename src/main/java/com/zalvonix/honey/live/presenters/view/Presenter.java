package com.zalvonix.honey.live.presenters.view;

import com.zalvonix.honey.live.LiveSpeak;

/**
 * Base of the helpers that take live room messages and schedule their display.
 */
public abstract class Presenter {

    /**
     * Takes one message of the given type; num is its count where the type has one.
     */
    public abstract void initStart(int type, LiveSpeak liveSpeak, boolean isPaused, int num);

    /**
     * Starts the scheduling.
     */
    protected abstract void regSch();

    public abstract void onDestory();
}
