/*
 * Keeps track of which camera is in use and flips it on each request. faceId toggles the stored
 * index between front and back and returns the new facing. The index starts at front, so
 * successive calls return back, front, back.
 */
package com.zalvonix.honey.live.control.av_stream;

import com.qiniu.pili.droid.streaming.CameraStreamingSetting;

/**
 * 摄像头切换管理
 *
 */
public class CameraMgr implements SwitchCameraListener {

    public static final CameraStreamingSetting.CAMERA_FACING_ID DEFAULT_CAMERA_FACING_ID = CameraStreamingSetting.CAMERA_FACING_ID.CAMERA_FACING_FRONT;
    /**
     * Holds the enum ordinal rather than the enum; any value other than the front camera's ordinal
     * is handled as back.
     */
    private int mCurrentCamFacingIndex = DEFAULT_CAMERA_FACING_ID.ordinal();

    @Override
    public CameraStreamingSetting.CAMERA_FACING_ID faceId() {
        CameraStreamingSetting.CAMERA_FACING_ID facingId;

        if (mCurrentCamFacingIndex == CameraStreamingSetting.CAMERA_FACING_ID.CAMERA_FACING_FRONT.ordinal()) {
            facingId = CameraStreamingSetting.CAMERA_FACING_ID.CAMERA_FACING_BACK;
            mCurrentCamFacingIndex = CameraStreamingSetting.CAMERA_FACING_ID.CAMERA_FACING_BACK.ordinal();
        } else {
            facingId = CameraStreamingSetting.CAMERA_FACING_ID.CAMERA_FACING_FRONT;
            mCurrentCamFacingIndex = CameraStreamingSetting.CAMERA_FACING_ID.CAMERA_FACING_FRONT.ordinal();
        }

        return facingId;
    }
}
