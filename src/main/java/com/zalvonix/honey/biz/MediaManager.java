/*
 * Plays sound assets stored under baby_sound through MediaPlayers supplied by the caller,
 * including a background mode that keeps picking random tracks. playMediaRandomly stores the
 * player and track list and starts a 3 s timer. When the timer fires while isLooping holds, a
 * random track plays once, and its completion restarts the timer, so tracks follow each other with
 * a 3 s gap. pauseMediaPlayer clears isLooping, stops the player and schedules a resume timer that
 * sets the flag again and restarts the cycle; cancelCountDown stops both timers.
 */
package com.zalvonix.honey.biz;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.MediaPlayer;
import android.os.CountDownTimer;

import com.zalvonix.honey.util.NumberUtil;

import java.io.FileDescriptor;
import java.io.IOException;
import java.util.ArrayList;

public class MediaManager {

    private final String prefix = "baby_sound";
    private Context context;
    private AssetManager assetManager;
    /**
     * One-shot 3 s delay between the end of one random track and the start of the next.
     */
    private CountDownTimer countDownTimer;
    /**
     * Timer of the most recent pauseMediaPlayer call; kept so a new pause or cancelCountDown can
     * cancel it.
     */
    private CountDownTimer resumeTimer;
    private MediaPlayer backgroundPlayer;
    private ArrayList<String> music;
    private int length;
    /**
     * Gate for the background player: false while paused, so neither the 3 s timer nor the
     * three-argument playMedia starts it.
     */
    private boolean isLooping;

    public MediaManager(Context context) {
        countDownTimer = new CountDownTimer(3000, 3000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                if (isLooping == true) {
                    int n = NumberUtil.randomInteger(music.size());
                    // The player is stopped before playMedia resets it and loads the chosen asset
                    // path, which then plays once rather than looping.
                    backgroundPlayer.stop();
                    playMedia(backgroundPlayer, music.get(n), false);
                }
            }
        };
        isLooping = true;
        this.context = context;
        assetManager = context.getAssets();
    }

    /**
     * 根据文件名和类型获取音频文件路径
     */
    public String genSoundPath(String type, String... arg) {
        // With type "mp3" and arguments "cry", "1" this yields "baby_sound/cry_1.mp3".
        String path = String.format("%s/%s.%s", prefix, concatenate(arg), type);
        return path;
    }

    /**
     * 用下划线连接多个字符串
     */
    public String concatenate(String... arg) {
        // At least one argument is required; an empty call throws ArrayIndexOutOfBoundsException
        // on arg[0].
        String strs = arg[0];
        for (int i = 1; i < arg.length; i++) {
            strs += "_" + arg[i];
        }
        return strs;
    }

    /**
     * 按文件名和类型播放
     */
    public void playMedia(MediaPlayer mediaPlayer, String type, boolean isLooping, String name) {
        // Unlike the three-argument overload, this one ignores the pause gate and plays on any
        // player. Any IOException, such as a missing asset, is printed and nothing plays.
        String playPath = String.format("%s/%s.%s", prefix, name, type);
        try {
            AssetFileDescriptor afd = assetManager.openFd(playPath);
            FileDescriptor targetFd = afd.getFileDescriptor();
            mediaPlayer.reset();
            mediaPlayer.setDataSource(targetFd, afd.getStartOffset(), afd.getLength());
            afd.close();
            // prepare is synchronous, so start can follow directly.
            mediaPlayer.prepare();
            mediaPlayer.setLooping(isLooping);
            mediaPlayer.start();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 指定路径播放
     */
    public void playMedia(MediaPlayer mediaPlayer, String path, boolean isLooping) {
        // Plays on any player other than the background one; the background player plays only
        // while random playback is not paused.
        if (this.isLooping == true || this.backgroundPlayer != mediaPlayer) {
            try {
                AssetFileDescriptor afd = assetManager.openFd(path);
                FileDescriptor targetFd = afd.getFileDescriptor();
                mediaPlayer.reset();
                mediaPlayer.setDataSource(targetFd, afd.getStartOffset(), afd.getLength());
                afd.close();
                mediaPlayer.prepare();
                mediaPlayer.setLooping(isLooping);
                mediaPlayer.start();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 随机播放
     */
    public void playMediaRandomly(MediaPlayer mediaPlayer, ArrayList<String> path, boolean isLooping) {
        // Both arguments must be non-null, otherwise a RuntimeException is thrown.
        if (path != null && mediaPlayer != null) {
            backgroundPlayer = mediaPlayer;
            music = path;
            countDownTimer.start();
            backgroundPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // Each finished track restarts the 3 s countdown, which then picks the next
                    // one.
                    countDownTimer.start();
                }
            });
        } else {
            throw new RuntimeException();
        }
    }

    /**
     * 暂停随机播放
     */
    public void pauseMediaPlayer(final MediaPlayer mediaPlayer, long time) {
        // Cleared before stopping so that the pending 3 s timer, if it fires meanwhile, does
        // nothing.
        isLooping = false;
        mediaPlayer.stop();
        if (resumeTimer != null) {
            resumeTimer.cancel();
        }
        // A new call cancels any earlier resume timer, so only the latest pause length counts.
        // After time ms the cycle restarts with the list stored by the last playMediaRandomly,
        // which throws if no list was stored.
        resumeTimer = new CountDownTimer(time, time) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                isLooping = true;
                playMediaRandomly(mediaPlayer, music, true);
            }
        };
        resumeTimer.start();
    }

    /**
     * Cancels the shared 3 s timer and the resume timer of the last pauseMediaPlayer.
     */
    public void cancelCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (resumeTimer != null) {
            resumeTimer.cancel();
        }
    }
}
