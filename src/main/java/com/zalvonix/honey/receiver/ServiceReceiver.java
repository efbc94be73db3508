package com.zalvonix.honey.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 服务广播接收者
 */
public class ServiceReceiver extends BroadcastReceiver {

    public static final String APP_RECEIVER = "com.branero.app.baby.ServiceReceiver";
    /**
     * Created lazily on the first getInstance call. Later calls return the same object.
     */
    private static ServiceReceiver mInstance;
    private AppEventListener appEventListener;

    /**
     * Public, so the system can create the receiver declared in the manifest; the app's own code
     * takes the one from getInstance.
     */
    public ServiceReceiver() {
    }

    public static ServiceReceiver getInstance() {
        if (mInstance == null) {
            mInstance = new ServiceReceiver();
        }
        return mInstance;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
    }

    public void setAppEventListener(AppEventListener appEventListener) {
        this.appEventListener = appEventListener;
    }

    public interface AppEventListener {
    }

}
