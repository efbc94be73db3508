// Stand-in for Qiniu streaming SDK: listener of the streaming state.
package com.qiniu.pili.droid.streaming;

public interface StreamingStateChangedListener {
    void onStateChanged(StreamingState state, Object extra);
}
