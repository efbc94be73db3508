/*
 * Tags for four live fragment variants: player and recorder, each with a GIF form.
 */
package com.zalvonix.honey.live.fragment;

public enum  LiveFrgEnum
{
    PLAYER_GIF,
    PLAYER,
    RECORDER_GIF,
    RECORDER;
}
