/*
 * Four constants, PLAYER and RECORDER, each also in a _GIF form.
 */
package com.zalvonix.honey.live.frg;

public enum LiveFrgEnum {PLAYER_GIF,PLAYER,RECORDER_GIF,RECORDER};
