/*
 * Drives a live-stream viewer screen: it configures a PLVideoView, shows a blurred cover image
 * while the stream loads, and asks the server to enter the room. onStart runs startPlayer, which
 * sets up the video view, loads the cover, reads the room id and starts a background enter
 * request. The reply to that request feeds PlayerGifFrg and posts ENTER_COMPLETE to mHandler.
 * Player errors post a delayed reconnect message, and how it is handled depends on mIsStoped,
 * which onResume clears and onPause sets. inLiveView hides the cover and adds the fragment at most
 * once, whether it is reached from the enter reply or from a rotation-change info event.
 */
package com.zalvonix.honey.live.presenters.player;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.zalvonix.honey.AppHttpRequest;
import com.zalvonix.honey.AsyncExecutor;
import com.zalvonix.honey.Result;
import com.zalvonix.honey.biz.ActivitySwitcher;
import com.zalvonix.honey.live.FinishPlayFrg;
import com.zalvonix.honey.live.frg.PlayerGifFrg;
import com.mellabex.baby.AppImageOptions;
import com.mellabex.baby.DeviceManager;
import com.mellabex.baby.PictureDisplayManager;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLMediaPlayer;
import com.pili.pldroid.player.widget.PLVideoView;
import com.branero.app.baby.R;

public class PlayerCtrl implements IPlayerState {

    private String mRoomId;
    private FragmentActivity mAct;
    private String mAddr;
    private String mLiveFaceimage;
    private String anchorNickname;
    private int mUuid;
    private int mFace;
    private String mFacePath;
    /**
     * Reconnect message; when it arrives, mHandler either finishes the activity or reopens the
     * stream.
     */
    private static final int MESSAGE_ID_RECONNECTING = 0x02;

    /**
     * Posted once the enter request succeeds; its arg1 is 1 when the screen should switch straight
     * to the live view.
     */
    private static final int ENTER_COMPLETE = 0x0a;
    private final String TAG = PlayerCtrl.class.getName();
    //直播方主动结束直播
    public static final int LIVE_HOST_LEAVE = 1;
    public static final int LIVE_NORMAL = 0;
    public static final int LIVE_CLOSED = 2;
    private static final int MEDIA_INFO_VIDEO_RENDERING_START = 3;
    private static final int MEDIA_INFO_VIDEO_ROTATION_CHANGED = 10001;
    private static final int MEDIA_INFO_AUDIO_RENDERING_START = 10002;

    /**
     * Starts true and only onResume clears it. A reconnect message handled before the first
     * onResume, or after onPause, therefore finishes the activity instead of retrying.
     */
    private boolean mIsStoped = true;
    private PlayerGifFrg mPlayerGifFrg = new PlayerGifFrg();
    private Handler mHandler;
    private PLVideoView mVideoView;

    private ImageView gaosiIv;
    private ImageView progressBlur;
    private FrameLayout gaosiView;
    private RelativeLayout loadingExit;


