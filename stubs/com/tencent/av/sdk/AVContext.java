// Stand-in for Tencent AV SDK: the AV context; entering a room gives an AVRoomMulti, no device is opened.
package com.tencent.av.sdk;

import android.content.Context;

public class AVContext {
    private AVRoom room;

    public static AVContext createInstance(Context context) {
        return new AVContext();
    }

    public void enterRoom(int roomId) {
        room = new AVRoomMulti();
    }

    public void exitRoom() {
        room = null;
    }

    /**
     * The entered room, null when none.
     */
    public AVRoom getRoom() {
        return room;
    }
}
