/*
 * Two callbacks taking the animated object as a plain Object.
 */
package com.zalvonix.honey.live.animation;

public interface RunListener {
	public void before(Object t);
	public void after(Object t);
}