    /**
     * Guards inLiveView so the cover is hidden and the fragment added only once, even when both
     * the enter reply and a rotation event call it.
     */
    private boolean isInited = false;
    /**
     * Each case only logs. Whatever the code, including codes not listed, control reaches the
     * reconnect, and returning true marks the error as handled.
     */
    private PLMediaPlayer.OnErrorListener mOnErrorListener = new PLMediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(PLMediaPlayer plMediaPlayer, int errorCode) {
            switch (errorCode) {
                case PLMediaPlayer.ERROR_CODE_INVALID_URI:
                    Log.e(TAG, "ERROR_CODE_INVALID_URI");
                    break;
                case PLMediaPlayer.ERROR_CODE_404_NOT_FOUND:
                    Log.e(TAG, "ERROR_CODE_404_NOT_FOUND");
                    break;
                case PLMediaPlayer.ERROR_CODE_CONNECTION_REFUSED:
                    Log.e(TAG, "ERROR_CODE_CONNECTION_REFUSED");
                    break;
                case PLMediaPlayer.ERROR_CODE_CONNECTION_TIMEOUT:
                    Log.e(TAG, "ERROR_CODE_CONNECTION_TIMEOUT");
                    break;
                case PLMediaPlayer.ERROR_CODE_EMPTY_PLAYLIST:
                    Log.e(TAG, "ERROR_CODE_EMPTY_PLAYLIST");
                    break;
                case PLMediaPlayer.ERROR_CODE_STREAM_DISCONNECTED:
                    Log.e(TAG, "ERROR_CODE_STREAM_DISCONNECTED");
                    break;
                case PLMediaPlayer.ERROR_CODE_IO_ERROR:
                    Log.e(TAG, "ERROR_CODE_IO_ERROR");
                    break;
                case PLMediaPlayer.ERROR_CODE_UNAUTHORIZED:
                    Log.e(TAG, "ERROR_CODE_UNAUTHORIZED");
                    break;
                case PLMediaPlayer.ERROR_CODE_PREPARE_TIMEOUT:
                    Log.e(TAG, "ERROR_CODE_PREPARE_TIMEOUT");
                    break;
                case PLMediaPlayer.ERROR_CODE_READ_FRAME_TIMEOUT:
                    Log.e(TAG, "ERROR_CODE_READ_FRAME_TIMEOUT");
                    break;
                case PLMediaPlayer.ERROR_CODE_UNKNOWN:
                    Log.e(TAG, "ERROR_CODE_UNKNOWN");
                default:
                    break;
            }
            // Any pending reconnect is replaced, so a burst of errors produces one retry 500 ms
            // after the last error.
            sendReconnectMessage();
            return true;
        }
    };
    public PLMediaPlayer.OnPreparedListener mOnPreparedListener = new PLMediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(PLMediaPlayer plMediaPlayer) {
            Log.d(TAG, "onPrepared");
        }
    };


    /**
     * Only MEDIA_INFO_VIDEO_ROTATION_CHANGED (10001) acts, switching to the live view; returning
     * false leaves the event unhandled by this listener.
     */
    private PLMediaPlayer.OnInfoListener mOnInfoListener = new PLMediaPlayer.OnInfoListener() {
        @Override
        public boolean onInfo(PLMediaPlayer mp, int what, int extra) {
            Log.d(TAG, "onInfo what = " + what);
            if (MEDIA_INFO_VIDEO_ROTATION_CHANGED == what) {
                inLiveView();
            }
            return false;
        }
    };
    private PLMediaPlayer.OnCompletionListener mOnCompletionListener = new PLMediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(PLMediaPlayer plMediaPlayer) {
            Log.d(TAG, "onCompletion");
        }
    };

    /**
     * liveFace must be non-null because its length is read. An empty liveFace selects the face
     * image named by the uid, with mFace as the query string, so uid 42 and face 7 give 42.jpg?7.
     * Otherwise the photo named by liveFace, with the middlephoto suffix, is used.
     */
    public PlayerCtrl(final FragmentActivity fragmentActivity, final String url, int mUuid, int mFace, String liveFace, String anchorName) {
        mAct = fragmentActivity;
        mAddr = url;
        this.mUuid = mUuid;
        this.mFace = mFace;
        mLiveFaceimage = liveFace;
        if (mLiveFaceimage.length() <= 0) {
            mFacePath = "http://img.liveapp.example/images/face/" + mUuid + ".jpg" + "?" + mFace;
        } else {
            mFacePath = "http://img.liveapp.example/images/photo/" + mLiveFaceimage + "!middlephoto";
        }
        this.anchorNickname = anchorName;

        // Created without a looper argument, so it runs on the looper of the thread that
        // constructs PlayerCtrl, while enter() posts to it from a background thread.
        // super.dispatchMessage runs first, then the switch on msg.what.
        mHandler = new Handler() {
            @Override
            public void dispatchMessage(Message msg) {
                super.dispatchMessage(msg);
                switch (msg.what) {
                    case MESSAGE_ID_RECONNECTING:
                        if (mIsStoped) {
                            mAct.finish();
                        } else {
                            // Setting the path again reopens the stream at the url passed to the
                            // constructor.
                            mVideoView.setVideoPath(url);
                        }
                        break;
                    case ENTER_COMPLETE:
                        // arg1 is the status mapped by enter(). A value of 1 opens the live view
                        // now, while 0 leaves the cover up until a rotation-change event opens it.
                        // begin() runs in both cases.
                        if (1 == msg.arg1) {
                            inLiveView();
                        }
                        mPlayerGifFrg.begin();
                        break;
                    default:
                        break;
                }
            }
        };
    }

    /**
     * Order matters: createRoom must bind mVideoView before any lifecycle call uses it, and
     * initView must bind gaosiView before the async enter reply can reach inLiveView.
     */
    private void startPlayer() {
        createRoom();

        initView();

        // The room id comes from the launching intent's roomid extra and must be read before
        // enter() sends the request.
        mRoomId = mAct.getIntent().getStringExtra("roomid");
        enter();
    }

    /**
     * Binds the cover views from the activity layout; tapping the exit area finishes the activity,
     * so the user can leave while the stream is loading.
     */
    private void initView() {
        gaosiIv = (ImageView) mAct.findViewById(R.id.gaosiIv);
        progressBlur = (ImageView) mAct.findViewById(R.id.progress_blur);
        gaosiView = (FrameLayout) mAct.findViewById(R.id.gaosiView);
        loadingExit = (RelativeLayout) mAct.findViewById(R.id.loadingexit);
        loadingExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mAct.finish();
            }
        });


        gaosiIv.setVisibility(View.VISIBLE);
        PictureDisplayManager.initImageLoader();
        // Loads mFacePath into gaosiIv. Only a completed load that yields a bitmap triggers
        // applyBlur, so a failed load leaves progressBlur without a background.
        ImageLoader.getInstance().displayImage(mFacePath, gaosiIv, AppImageOptions.gaosiLiveFaceOpts,
                new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        super.onLoadingComplete(imageUri, view, loadedImage);
                        if (gaosiIv != null && loadedImage != null) {
                            applyBlur();
                        }
                    }
                });
    }

    /**
     * Waits for gaosiIv's next pre-draw so its drawing cache holds the loaded bitmap, then hands
     * that cache to blur() for progressBlur.
     */
    private void applyBlur() {
        gaosiIv.getViewTreeObserver().addOnPreDrawListener(
                new ViewTreeObserver.OnPreDrawListener() {

                    @Override
                    public boolean onPreDraw() {
                        try {
                            gaosiIv.setDrawingCacheEnabled(true);
                            // The listener removes itself on its first call, so the copy happens
                            // once per applyBlur. If the cache turns out null, the listener is
                            // already gone and nothing retries.
                            gaosiIv.getViewTreeObserver().removeOnPreDrawListener(this);
                            gaosiIv.buildDrawingCache(true);
                            Bitmap bmp = gaosiIv.getDrawingCache();
                            if (null == bmp) {
                                return true;
                            }
                            blur(bmp, progressBlur, 6f);
                            gaosiIv.setDrawingCacheEnabled(true);
                        } catch (Exception e) {
                            Log.e(TAG, "applyBlur Exception:" + e.getMessage());
                        }
                        // Returning true lets the current draw pass go ahead.
                        return true;
                    }
                });
    }

    /**
     * Sets bkg as the background of view, wrapped in a BitmapDrawable built with the activity's
     * resources.
     */
    private void blur(Bitmap bkg, ImageView view, float radius) {
        if (DeviceManager.getInstance().getBeanDevideIdentifier(mAct).getOsVer() < 16) {
            view.setBackgroundDrawable(new BitmapDrawable(mAct.getResources(), bkg));
        } else {
            view.setBackgroundDrawable(new BitmapDrawable(mAct.getResources(), bkg));
        }
    }

    /**
     * Configures the stream player and sets its path. With KEY_START_ON_PREPARED at 1, playback
     * begins once the stream is prepared, without an explicit start call.
     */
    private void createRoom() {
        mVideoView = (PLVideoView) mAct.findViewById(R.id.VideoView);

        // Set some optional parameters to customize the player
        AVOptions options = new AVOptions();
        // the unit of timeout is ms
        options.setInteger(AVOptions.KEY_PREPARE_TIMEOUT, 0);
        // A frame read waiting past 10000 ms can raise the read-frame timeout error, which the
        // error listener turns into a reconnect.
        options.setInteger(AVOptions.KEY_GET_AV_FRAME_TIMEOUT, 10000);
        // Some optimization with buffering mechanism when be set to 1
        options.setInteger(AVOptions.KEY_LIVE_STREAMING, 1);
        options.setInteger(AVOptions.KEY_DELAY_OPTIMIZATION, 1);
        // 1 -> hw codec enable, 0 -> disable
        options.setInteger(AVOptions.KEY_MEDIACODEC, 0);
        options.setInteger(AVOptions.KEY_CACHE_BUFFER_DURATION, 2000);
        options.setInteger(AVOptions.KEY_MAX_CACHE_BUFFER_DURATION, 4000);
        // whether start play automatically after prepared
        options.setInteger(AVOptions.KEY_START_ON_PREPARED, 1);

        mVideoView.setDisplayAspectRatio(2);
        mVideoView.setAVOptions(options);
        mVideoView.setOnPreparedListener(mOnPreparedListener);
        mVideoView.setOnInfoListener(mOnInfoListener);
        mVideoView.setOnCompletionListener(mOnCompletionListener);
        // All four listeners are set before setVideoPath so events from the first open reach them.
        mVideoView.setOnErrorListener(mOnErrorListener);
        // Set the path of videoView
        mVideoView.setVideoPath(mAddr);
    }

    /**
     * Uses INVISIBLE, so the cover keeps its layout space, and adds mPlayerGifFrg into the
     * playerGif container.
     */
    private void inLiveView() {
        if (isInited == false) {
            isInited = true;
            gaosiView.setVisibility(View.INVISIBLE);
            // commitAllowingStateLoss lets the add go through even after the activity has saved
            // its state, though the change may be lost if that state is restored.
            mAct.getSupportFragmentManager().beginTransaction()
                    .add(R.id.playerGif, mPlayerGifFrg)
                    .commitAllowingStateLoss();
        }
    }

    /**
     * Runs the whole setup. It must come before onResume, onPause and onDestroy, because they
     * dereference mVideoView.
     */
    @Override
    public void onStart() {
        startPlayer();
    }

    @Override
    public void onDestroy() {
        mVideoView.stopPlayback();
        mPlayerGifFrg.closeLive();
    }

    /**
     * Clearing mIsStoped here lets a later reconnect message retry instead of finishing the
     * activity.
     */
    @Override
    public void onResume() {
        mVideoView.start();
        mIsStoped = false;
    }

    /**
     * The flag is set before pausing, so an already queued reconnect finishes the activity rather
     * than reopening a paused stream.
     */
    @Override
    public void onPause() {
        mIsStoped = true;
        mVideoView.pause();
    }

    /**
     * Only closes the fragment; playback is stopped in onDestroy.
     */
    @Override
    public void onClose() {
        mPlayerGifFrg.closeLive();
    }

    /**
     * removeCallbacksAndMessages(null) clears every pending message on mHandler, including an
     * ENTER_COMPLETE not yet dispatched, then schedules the reconnect 500 ms later.
     */
    private void sendReconnectMessage() {
        mHandler.removeCallbacksAndMessages(null);
        mHandler.sendMessageDelayed(mHandler.obtainMessage(MESSAGE_ID_RECONNECTING), 500);
    }

    /**
     * Requests room entry off the UI thread. A null result, from an exception, shows a toast and
     * finishes the activity. Errno 200 parses the info object, and errno 10007 opens FinishPlayFrg
     * and finishes. Any other errno leaves the screen as it is.
     */
    private void enter() {
        AsyncExecutor.doInBackground(new Runnable() {
            @Override
            public void run() {
                Result r = null;
                try {
                    r = AppHttpRequest.enterLive(mRoomId);
                } catch (Exception e) {
                    Log.e(TAG, "-----Exception-----" + e.getMessage());
                }
                // A failed request shows a toast and ends the activity.
                if (null == r) {
                    mAct.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(mAct, "enter room failed",
                                    Toast.LENGTH_SHORT).show();
                            mAct.finish();
                        }
                    });
                    return;
                }
                if (r.result_errno == 200) {
                    // A 200 reply without an info object counts as invalid and closes the
                    // activity.
                    JSONObject para = r.object.getJSONObject("info");
                    if (para == null) {
                        mAct.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(mAct, "invalid paras",
                                        Toast.LENGTH_SHORT).show();
                                mAct.finish();
                            }
                        });
                    } else {
                        // Each field falls back to 0, and the group id to an empty string, when
                        // its key is absent.
                        int onLineCnt = 0;
                        int diamonds = 0;
                        int isFollow = 0;
                        int status = 0;
                        int chatBan = 0;

                        String groupid = "";
                        if (para.containsKey("groupid")) {
                            groupid = para.getString("groupid");
                        }
                        if (para.containsKey("online")) {
                            onLineCnt = para.getInteger("online");
                        }
                        if (para.containsKey("diamonds")) {
                            diamonds = para.getInteger("diamonds");
                        }
                        if (para.containsKey("isfollow")) {
                            isFollow = para.getInteger("isfollow");
                        }
                        if (para.containsKey("status")) {
                            // Only server status 3 maps to 1. For example, status 3 gives arg1 1
                            // and the live view opens at once, while status 2 gives 0.
                            if (para.getInteger("status") == 3) {
                                status = 1;
                            } else {
                                status = 0;
                            }
                        }
                        if (para.containsKey("livechatban")) {
                            chatBan = para.getInteger("livechatban");
                        }

                        // Called on the background thread before ENTER_COMPLETE is posted, so
                        // these values are set before begin() runs on the handler's thread.
                        mPlayerGifFrg.setParas(
                                groupid,
                                onLineCnt,
                                diamonds,
                                isFollow,
                                status,
                                chatBan);

                        Message msg = mHandler.obtainMessage();
                        msg.what = ENTER_COMPLETE;
                        msg.arg1 = status;
                        mHandler.sendMessage(msg);
                    }
                } else if (r.result_errno == 10007) {
                    // Passes the uid and the anchor nickname to FinishPlayFrg in a Bundle, then
                    // finishes this activity.
                    mAct.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Bundle b = new Bundle();
                            b.putInt("uid", mUuid);
                            b.putString("anchorNickname", anchorNickname);
                            ActivitySwitcher.startFragment(mAct,
                                    FinishPlayFrg.class, b);
                            mAct.finish();
                        }
                    });
                }
            }
        });
    }
}
