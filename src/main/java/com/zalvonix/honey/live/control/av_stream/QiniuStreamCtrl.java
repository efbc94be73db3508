/*
 * Drives camera live streaming through the Qiniu Pili MediaStreamingManager. start parses the
 * stream JSON, builds the encoding profile and camera settings, and prepares the manager. When the
 * manager reports READY, streaming begins on a worker thread and the IStreamState listener is
 * notified. stop, pause, resume, destroy, camera switching and beauty changes pass through to the
 * manager, and each does nothing until the manager exists; CameraMgr decides which way each switch
 * goes.
 */
package com.zalvonix.honey.live.control.av_stream;

import android.app.Activity;
import android.content.Context;
import android.hardware.Camera;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import com.blueware.agent.android.instrumentation.JSONObjectInstrumentation;
import com.qiniu.pili.droid.streaming.AVCodecType;
import com.qiniu.pili.droid.streaming.CameraStreamingSetting;
import com.qiniu.pili.droid.streaming.MediaStreamingManager;
import com.qiniu.pili.droid.streaming.StreamStatusCallback;
import com.qiniu.pili.droid.streaming.StreamingProfile;
import com.qiniu.pili.droid.streaming.StreamingSessionListener;
import com.qiniu.pili.droid.streaming.StreamingState;
import com.qiniu.pili.droid.streaming.StreamingStateChangedListener;
import com.qiniu.pili.droid.streaming.widget.AspectFrameLayout;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 七牛直播流
 *
 */
