/*
 * Lifecycle hooks a player controller receives: start, resume, pause, close and destroy.
 */
package com.zalvonix.honey.live.presenters.player;

public interface IPlayerState {
    void onStart();

    void onDestroy();

    void onResume();

    void onPause();

    void onClose();
}
