/*
 * Callbacks for the stream becoming ready and for it shutting down.
 */
package com.zalvonix.honey.live.control.av_stream;

/**
 * 视频链接状态
 *
 */
public interface IStreamState {
    void onReady();

    void onShutDown();
}
