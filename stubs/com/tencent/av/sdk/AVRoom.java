// Stand-in for Tencent AV SDK: a room entered through AVContext.
package com.tencent.av.sdk;

public class AVRoom {
    AVRoom() {
    }
}