public class QiniuStreamCtrl extends AvStreamCtrl implements
        StreamingStateChangedListener,
        StreamStatusCallback,
        StreamingSessionListener {
    private AspectFrameLayout mAfl;
    private GLSurfaceView mGlSurfaceView;
    private String mLiveStream;
    private Context mCtx;
    private Activity activity;
    private IStreamState mIStreamState;

    private CameraMgr mCameraMgr;//摄像头管理器

    protected MediaStreamingManager mMediaStreamingManager;
    protected CameraStreamingSetting mCameraStreamingSetting;

    /**
     * context must be an Activity, and the two views must be an AspectFrameLayout and a
     * GLSurfaceView, or the casts throw ClassCastException. Nothing is prepared here; start does
     * that.
     */
    public QiniuStreamCtrl(Context context, View afl, View glSurfaceView, String livStream, final IStreamState iStreamState) {
        mAfl = (AspectFrameLayout) afl;
        this.activity = (Activity) context;
        mGlSurfaceView = (GLSurfaceView) glSurfaceView;
        mLiveStream = livStream;
        mCtx = context;
        mIStreamState = iStreamState;

        mCameraMgr = new CameraMgr();
    }

    @Override
    public void start() {
        createAVRoom();
    }

    /**
     * mMediaStreamingManager exists only after createAVRoom parses the stream JSON. Until then
     * this and the other controls do nothing.
     */
    @Override
    public void stop() {
        if (mMediaStreamingManager != null) mMediaStreamingManager.stopStreaming();
    }

    @Override
    public void resume() {
        if (mMediaStreamingManager != null) mMediaStreamingManager.resume();
    }

    @Override
    public void pause() {
        if (mMediaStreamingManager != null) mMediaStreamingManager.pause();
    }

    @Override
    public void destroy() {
        if (mMediaStreamingManager != null) mMediaStreamingManager.destroy();
    }

    @Override
    public void switchCamera() {
        // new Handler() binds to the calling thread's Looper, so this must be called from a thread
        // that has one, such as the UI thread. The switch runs 100 ms later. faceId is evaluated
        // only when the manager exists, so CameraMgr flips only when a switch really happens.
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mMediaStreamingManager != null) mMediaStreamingManager.switchCamera(mCameraMgr.faceId());
            }
        }, 100);
    }

    @Override
    public void changeBeauty(float beautyLevel) {
        // beautyLevel is on a 0–100 scale. For example, 50 sets beauty, whiten and redden all to
        // 0.5. Without a parsed stream there is no setting to change.
        if (mMediaStreamingManager == null) return;
        CameraStreamingSetting.FaceBeautySetting fbSetting = mCameraStreamingSetting.getFaceBeautySetting();
        fbSetting.beautyLevel = beautyLevel / 100.0f;
        fbSetting.whiten = beautyLevel / 100.0f;
        fbSetting.redden = beautyLevel / 100.0f;
        mMediaStreamingManager.updateFaceBeautySetting(fbSetting);
    }

    /**
     * Only objects are built and prepared here; streaming itself starts later, from onStateChanged
     * on READY.
     */
    private void createAVRoom() {
        // set the frame size
        mAfl.setShowMode(AspectFrameLayout.SHOW_MODE.FULL);
        // set the audio quality
        try {
            // If the JSON does not parse, the error is only printed and no streaming manager is
            // created; the controls then do nothing.
            JSONObject mJSONObject = JSONObjectInstrumentation.init(mLiveStream);
            // The stream JSON is passed straight into the Qiniu stream descriptor, so mLiveStream
            // must hold the stream object JSON that the SDK reads.
            StreamingProfile.Stream stream = new StreamingProfile.Stream(mJSONObject);
            StreamingProfile mProfile = new StreamingProfile();
            mProfile.setVideoQuality(20)
                    .setAudioQuality(11)
                    .setEncodingSizeLevel(1)
                    .setEncoderRCMode(StreamingProfile.EncoderRCModes.QUALITY_PRIORITY)
                    .setEncodingOrientation(StreamingProfile.ENCODING_ORIENTATION.PORT)
                    .setStreamStatusConfig(new StreamingProfile.StreamStatusConfig(3))
                    .setStream(stream);

            // set the camera quality
            mCameraStreamingSetting = new CameraStreamingSetting();
            // The camera opens front-facing, which matches CameraMgr's starting index, so the
            // first switch goes to the back camera. The start-up beauty values here are separate
            // from changeBeauty, which later sets all three fields to one fraction.
            mCameraStreamingSetting.setCameraId(Camera.CameraInfo.CAMERA_FACING_FRONT)
                    .setContinuousFocusModeEnabled(true)//连续自动对焦
                    .setBuiltInFaceBeautyEnabled(true) // 使用美颜功能 (Threading Load)
                    .setCameraPrvSizeLevel(CameraStreamingSetting.PREVIEW_SIZE_LEVEL.LARGE)//视角大
                    .setCameraPrvSizeRatio(CameraStreamingSetting.PREVIEW_SIZE_RATIO.RATIO_16_9)//高清
                    .setFaceBeautySetting(new CameraStreamingSetting.FaceBeautySetting(0.3f, 1.0f, 0.8f))
                    .setVideoFilter(CameraStreamingSetting.VIDEO_FILTER_TYPE.VIDEO_FILTER_BEAUTY); // set the beauty on startup

            // Audio and video both use software codecs. Registering this object as listener sends
            // state changes to onStateChanged and restart requests to the two Handled callbacks.
            mMediaStreamingManager = new MediaStreamingManager(mCtx, mAfl, mGlSurfaceView, AVCodecType.SW_VIDEO_WITH_SW_AUDIO_CODEC); // soft codec
            mMediaStreamingManager.prepare(mCameraStreamingSetting, mProfile);
            mMediaStreamingManager.setVideoFilterType(CameraStreamingSetting.VIDEO_FILTER_TYPE.VIDEO_FILTER_BEAUTY);
            mMediaStreamingManager.setStreamingStateListener(this);
            mMediaStreamingManager.setStreamingSessionListener(this);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void notifyStreamStatusChanged(StreamingProfile.StreamStatus streamStatus) {

    }

    @Override
    public boolean onRecordAudioFailedHandled(int i) {
        // When audio recording fails, streaming is started again, and whether that call succeeded
        // is returned to the SDK.
        return mMediaStreamingManager.startStreaming();
    }

    @Override
    public boolean onRestartStreamingHandled(int i) {
        // The same restart is used when the SDK asks for a restart, and the result goes back to
        // the SDK as well.
        return mMediaStreamingManager.startStreaming();
    }

    @Override
    public Camera.Size onPreviewSizeSelected(List<Camera.Size> list) {
        // Returns null rather than choosing any size from the list.
        return null;
    }

    @Override
    public void onStateChanged(StreamingState state, Object o) {
        switch (state) {
            case READY:
                // startStreaming runs on a new thread so that this callback returns at once.
                // onReady is called right after, without waiting for streaming to begin.
                new Thread(new Runnable() {

                    @Override
                    public void run() {
                        if (mMediaStreamingManager != null) {
                            mMediaStreamingManager.startStreaming();
                        }
                    }
                }).start();
                if (mIStreamState != null) {
                    mIStreamState.onReady();
                }
                break;
            case SHUTDOWN:
                if (mIStreamState != null) {
                    mIStreamState.onShutDown();
                }
                break;
            case OPEN_CAMERA_FAIL:
                // runOnUiThread shows the toast on the UI thread, whichever thread delivers this
                // state. The toast tells the user that camera access was refused.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(mCtx, "您拒绝了开启摄像头功能，请修改系统设置后再试!", Toast.LENGTH_LONG).show();
                    }
                });
                break;
            default:
                break;
        }
    }
}
