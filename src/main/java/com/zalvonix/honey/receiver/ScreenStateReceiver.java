/*
 * Turns screen-on and screen-off broadcasts into calls on one registered listener, passing true
 * for on and false for off. Other actions are ignored, and nothing is reported until
 * setOnScreenStateChangeListener has been called.
 */
package com.zalvonix.honey.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * 屏幕状态接收者
 */
public class ScreenStateReceiver extends BroadcastReceiver {

    /**
     * Only one listener is kept. Setting another replaces it, and setting null stops the
     * callbacks.
     */
    private OnScreenStateChangeListener onScreenStateChangeListener;

    public static final String TAG = "ScreenStateReceiver";

    /**
     * 设置获取屏幕信息的状态监听
     *
     * @param onScreenStateChangeListener
     */
    public void setOnScreenStateChangeListener(OnScreenStateChangeListener onScreenStateChangeListener) {
        this.onScreenStateChangeListener = onScreenStateChangeListener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Comparing as constant.equals(action) lets a null action fall through without an
        // exception.
        if (Intent.ACTION_SCREEN_ON.equals(action)) { // 开屏
            if (onScreenStateChangeListener != null) {
                onScreenStateChangeListener.onScreenStateChange(true);
                // The log line is written only when a listener exists, and only after it has been
                // called.
                Log.d(TAG, "服务进入正常模式");
            }
        } else if (Intent.ACTION_SCREEN_OFF.equals(action)) { // 锁屏
            if (onScreenStateChangeListener != null) {
                onScreenStateChangeListener.onScreenStateChange(false);
                Log.d(TAG, "服务进入休眠模式");
            }
        }
    }


    /**
     * 屏幕状态的监听
     */
    public interface OnScreenStateChangeListener {

        /**
         * 监听屏幕状态
         *
         * @param isScreenOn 屏幕亮或暗的状态
         */
        void onScreenStateChange(boolean isScreenOn);

    }
}
