/*
 * Gives the camera facing to switch to each time it is called.
 */
package com.zalvonix.honey.live.control.av_stream;

import com.qiniu.pili.droid.streaming.CameraStreamingSetting;

public interface SwitchCameraListener {
    CameraStreamingSetting.CAMERA_FACING_ID faceId();
}
