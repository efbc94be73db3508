/*
 * Lets a view report whether it is currently in a position where pulling down may begin.
 */
package com.zalvonix.honey.refresh;

public interface Pullable {

	boolean canPullDown();

}
