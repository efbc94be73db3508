// Stand-in for Qiniu streaming SDK: listener of the stream status (never called: no stream is sent).
package com.qiniu.pili.droid.streaming;

public interface StreamStatusCallback {
    void notifyStreamStatusChanged(StreamingProfile.StreamStatus status);
}
