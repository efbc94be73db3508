/*
 * Runs a background heartbeat for a room: onCreate starts a Timer that fires HeartTaskReal at once
 * and then every 3000 ms. onBind stores the room id from the "roomid" extra and returns a
 * HeartBinder through which clients get this service instance. On each tick the timer thread sends
 * a heartbeat for the stored room and writes the outcome to mLiveState, which state() returns.
 * onDestroy calls stop, which cancels the timer and the task.
 */
package com.zalvonix.honey.Service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.util.Log;

import com.zalvonix.honey.AppHttpRequest;
import com.zalvonix.honey.Result;
import com.zalvonix.honey.live.control.live_state.HeartBeat;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicBoolean;

public class HeartService extends Service implements HeartBeat {
    private Timer heartTimer;
    private final String TAG="HeartService";
    private final AtomicBoolean mThreadRunning = new AtomicBoolean(false);



    private HeartTaskReal heartTaskReal;
    /**
     * Written by onBind on the main thread and read by the timer thread, so it is volatile; it
     * stays null until a bind supplies an id.
     */
    private volatile String mRoomId=null;
    /**
     * 0 means the last reply had errno 200 and 1 means any other errno; it starts at 0, so state()
     * reports 0 before any reply arrives.
     */
    private volatile int mLiveState=0;
    // constructor
    public HeartService() {

    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // getStringExtra returns null when the extra is absent, and the task then skips its
        // requests.
        mRoomId=intent.getStringExtra("roomid");

        return new HeartBinder();
    }

    @Override
    public void start() {
    }

    @Override
    public void stop() {
        // Timer.cancel stops later runs but lets a run already in progress finish.
        if(null!=heartTimer){
            heartTimer.cancel();
            heartTaskReal.cancel();
        }
    }

    @Override
    public int state() {
        return mLiveState;
    }
    public class HeartBinder extends Binder {
        //返回当前的service对象
        public HeartService  getService (){
            return HeartService.this;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        heartTimer=new Timer();
        heartTaskReal=new HeartTaskReal();
        // With delay 0 the first tick usually runs before onBind has set mRoomId and returns
        // early; later ticks use fixed-delay scheduling on the Timer's own thread.
        heartTimer.schedule(heartTaskReal,0,3000);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);

    }

    @Override
    public void onDestroy() {
        stop();

        super.onDestroy();
    }


    private void heartBeat() {

    }

private class HeartTaskReal extends TimerTask{
    @Override
    public void run() {
        // Read the volatile field once so the null check and the request see the same id.
        String roomId=mRoomId;
        // No room is bound yet; wait for onBind to set it.
        if(null==roomId){
            return;
        }
        Result result=AppHttpRequest.heartBeatbao(roomId);

                // A null result leaves mLiveState at its previous value.
                if(null!=result){
                    if(200==result.result_errno){
                      Log.d(TAG,"XINTIAO 心跳包成功");
                        mLiveState=0;

                    }else{
                        Log.d(TAG,"XINTIAO 心跳包中断");
                        mLiveState=1;
                    }
                }




    }
}
}
