/*
 * Receives each message pulled from a queue, tagged with its type code.
 */
package com.zalvonix.honey.live.animation;

public interface FilterListener {
	public abstract void filter(int msgType, final Object object);
}
