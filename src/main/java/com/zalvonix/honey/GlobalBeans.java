/*
 * Holds the app-wide services and builds them all in the constructor. One main-thread handler, one
 * event center, one two-thread scheduler and the current user are shared by the managers it wires
 * together. The managers share a single greenDAO session on a database of their own. getSelf
 * builds the holder lazily, and builds a new one after onTerminate has cleared it. The
 * connectivity receiver refreshes NetState and then broadcasts EVT_NET_STATE. onTerminate first
 * detaches the holder, then unregisters the receiver, stops the workers and closes the database.
 */
package com.zalvonix.honey;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import com.zalvonix.honey.biz.AdvertCenter;
import com.zalvonix.honey.biz.BarrageManager;
import com.mellabex.baby.AppImageOptions;
import com.zalvonix.honey.biz.CurrentUser;
import com.zalvonix.honey.biz.EventCenter;
import com.zalvonix.honey.biz.Locator;
import com.zalvonix.honey.biz.LoverManager;
import com.zalvonix.honey.biz.MessageManager;
import com.zalvonix.honey.biz.PollManager;
import com.zalvonix.honey.biz.SessionManager;
import com.zalvonix.honey.biz.UserBriefManager;
import com.zalvonix.honey.db.DaoMaster;
import com.zalvonix.honey.db.DaoSession;
import com.zalvonix.honey.net.INetState;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.branero.app.baby.R;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

/**
 * App-wide holder made by HoneyApp: the current user, the main-thread handler, the event center,
 * the network state, the shared scheduler and the biz managers nobody else creates.
 */
public class GlobalBeans {

    /**
     * Database file for the chat messages, user briefs and lover records below; it is separate
     * from the chat-db that HoneyApp opens.
     */
    private static final String BIZ_DB = "honey-db";

    public static DisplayImageOptions avatarOpts = AppImageOptions.avatarOpts;

    /**
     * Falls back to stub_avatar when the URI is empty or the load fails, and caches each image
     * both in memory and on disk.
     */
    public static DisplayImageOptions liveAvatarOpts = new DisplayImageOptions.Builder()
            .showImageForEmptyUri(R.mipmap.stub_avatar)
            .showImageOnFail(R.mipmap.stub_avatar)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .build();

    public static DisplayImageOptions noStubOptions = AppImageOptions.noStubOptions;

    /**
     * Volatile, so the unlocked null check in getSelf sees a holder that another thread published
     * through create.
     */
    private static volatile GlobalBeans self;

    private final Context ctx;
    private final Handler handler;
    private final EventCenter eventCenter;
    private final CurrentUser curUser;
    private final NetState netState;
    private final ScheduledExecutorService threadPool;
    private final MessageManager messageManager;
    private final LoverManager loverManager;
    private final SessionManager sessionManager;
    private final Locator locator;
    private final BarrageManager barrageManager;
    private final DaoMaster.DevOpenHelper bizHelper;

    /**
     * The holder, made again if an earlier one was terminated while the process lives on. Null only
     * before HoneyApp has started.
     */
    public static GlobalBeans getSelf() {
        // Double-checked locking. The outer check skips the lock on the usual path. The inner
        // check, under the same class monitor that create locks, stops two racing threads from
        // building two holders, each of which would register a receiver and start its own
        // scheduler.
        if (self == null && HoneyApp.getInstance() != null) {
            synchronized (GlobalBeans.class) {
                if (self == null) {
                    create(HoneyApp.getInstance());
                }
            }
        }
        // Still null if HoneyApp.getInstance() is null.
        return self;
    }

    /**
     * Made by HoneyApp.onCreate, once per application.
     */
    static synchronized GlobalBeans create(Context ctx) {
        // Only the application context is kept, so the receiver registration and the database
        // helper do not hold on to an activity.
        self = new GlobalBeans(ctx.getApplicationContext());
        return self;
    }

