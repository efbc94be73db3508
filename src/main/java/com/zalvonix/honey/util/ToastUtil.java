package com.zalvonix.honey.util;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.zalvonix.honey.HoneyApp;

/**
 * Short toasts on the application context. One toast is reused, so a new text replaces the one
 * on screen. Callers on other threads are posted to the main thread.
 */
public class ToastUtil {

    private static Toast toast;
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void show(final String text) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            showNow(text);
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    showNow(text);
                }
            });
        }
    }

    public static void show(int resId) {
        show(HoneyApp.getInstance().getString(resId));
    }

    public static void cancel() {
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
    }

    private static void showNow(String text) {
        if (toast == null) {
            toast = Toast.makeText(HoneyApp.getInstance(), text, Toast.LENGTH_SHORT);
        } else {
            toast.setText(text);
        }
        toast.show();
    }
}
