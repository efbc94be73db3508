/*
 * Contract for a task that can be started and stopped and reports an integer state.
 */
package com.zalvonix.honey.live.control.live_state;

public interface HeartBeat {
	void start();
	void stop();
	int state();
}