    private GlobalBeans(Context ctx) {
        this.ctx = ctx;
        handler = new Handler(Looper.getMainLooper());
        eventCenter = new EventCenter();
        curUser = CurrentUser.getInstance();
        // Two threads shared by the session, barrage, poll and advert workers; onTerminate stops
        // them all with shutdownNow.
        threadPool = Executors.newScheduledThreadPool(2);

        // Assigned before registerReceiver so that netState is already set when the receiver's
        // first callback reaches it. The netReceiver field itself is initialised before this
        // constructor body runs.
        netState = new NetState(ctx);
        ctx.registerReceiver(netReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

        bizHelper = new DaoMaster.DevOpenHelper(ctx, BIZ_DB, null);
        // getWritableDatabase opens or creates the database on the calling thread; this session's
        // DAOs feed three managers.
        DaoSession bizSession = new DaoMaster(bizHelper.getWritableDatabase()).newSession();
        messageManager = new MessageManager(bizSession.getChatMsgDao(), curUser, eventCenter);
        UserBriefManager userBriefManager = new UserBriefManager(bizSession.getUserInfoDao());
        loverManager = new LoverManager(bizSession.getLoveMacyDao(), curUser);
        // Takes the message, brief and lover managers, so those must be built first.
        sessionManager = new SessionManager(threadPool, eventCenter, messageManager, userBriefManager, loverManager);

        // 定位：地图和对战读取 Locator.getCoordinate()
        locator = new Locator(ctx);
        locator.start();

        // 弹幕、轮询每分钟一次；开屏广告缓存到本地
        barrageManager = new BarrageManager(threadPool, eventCenter);
        barrageManager.start();
        // No reference is kept; it gets the shared scheduler, which onTerminate shuts down.
        new PollManager(threadPool, eventCenter, curUser).start();
        new AdvertCenter(ctx, threadPool).updateAsync();
    }

    public CurrentUser getCurUser() {
        return curUser;
    }

    public Handler getHandler() {
        return handler;
    }

    public EventCenter getEventCenter() {
        return eventCenter;
    }

    public INetState getNetState() {
        return netState;
    }

    public LoverManager getLoverManager() {
        return loverManager;
    }

    public SessionManager getSessionManager() {
        return sessionManager;
    }

    public BarrageManager getBarrageManager() {
        return barrageManager;
    }

    /**
     * Called when the user leaves the app: stops location, the scheduler, the message drivers and
     * the network watch. The next getSelf makes a fresh holder.
     */
    public void onTerminate() {
        // Cleared only if this instance is still the current one, so a late terminate of an old
        // holder cannot drop a newer holder that getSelf has since made.
        synchronized (GlobalBeans.class) {
            if (self == this) {
                self = null;
            }
        }
        try {
            // unregisterReceiver throws IllegalArgumentException when the receiver is not
            // registered, for example on a second onTerminate; that case is swallowed.
            ctx.unregisterReceiver(netReceiver);
        } catch (IllegalArgumentException e) {
            // 已注销
        }
        locator.destory();
        messageManager.stopLooper();
        // Interrupts running tasks and drops queued ones without waiting for them.
        threadPool.shutdownNow();
        // A null token removes every pending callback and message of this handler; the main looper
        // itself keeps running.
        handler.removeCallbacksAndMessages(null);
        bizHelper.close();
    }

    /**
     * Called on the main thread for each connectivity broadcast. The type is recomputed before the
     * event is sent, so listeners that call getNetState read the new value.
     */
    private final BroadcastReceiver netReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            netState.resetNetType();
            eventCenter.sendType(EventCenter.EventType.EVT_NET_STATE);
        }
    };

    /**
     * Network type read from ConnectivityManager, refreshed on every connectivity broadcast.
     */
    private static class NetState implements INetState {
        private final ConnectivityManager cm;
        private int netType;

        NetState(Context ctx) {
            cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
            resetNetType();
        }

        @Override
        public boolean isUnavailable() {
            return netType == NETWORK_ERROR;
        }

        @Override
        public boolean isWifi() {
            return netType == NETWORK_WIFI;
        }

        @Override
        public int getNetState() {
            return netType;
        }

        @Override
        public void resetNetType() {
            // No connectivity service, no active network, or one not connected gives
            // NETWORK_ERROR. Wi-Fi gives NETWORK_WIFI. Any other connected type, such as mobile,
            // gives NETWORK_GPRS.
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            if (info == null || !info.isConnected()) {
                netType = NETWORK_ERROR;
            } else if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                netType = NETWORK_WIFI;
            } else {
                netType = NETWORK_GPRS;
            }
        }
    }
}
