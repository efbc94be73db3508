// Stand-in for Pili player SDK: a video view that decodes nothing; reports opened, prepared and rendering-started in order.
package com.pili.pldroid.player.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLMediaPlayer;

public class PLVideoView extends FrameLayout {
    /** Info codes: the video stream was opened (extra: rotation in degrees), the first frame shown. */
    private static final int MEDIA_INFO_VIDEO_ROTATION_CHANGED = 10001;
    private static final int MEDIA_INFO_VIDEO_RENDERING_START = 3;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private AVOptions options = new AVOptions();
    private PLMediaPlayer player;
    private PLMediaPlayer.OnPreparedListener onPrepared;
    private PLMediaPlayer.OnInfoListener onInfo;
    /**
     * No completion or error is ever reported in this stub, since nothing is played, whereas the
     * SDK calls these listeners when a stream ends or fails.
     */
    private PLMediaPlayer.OnCompletionListener onCompletion;
    private PLMediaPlayer.OnErrorListener onError;
    private int aspectRatio;
    private String path;
    private boolean prepared;
    private boolean playing;
    private boolean rendering;

    public PLVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The ratio is stored but shapes nothing, whereas the SDK lays out the video picture by it.
     */
    public void setDisplayAspectRatio(int ratio) {
        aspectRatio = ratio;
    }

    public void setAVOptions(AVOptions options) {
        this.options = options;
    }

    public void setOnPreparedListener(PLMediaPlayer.OnPreparedListener l) {
        onPrepared = l;
    }

    public void setOnInfoListener(PLMediaPlayer.OnInfoListener l) {
        onInfo = l;
    }

    public void setOnCompletionListener(PLMediaPlayer.OnCompletionListener l) {
        onCompletion = l;
    }

    public void setOnErrorListener(PLMediaPlayer.OnErrorListener l) {
        onError = l;
    }

    /**
     * Opens the path: on the main thread the stream is reported opened, then prepared; it plays at
     * once when KEY_START_ON_PREPARED is 1 or start() was called.
     */
    public void setVideoPath(final String path) {
        this.path = path;
        player = new PLMediaPlayer(getContext(), options);
        prepared = false;
        rendering = false;
        if (options.getInteger(AVOptions.KEY_START_ON_PREPARED, 0) == 1) {
            playing = true;
        }
        final PLMediaPlayer mp = player;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mp != player) {
                    return;
                }
                if (onInfo != null) {
                    onInfo.onInfo(mp, MEDIA_INFO_VIDEO_ROTATION_CHANGED, 0);
                }
                prepared = true;
                if (onPrepared != null) {
                    onPrepared.onPrepared(mp);
                }
                render();
            }
        });
    }

    public void start() {
        playing = true;
        render();
    }

    public void pause() {
        playing = false;
    }

    public void stopPlayback() {
        player = null;
        path = null;
        prepared = false;
        playing = false;
        rendering = false;
    }

    private void render() {
        if (prepared && playing && !rendering) {
            rendering = true;
            if (onInfo != null) {
                onInfo.onInfo(player, MEDIA_INFO_VIDEO_RENDERING_START, 0);
            }
        }
    }
}
