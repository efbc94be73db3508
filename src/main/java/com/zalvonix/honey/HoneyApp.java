package com.zalvonix.honey;

import android.app.Application;

import com.alibaba.fastjson.JSONObject;
import com.igexin.sdk.PushManager;
import com.zalvonix.honey.biz.ActivityWatcher;
import com.zalvonix.honey.chatdb.DaoMaster;
import com.zalvonix.honey.chatdb.DaoSession;
import com.zalvonix.honey.db.ChatListDB;
import com.zalvonix.honey.live.control.QavsdkControl;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.tencent.mm.sdk.modelbase.BaseResp;

/**
 * The Application: opens the chat database, sets up the image loader and push service, creates
 * GlobalBeans and watches the activities. Also holds the last WeChat response and the live SDK
 * control for the screens that hand them over.
 */
public class HoneyApp extends Application {

    private static final String CHAT_DB = "chat-db";

    private static HoneyApp instance;

    private DaoSession daoSession;
    private ChatListDB chatListDB;
    private BaseResp wxResp;
    private QavsdkControl qavsdkControl;
    private JSONObject tencentLiveJson;

    public static HoneyApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;

        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(this, CHAT_DB, null);
        daoSession = new DaoMaster(helper.getWritableDatabase()).newSession();

        initImageLoader();
        PushManager.getInstance().initialize(this);
        registerActivityLifecycleCallbacks(new ActivityWatcher());

        GlobalBeans.create(this);
    }

    /**
     * greenDAO session of the chat messages (chatdb).
     */
    public DaoSession getDaoSession() {
        return daoSession;
    }

    /**
     * The raw SQLite helper of the chat list table (chat_list).
     */
    public ChatListDB getChatListDB() {
        if (chatListDB == null) {
            chatListDB = new ChatListDB(this);
        }
        return chatListDB;
    }

    public void initImageLoader() {
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .diskCacheSize(50 * 1024 * 1024)
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .build();
        ImageLoader.getInstance().init(config);
    }

    /**
     * The last response WeChat gave to WXEntryActivity (login), or null.
     */
    public BaseResp getWxResp() {
        return wxResp;
    }

    public void setWxResp(BaseResp wxResp) {
        this.wxResp = wxResp;
    }

    /**
     * One control of the live video SDK for the whole process, made on first use.
     */
    public QavsdkControl getQavsdkControl() {
        if (qavsdkControl == null) {
            qavsdkControl = new QavsdkControl(this);
        }
        return qavsdkControl;
    }

    public void setTencentLiveJson(JSONObject tencentLiveJson) {
        this.tencentLiveJson = tencentLiveJson;
    }
}
