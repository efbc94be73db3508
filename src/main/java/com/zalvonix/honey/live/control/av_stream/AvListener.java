/*
 * Callbacks for in-live controls: camera switch, close and beauty level.
 */
package com.zalvonix.honey.live.control.av_stream;

/**
 * 直播过程中控制接口
 *
 */
public interface AvListener {
    void onSwitchCamera();

    void onClose();

    void onChangeBeauty(float beautyLevel);
}
