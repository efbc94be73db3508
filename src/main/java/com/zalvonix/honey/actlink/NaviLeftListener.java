/*
 * Single callback whose boolean result goes back to the caller after a left click.
 */
package com.zalvonix.honey.actlink;

public interface NaviLeftListener {

    boolean onLeftClicked();
}
