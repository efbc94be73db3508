/*
 * Single no-argument callback for a network change. It carries no state, so the listener must
 * query it itself.
 */
package com.zalvonix.honey.net;

public interface INetChangeListener {

    void onNetChange();
}
