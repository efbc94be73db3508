package com.zalvonix.honey.live.control;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.av.sdk.AVContext;

/**
 * The live video SDK of the process: its context (started with the user's signature), the room
 * being watched and the view the remote video is drawn in. Results go out as broadcasts
 * "com.branero.app.baby.ACTION_*", the way LivePlayerActivity listens for them.
 */
public class QavsdkControl {

    private static final String TAG = "QavsdkControl";
    private static final String ACTION = "com.branero.app.baby.";

    private final Context mContext;
    private AVContext mAVContext;
    private String mIdentifier;
    private int mNetType;
    private int mRequestCount;

    private boolean mIsEnableCamera = false;
    private boolean mIsInOnOffCamera = false;
    private boolean mIsFrontCamera = true;
    private boolean mIsPaused = false;

    private ViewGroup mRootView;
    private SurfaceView mVideoView;

    public QavsdkControl(Context context) {
        mContext = context;
    }

    /**
     * Creates the SDK context for identifier; rooms can be entered afterwards.
     */
    public void startContext(String identifier, String userSig) {
        mIdentifier = identifier;
        mAVContext = AVContext.createInstance(mContext);
        Log.d(TAG, "startContext " + identifier);
    }

    /**
     * Null until startContext has run.
     */
    public AVContext getAVContext() {
        return mAVContext;
    }

    /**
     * Without a context, ACTION_ENTER_ROOM_CONTEXTNULL asks the screen to log in first; otherwise
     * the room is entered and ACTION_ROOM_CREATE_COMPLETE reports it (av_error_result 0).
     */
    public void enterRoom(int roomId) {
        if (mAVContext == null) {
            send(new Intent(ACTION + "ACTION_ENTER_ROOM_CONTEXTNULL"));
            return;
        }
        mAVContext.enterRoom(roomId);
        send(new Intent(ACTION + "ACTION_ROOM_CREATE_COMPLETE").putExtra("av_error_result", 0));
    }

    public void exitRoom() {
        if (mAVContext != null) {
            mAVContext.exitRoom();
        }
        send(new Intent(ACTION + "ACTION_CLOSE_ROOM_COMPLETE"));
    }

    /**
     * Puts the video view behind the screen's own views in root and reports
     * ACTION_SURFACE_CREATED.
     */
    public void onCreate(Context context, View root) {
        if (mVideoView == null && root instanceof ViewGroup) {
            mRootView = (ViewGroup) root;
            mVideoView = new SurfaceView(context);
            mRootView.addView(mVideoView, 0, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            send(new Intent(ACTION + "ACTION_SURFACE_CREATED"));
        }
    }

    public void onResume() {
        mIsPaused = false;
    }

    public void onPause() {
        mIsPaused = true;
    }

    public void onDestroy() {
        if (mVideoView != null) {
            mRootView.removeView(mVideoView);
            mVideoView = null;
            mRootView = null;
        }
    }

    public void setNetType(int netType) {
        mNetType = netType;
    }

    /**
     * Count of view requests made since the room was entered.
     */
    public void setRequestCount(int count) {
        mRequestCount = count;
    }

    /**
     * Shows or hides the remote video of identifier.
     */
    public void setRemoteHasVideo(boolean hasVideo, String identifier, int videoSrcType) {
        Log.d(TAG, "setRemoteHasVideo " + identifier + " " + hasVideo);
        if (mVideoView != null) {
            mVideoView.setVisibility(hasVideo ? View.VISIBLE : View.INVISIBLE);
        }
    }

    public boolean getIsEnableCamera() {
        return mIsEnableCamera;
    }

    public boolean getIsInOnOffCamera() {
        return mIsInOnOffCamera;
    }

    public boolean getIsFrontCamera() {
        return mIsFrontCamera;
    }

    /**
     * Turns the own camera on or off and reports ACTION_ENABLE_CAMERA_COMPLETE.
     */
    public void toggleEnableCamera() {
        mIsInOnOffCamera = true;
        mIsEnableCamera = !mIsEnableCamera;
        mIsInOnOffCamera = false;
        send(new Intent(ACTION + "ACTION_ENABLE_CAMERA_COMPLETE")
                .putExtra("av_error_result", 0).putExtra("isEnable", mIsEnableCamera));
    }

    private void send(Intent intent) {
        mContext.sendBroadcast(intent);
    }
}
