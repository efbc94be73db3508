/*
 * Keeps a persistent long-pull connection alive while the app is outside a live room and forwards
 * its chat messages to the app. onCreate registers a screen on/off receiver, then initializes and
 * connects the OutLiveRoomLongPull singleton on a background thread with the current user's uid
 * and token. The connection callback starts pulling once connected, passes each "chat" payload to
 * OutLiveRoomMessageCenter, and stops the service on failure or disconnect. onDestroy stops the
 * long pull and unregisters the receiver, so any path that calls stopSelf also releases both.
 */
package com.mellabex.baby;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.zalvonix.honey.AsyncExecutor;
import com.zalvonix.honey.biz.CurrentUser;
import com.zalvonix.honey.receiver.ScreenStateReceiver;

import java.util.concurrent.atomic.AtomicBoolean;

public class OutLiveRoomService extends Service
{
    public static final String             TAG         = "OutLiveRoomService";
    /*开启服务*/
    public static final String             APP_SERVICE = "com.branero.app.baby.OutLiveRoomService";

    /**
     * Returned from every onBind; a bound client casts it to AppBinder and calls getService to
     * reach this running instance.
     */
    private AppBinder myBinder  = new AppBinder();
    private Context mContext;

    private ScreenStateReceiver            screenStateReceiver;

    /**
     * Starts as true and is overwritten on each screen on/off broadcast; the AtomicBoolean makes
     * each write visible to readers on other threads.
     */
    private AtomicBoolean                  isScreenOn  = new AtomicBoolean(true);

    @Override
    public void onCreate()
    {
        this.mContext = this;
        super.onCreate();
        // The receiver is registered before the connection is started, so screen changes are
        // tracked from the start.
        registerReceiver();
        longPull(OutLiveRoomLongPull.getInstance());
    }

    private void longPull(final OutLiveRoomLongPull longPull)
    {
        // Fetched on the calling thread, while uid and token are read later inside the background
        // task when initialize runs.
        final CurrentUser currentUser = CurrentUser.getInstance();
        AsyncExecutor.doInBackground(new Runnable()
        {
            @Override
            public void run()
            {
                // The callback is registered in initialize before connect is called below, so no
                // connection event can arrive without a listener.
                OutLiveRoomLongPull.getInstance().initialize(currentUser.getUid(), currentUser.getToken(), "userinfo", new OutLiveRoomLongPull.IServiceCallback()
                {
                    @Override
                    public void onReceive(String str)
                    {
                        // A null parse result ends handling before the log line.
                        ServiceBean serviceBean = JSON.parseObject(str, ServiceBean.class);
                        if (serviceBean == null)
                        {
                            return;
                        }
                        Log.d(TAG, "直播间外收到内容 serviceBean type:" + serviceBean.getType() + "\tcontent:" + serviceBean.getContent());
                        // Only type "chat" is forwarded, with its content, under "MSG_TYPE_CHAT";
                        // every other type is only logged.
                        if (serviceBean != null && "chat".equals(serviceBean.getType()))
                        {
                            OutLiveRoomMessageCenter.getInstance().notifyObservers("MSG_TYPE_CHAT", serviceBean.getContent());
                        }
                    }

                    @Override
                    public void onFail(String message)
                    {
                        // 被拒绝后长连接已停止，下次启动服务时重新连接
                        stopSelf();
                    }

                    @Override
                    public void onConnected()
                    {
                        // Pulling begins only after the connection reports success, not right
                        // after connect returns.
                        startLongPull(longPull);
                    }

                    @Override
                    public boolean onReconnect(int retryTime)
                    {
                        // Returns false for every retryTime value.
                        return false;
                    }

                    @Override
                    public void onStop()
                    {
                    }

                    @Override
                    public void onDisconnect()
                    {
                        // stopSelf leads to onDestroy, which stops the long pull and unregisters
                        // the screen receiver.
                        stopSelf();
                    }
                });
                longPull.connect();
            }
        });
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        OutLiveRoomLongPull.getInstance().stop();
        // The null check in unRegisterReceiver guards this call if registerReceiver never ran.
        unRegisterReceiver();
    }

    @Override
    public IBinder onBind(Intent intent)
    {
        return myBinder;
    }

    /**
     * Gives bound clients direct access to this service object, within the same process.
     */
    public class AppBinder extends Binder
    {
        public OutLiveRoomService getService()
        {
            return OutLiveRoomService.this;
        }
    }

    private void startLongPull(OutLiveRoomLongPull longPull)
    {
        longPull.start();
    }

    private void registerReceiver()
    {
        screenStateReceiver = new ScreenStateReceiver();
        screenStateReceiver.setOnScreenStateChangeListener(new ScreenStateReceiver.OnScreenStateChangeListener()
        {
            @Override
            public void onScreenStateChange(boolean isScreenOn)
            {

                // Only records the latest state; the listener takes no other action on screen
                // changes.
                OutLiveRoomService.this.isScreenOn.set(isScreenOn);
            }
        });
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        registerReceiver(screenStateReceiver, filter);
    }

    private void unRegisterReceiver()
    {
        if (screenStateReceiver != null)
        {
            unregisterReceiver(screenStateReceiver);
        }
    }
}
