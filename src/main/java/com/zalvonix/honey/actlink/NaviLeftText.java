/*
 * Deprecated contract that supplies one int for left-side text.
 */
package com.zalvonix.honey.actlink;

@Deprecated
public interface NaviLeftText {

    int leftText();

}
