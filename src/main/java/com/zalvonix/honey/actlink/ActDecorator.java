/*
 * Hooks with no arguments or result, run before and after content view.
 */
package com.zalvonix.honey.actlink;

public interface ActDecorator {

    void beforeContentView();

    void afterContentView();

}
