// Stand-in for Tencent AV SDK: a multi-member room; its members are on other devices, so any id is found.
package com.tencent.av.sdk;

public class AVRoomMulti extends AVRoom {
    AVRoomMulti() {
    }

    public AVEndpoint getEndpointById(String identifier) {
        return new AVEndpoint();
    }
}
