// Stand-in for Qiniu streaming SDK: a camera streamer that opens no camera and sends nothing; reports READY, STREAMING, SHUTDOWN in order.
package com.qiniu.pili.droid.streaming;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;

import com.qiniu.pili.droid.streaming.widget.AspectFrameLayout;

public class MediaStreamingManager {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private StreamingStateChangedListener stateListener;
    private StreamingSessionListener sessionListener;
    private CameraStreamingSetting setting;
    private StreamingProfile profile;
    private CameraStreamingSetting.VIDEO_FILTER_TYPE filterType;
    private CameraStreamingSetting.CAMERA_FACING_ID facingId;
    private CameraStreamingSetting.FaceBeautySetting faceBeauty;
    private boolean prepared;
    private boolean cameraOpen;
    private boolean streaming;

    /**
     * Shows no camera preview and ignores every argument, whereas the SDK draws the camera's
     * picture into the given surface view.
     */
    public MediaStreamingManager(Context context, AspectFrameLayout afl, GLSurfaceView glSurfaceView, AVCodecType codecType) {
    }

    public synchronized boolean prepare(CameraStreamingSetting setting, StreamingProfile profile) {
        this.setting = setting;
        this.profile = profile;
        faceBeauty = setting.getFaceBeautySetting();
        prepared = true;
        return true;
    }

    public void setVideoFilterType(CameraStreamingSetting.VIDEO_FILTER_TYPE type) {
        filterType = type;
    }

    public void setStreamingStateListener(StreamingStateChangedListener listener) {
        stateListener = listener;
    }

    public void setStreamingSessionListener(StreamingSessionListener listener) {
        sessionListener = listener;
    }

    /**
     * Opens the (stand-in) camera; once open the state READY is reported.
     */
    public synchronized boolean resume() {
        if (!prepared) {
            return false;
        }
        if (!cameraOpen) {
            cameraOpen = true;
            report(StreamingState.READY);
        }
        return true;
    }

    /**
     * Closes the camera, which ends streaming.
     */
    public synchronized void pause() {
        cameraOpen = false;
        stop();
    }

    /**
     * Starts only while the camera is open; reports STREAMING.
     */
    public synchronized boolean startStreaming() {
        if (!cameraOpen) {
            return false;
        }
        if (!streaming) {
            streaming = true;
            report(StreamingState.STREAMING);
        }
        return true;
    }

    public synchronized boolean stopStreaming() {
        stop();
        return true;
    }

    public synchronized void destroy() {
        cameraOpen = false;
        prepared = false;
        stop();
    }

    /**
     * Only records the facing and reports whether the camera is open; no camera is switched, as
     * the SDK would do.
     */
    public synchronized boolean switchCamera(CameraStreamingSetting.CAMERA_FACING_ID id) {
        facingId = id;
        return cameraOpen;
    }

    public void updateFaceBeautySetting(CameraStreamingSetting.FaceBeautySetting setting) {
        faceBeauty = setting;
    }

    private void stop() {
        if (streaming) {
            streaming = false;
            report(StreamingState.SHUTDOWN);
        }
    }

    private void report(final StreamingState state) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (stateListener != null) {
                    stateListener.onStateChanged(state, null);
                }
            }
        });
    }
}
