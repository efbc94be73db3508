/*
 * Binds the queue to chat messages and the animated targets to views.
 */
package com.zalvonix.honey.live.animation;

import android.view.View;

import com.zalvonix.honey.live.LiveSpeak;

public abstract class LiveInteract extends Interact<LiveSpeak, View> {

	public LiveInteract(FilterListener listner) {
		super(listner);
	}
}
