// Stand-in for Qiniu streaming SDK: states reported to StreamingStateChangedListener.
package com.qiniu.pili.droid.streaming;

public enum StreamingState {
    READY,
    STREAMING,
    SHUTDOWN,
    OPEN_CAMERA_FAIL
}
