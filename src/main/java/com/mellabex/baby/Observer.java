package com.mellabex.baby;

/**
 * Told of the messages OutLiveRoomMessageCenter passes on for the types it is attached to.
 */
public interface Observer
{
    void update(String type, String msg);
}
