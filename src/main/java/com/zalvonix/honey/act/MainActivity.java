/*
 * Runs the app's main screen: a five-tab FragmentTabHost whose middle slot is an unclickable
 * placeholder beside a separate publish button, plus login, app-update and gift-resource checks
 * and handling of incoming chat messages. onCreate builds the tabs from the static tabs list and
 * registers EventCenter events, the out-of-room observer and a TIM message listener; onDestroy
 * removes those registrations. Background work (the gift version check, a failed user-info fetch,
 * token-error notices) reaches the UI through HandlerUtil.sendMessage into the handler field.
 * Unread C2C text messages from TIM are parsed as ChatMsg JSON, stored in the chat tables,
 * summarised in the chat list and shown as an unread dot on the chat tab.
 */
package com.zalvonix.honey.act;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.zalvonix.honey.AppHttpRequest;
import com.zalvonix.honey.AsyncExecutor;
import com.zalvonix.honey.GlobalBeans;
import com.zalvonix.honey.Result;
import com.zalvonix.honey.bean.GiftLocal;
import com.zalvonix.honey.biz.ActivitySwitcher;
import com.zalvonix.honey.biz.CurrentUser;
import com.zalvonix.honey.biz.EventCenter;
import com.zalvonix.honey.biz.GiftManager;
import com.zalvonix.honey.chatdb.ChatListHelper;
import com.zalvonix.honey.chatdb.ChatMsg;
import com.zalvonix.honey.chatdb.ChatSimpleMsg;
import com.zalvonix.honey.dialog.ButtonsPanelDialog;
import com.zalvonix.honey.dialog.ConfirmDialog;
import com.zalvonix.honey.frg.auth.LoginFrg;
import com.zalvonix.honey.frg.main.ChatListFrg;
import com.zalvonix.honey.frg.main.HomePageFrg;
import com.zalvonix.honey.frg.main.LiveFrg;
import com.zalvonix.honey.frg.main.PersonalFrg;
import com.zalvonix.honey.frg.personal.PhotoGridFrg;
import com.zalvonix.honey.frg.personal.PublishPhotoFrg;
import com.zalvonix.honey.live.ReadyLiveFrg;
import com.zalvonix.honey.live.control.im_ctrl.TIMCtrl;
import com.zalvonix.honey.util.DBHelper;
import com.zalvonix.honey.util.ScreenUtil;
import com.zalvonix.honey.util.ToastUtil;
import com.zalvonix.honey.widget.FragmentTabHost;
import com.mellabex.baby.AppSharedPrefs;
import com.mellabex.baby.FileUtil;
import com.mellabex.baby.HandlerUtil;
import com.mellabex.baby.MultipleDownloadTaskManager;
import com.mellabex.baby.Observer;
import com.mellabex.baby.OutLiveRoomMessageCenter;
import com.mellabex.baby.OutLiveRoomService;
import com.mellabex.baby.TimeUtil;
import com.mellabex.baby.UpdateManager;
import com.tencent.TIMConversationType;
import com.tencent.TIMElem;
import com.tencent.TIMElemType;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMMessageListener;
import com.tencent.TIMTextElem;
import com.branero.app.baby.R;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MainActivity extends BaseFragAct implements TabHost.OnTabChangeListener, EventCenter.EventListener {

    private final static String TAG = "MainActivity";
    /**
     * These are positions in the tabs list. 1 is the chat tab, whose view carries the unread dot,
     * and 4 is the personal tab, selected when user info is filled.
     */
    private static final int IDX_CHAT = 1;
    private static final int IDX_ME = 4;

    /**
     * Describes one tab. The tag is used as the TabSpec tag and to find the tab's fragment, name
     * is a string resource, the two icons are for the normal and selected states, and frgClass is
     * the fragment shown for the tab.
     */
    private static class TabDesc {
        String tag;
        int name;
        int icNormal;
        int icSelect;
        Class<? extends Fragment> frgClass;

        static TabDesc make(String tag, int name, int icNormal, int icSelect, Class<? extends Fragment> frgClass) {
            TabDesc td = new TabDesc();
            td.tag = tag;
            td.name = name;
            td.icNormal = icNormal;
            td.icSelect = icSelect;
            td.frgClass = frgClass;
            return td;
        }
    }

    private static final Logger LOG = LoggerFactory.getLogger(MainActivity.class);

    /**
     * List order is tab index order. IDX_CHAT, IDX_ME, the fixed index 2 in initTabHost and index
     * 3 in onCreate all depend on it. Entry 2 has no icons and no fragment class and is made
     * unclickable in initTabHost. resizeMiddleTab gives tabBtnAdd one fifth of the screen width,
     * the same share as one of the five tabs.
     */
    private static final List<TabDesc> tabs = new ArrayList<TabDesc>() {{
        add(TabDesc.make("homepage", R.string.homepage, R.mipmap.tab_home_n, R.mipmap.tab_home_h, LiveFrg.class));
        add(TabDesc.make("chat", R.string.chat, R.mipmap.tab_chat_n, R.mipmap.tab_chat_h, ChatListFrg.class));
        add(TabDesc.make("home_on_show", R.string.none, 0, 0, null));
        add(TabDesc.make("discover", R.string.discover, R.mipmap.tab_dis_n, R.mipmap.tab_dis_h, HomePageFrg.class));
        add(TabDesc.make("personal", R.string.me, R.mipmap.tab_me_n, R.mipmap.tab_me_h, PersonalFrg.class));
    }};

    @Bind(android.R.id.tabhost)
    FragmentTabHost mTabHost;
    @Bind(R.id.homeOnShow)
    ImageView tabBtnAdd;

    private EventCenter eventCenter;
    private GlobalBeans beans;
    private Observer observer;
    private TIMCtrl mTimCtrl;
    private CurrentUser curUser;
    private BarrageController barrageController;

    /**
     * Index of the tab drawn in the selected style. onTabChanged uses it to restyle only the old
     * and new tab, and onActivityResult uses it to find the visible tab's fragment.
     */
    private int curTab = 0;

    /**
     * SystemClock uptime of the back press that last showed the exit hint; 0 until the first
     * press.
     */
    private long lastBackPressTime = 0;

    private static final int SECOND = 1000;
    /**
     * Created with the activity, so it handles messages on the thread the activity was built on.
     * Callers use HandlerUtil.sendMessage(handler, what, arg1, arg2, obj). What 0 carries the new
     * gift version in arg1 and the parsed gift list in obj. What 1 is a token error forwarded by
     * observer. What 2 is the reason a user-info fetch failed.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    int ver = msg.arg1;
                    // The only sender of what 0 is checkGiftVersion, which always passes a
                    // List<GiftLocal>.
                    List<GiftLocal> giftLocalList = (List<GiftLocal>) msg.obj;
                    loadResource(giftLocalList, ver);
                    break;
                case 1:
                    final String message = msg.obj.toString();
                    ToastUtil.show(message);
                    ActivitySwitcher.startFragment(MainActivity.this, LoginFrg.class);
                    // Besides opening LoginFrg, it stops listening for token errors so later
                    // errors do not open LoginFrg again. onResume attaches the observer again.
                    OutLiveRoomMessageCenter.getInstance().detach("MSG_TYPE_ERROR_TOKEN", observer);
                    break;
                case 2:
                    final String reason = msg.obj.toString();
                    ToastUtil.show(reason);
                    ActivitySwitcher.startFragment(MainActivity.this, LoginFrg.class);
                    break;
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        beans = GlobalBeans.getSelf();
        curUser = CurrentUser.getInstance();

        // The content view must be set before ButterKnife.bind, because bind looks up mTabHost and
        // tabBtnAdd inside it.
        setContentView(R.layout.act_main);

        ButterKnife.bind(this);

        initTabHost();
        resizeMiddleTab();
        // This must run after initTabHost, since setTabSelected reads the tab views that addTab
        // created. The onTabChanged listener is not called for the initial tab 0.
        setTabSelected(curTab, true);

        // An "index" extra of 3 opens the discover tab. Any other value keeps tab 0. The listener
        // set in initTabHost restyles the tabs for this switch.
        int tabIndex = getIntent().getIntExtra("index", 0);
        if(tabIndex == 3){
           mTabHost.setCurrentTabByTag(tabs.get(3).tag);
        }

        // onEvent acts only on EVT_USERINFO_FILLED and EVT_NET_STATE; the other registered types
        // fall through its switch. Each type registered here is unregistered in onDestroy.
        eventCenter = beans.getEventCenter();

        ////////////  必须注册的事件  begin  ////////////
        eventCenter.registEvent(this, EventCenter.EventType.EVT_MSG_UNREAD);
        eventCenter.registEvent(this, EventCenter.EventType.EVT_LOGIN);
        eventCenter.registEvent(this, EventCenter.EventType.EVT_USERINFO_FILLED);
        eventCenter.registEvent(this, EventCenter.EventType.EVT_NET_STATE);
        ////////////  必须注册的事件  end    ////////////

        beans.getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {

            }
        }, 200);

        // One observer serves two subscriptions: MSG_TYPE_CHAT for the whole activity lifetime and
        // MSG_TYPE_ERROR_TOKEN only between onResume and onPause. update reacts only to the token
        // type and forwards its text to handler as what 1.
        observer = new Observer() {
            @Override
            public void update(String type, String msg) {

                if(type.equals("MSG_TYPE_ERROR_TOKEN")){
                    HandlerUtil.sendMessage(handler,1,0,0,msg);
                }
            }
        };

        // Gift data is fetched when none is loaded, or when more than 1*60*60*1000 = 3,600,000 ms
        // (one hour) have passed since the stored check time. checkGiftVersion writes that time
        // whenever the server reply contains "desc".
        if (GiftManager.getGifts() == null){
            checkGiftVersion();
        } else if(System.currentTimeMillis() - AppSharedPrefs.getGiftversionTime() > 1*60*60*1000 ){
            checkGiftVersion();
        }

        // Sends the stored cid to the server on a background thread. Errors are only printed.
        updateCid(AppSharedPrefs.getCid());
        OutLiveRoomMessageCenter.getInstance().attach("MSG_TYPE_CHAT",observer);
        // Added here and removed in onDestroy, so the listener lives exactly as long as the
        // activity.
        TIMManager.getInstance().addMessageListener(msgListener);

        mTimCtrl = new TIMCtrl(this);
        // The barrage controller draws into R.id.barrage. It is resumed and paused together with
        // the activity.
        barrageController = new BarrageController(this, beans, beans.getBarrageManager()).bindView((TextView) findViewById(R.id.barrage));
    }

    @Override
    protected void onStart() {
        super.onStart();
        String login = TIMManager.getInstance().getLoginUser();
        int mode = TIMManager.getInstance().getMode();
        // Mode 0 is treated as "TIM not initialised yet", so init runs before any login attempt.
        if(mode == 0){
            TIMManager.getInstance().init(this);
        }
        // When TIM reports no logged-in user but CurrentUser is logged in, every onStart logs in
        // to IM again with the user's uid and tlssig.
        if("".equals(login) && curUser.isLogin()){
            mTimCtrl.imStart(String.valueOf(curUser.getUid()), curUser.getTlssig(), null);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume, so returning from LoginFrg checks the login state again.
        checkUserLogin();

        // The token-error subscription is active only while resumed; onPause detaches it.
        OutLiveRoomMessageCenter.getInstance().attach("MSG_TYPE_ERROR_TOKEN",observer);
        barrageController.resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        barrageController.pause();
        OutLiveRoomMessageCenter.getInstance().detach("MSG_TYPE_ERROR_TOKEN", observer);
    }

    @Override
    protected void onDestroy() {

        ////////////  必须注销的事件  begin  ////////////
        eventCenter.unregistEvent(this, EventCenter.EventType.EVT_MSG_UNREAD);
        eventCenter.unregistEvent(this, EventCenter.EventType.EVT_LOGIN);
        eventCenter.unregistEvent(this, EventCenter.EventType.EVT_USERINFO_FILLED);
        eventCenter.unregistEvent(this, EventCenter.EventType.EVT_NET_STATE);
        ////////////  必须注销的事件  end    ////////////
        OutLiveRoomMessageCenter.getInstance().detach("MSG_TYPE_CHAT", observer);
        TIMManager.getInstance().removeMessageListener(msgListener);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result is first passed to the current tab's fragment, found by the tab's tag, so tab
        // fragments receive results for requests started through this activity.
        Fragment frg = getSupportFragmentManager().findFragmentByTag(tabs.get(curTab).tag);
        if (frg != null) {
            frg.onActivityResult(requestCode, resultCode, data);
        }
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // 117 is the request code used by publishReactor.addPhoto. A successful result
                // reloads the user info and opens the photo grid.
                case 117: // 添加相片
                    showMyPhotos();
                    break;
            }
        }
    }

    private void showMyPhotos () {
        // User info is fetched again before PhotoGridFrg opens, which receives it as JSON under
        // "base_info". A failed fetch opens nothing.
        curUser.fetchBasicInfo(new CurrentUser.LoadUserInfoListener() {
            @Override
            public void succeed() {
                Bundle b = new Bundle();
                String jsonStr = JSON.toJSONString(curUser.getUserInfo());
                b.putString("base_info", jsonStr);
                ActivitySwitcher.startFragment(MainActivity.this, PhotoGridFrg.class, b);
            }

            @Override
            public void failed(String reason) {

            }
        });
    }

    @Override
    public void onTabChanged(String tabId) {
        // The tabId argument is ignored; the index is read from the host. Selecting the tab that
        // is already current restyles nothing.
        int tabIdx = mTabHost.getCurrentTab();
        if (tabIdx != curTab) {
            setTabSelected(curTab, false);
            curTab = tabIdx;
            setTabSelected(curTab, true);
        }
    }

    private void initTabHost() {
        // setup must come before any addTab. Tab fragments are placed in R.id.realtabcontent.
        mTabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);

        for (int i = 0; i < tabs.size(); i++) {
            TabDesc td = tabs.get(i);
            // Each tab gets its own inflated indicator view, with its label set and drawn
            // unselected.
            View vTab = makeTabView();
            ((TextView) vTab.findViewById(R.id.tab_label)).setText(td.name);
            refreshTab(vTab, td, false);
            // The chat tab's dot comes from the stored hasunread flag, so a dot set by
            // refreshChat2 shows again after the activity is recreated.
            if(i == IDX_CHAT){
                if(AppSharedPrefs.getHasunread()){
                    showUnread(vTab);
                } else {
                    hideUnread(vTab);
                }
            }
            mTabHost.addTab(mTabHost.newTabSpec(td.tag).setIndicator(vTab), td.frgClass, null);
        }
        mTabHost.setBackgroundResource(R.color.white);
        mTabHost.getTabWidget().setDividerDrawable(null);
        mTabHost.setOnTabChangedListener(this);
        // The placeholder tab view at index 2 is made unclickable, so touches there never switch
        // to the fragment-less tab.
        mTabHost.getTabWidget().getChildTabViewAt(2).setClickable(false);
    }

    private void checkUserLogin() {
        // The "login_real" extra is used once: it is removed from the intent, so later onResume
        // calls pass false to LoginFrg.
        boolean direct = false;
        if (getIntent() != null) {
            direct = getIntent().getBooleanExtra("login_real", false);
            if (direct) {
                getIntent().removeExtra("login_real");
            }
        }

        // Guests are sent to LoginFrg. Logged-in users have their basic info fetched. On success
        // the out-of-room service starts and sessions load; on failure what 2 shows the reason and
        // opens LoginFrg.
        if (!curUser.isLogin()) {
            Bundle b = new Bundle();
            b.putBoolean("login_real", direct);
            ActivitySwitcher.startFragment(this, LoginFrg.class, b);
        } else {
            curUser.fetchBasicInfo(new CurrentUser.LoadUserInfoListener() {
                @Override
                public void succeed() {
                    startService(new Intent(MainActivity.this, OutLiveRoomService.class));
                    beans.getSessionManager().loadDelay(0);
                }

                @Override
                public void failed(String reason) {
                    HandlerUtil.sendMessage(handler,2,0,0,reason);
                }
            });
        }
    }

    private void resizeMiddleTab() {
        // Math.ceil rounds up to whole pixels. A width of 1080 gives 216, and 1081 gives 216.2,
        // which becomes 217.
        tabBtnAdd.getLayoutParams().width = (int) Math.ceil(ScreenUtil.getScreenWidth(this) / 5f);
    }

    private View makeTabView() {
        // The tab widget is passed as parent only so the view gets layout params. attachToRoot is
        // false because addTab attaches the indicator itself.
        return getLayoutInflater().inflate(R.layout.cell_maintab, mTabHost.getTabWidget(), false);
    }

    private void setTabSelected(int tabIdx, boolean selected) {
        // This relies on the tab widget's children being in the same order as tabs.
        refreshTab(mTabHost.getTabWidget().getChildAt(tabIdx), tabs.get(tabIdx), selected);
    }

    private void refreshTab(View vTab, TabDesc td, boolean selected) {
        ImageView iv = (ImageView) vTab.findViewById(R.id.tab_image);
        TextView tv = (TextView) vTab.findViewById(R.id.tab_label);
        iv.setImageResource(selected ? td.icSelect : td.icNormal);
        tv.setTextColor(getResources().getColor(selected ? R.color.tab_select : R.color.tab_normal));
    }

    @Override
    public void onBackPressed() {
        // Two presses within 2000 ms of uptime exit. For example, a press at 10,000 shows the
        // hint; a press at 11,500 (1,500 ms later) exits. A press at 12,500 instead (2,500 ms
        // later) shows the hint again and becomes the new reference time.
        long now = SystemClock.uptimeMillis();
        if (now - lastBackPressTime > 2000) {
            lastBackPressTime = now;
            ToastUtil.show(getString(R.string.press_again_to_leave));
        } else {
            ToastUtil.cancel();
            onExit();
        }
    }

    private void onExit() {
        // The activity finishes first, then the global beans are told to terminate; beans is
        // checked because onExit can run whatever state onCreate left.
        finish();
        if (beans != null) {
            beans.onTerminate();
        }
    }

    @Override
    public void onEvent(EventCenter.HcbEvent e) {
        switch (e.type) {
            case EVT_USERINFO_FILLED:
                // Switching tab by index triggers onTabChanged, which restyles the old tab and the
                // personal tab.
                mTabHost.setCurrentTab(IDX_ME);
                break;
            case EVT_NET_STATE:
                Log.d(TAG, "网络状态发生改变,当前网络:" + GlobalBeans.getSelf().getNetState().getNetState());
                break;
        }
    }

    public void refreshUnread() {
        // Until all five tab views exist, the child at IDX_CHAT may not be the chat tab, so it
        // does nothing. Only the view changes here; the stored hasunread flag is set by
        // refreshChat2.
        if (mTabHost == null || mTabHost.getTabWidget() == null || mTabHost.getTabWidget().getChildCount() < tabs.size()) {
            return;
        }

        View tabview = mTabHost.getTabWidget().getChildAt(IDX_CHAT);
        showUnread(tabview);
    }

    public void clearUnread() {
        // Hides the dot under the same guard. The stored hasunread flag is left as it is, so
        // initTabHost may show the dot again later.
        if (mTabHost == null || mTabHost.getTabWidget() == null || mTabHost.getTabWidget().getChildCount() < tabs.size()) {
            return;
        }

        final View tabView = mTabHost.getTabWidget().getChildAt(IDX_CHAT);
        hideUnread(tabView);
    }

    private void showUnread(View vTab) {
        TextView tv = (TextView) vTab.findViewById(R.id.chat_unread);
        tv.setVisibility(View.VISIBLE);
    }

    private void hideUnread(View vTab) {
        TextView tv = (TextView) vTab.findViewById(R.id.chat_unread);
        tv.setVisibility(View.GONE);
    }

    /**
     * The update check runs once per activity instance, on the first time the window gains focus.
     */
    boolean shouldCheckUpdate = true;

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus && shouldCheckUpdate) {
            shouldCheckUpdate = false;
            UpdateManager.getInstance().checkUpdate(this, getSupportFragmentManager(), false);
        }
    }

    /**
     * Actions of the publish dialog. addPhoto starts PublishPhotoFrg for result 117, which
     * onActivityResult handles; liveShow opens ReadyLiveFrg.
     */
    private ButtonsPanelDialog.ActionReactor publishReactor = new ButtonsPanelDialog.ActionReactor() {
        @Override
        public void addPhoto() {
            ActivitySwitcher.startFrgForResult(MainActivity.this, PublishPhotoFrg.class, 117);
        }

        @Override
        public void liveShow() {
            ActivitySwitcher.startFragment(MainActivity.this, ReadyLiveFrg.class);
        }

        @Override
        public void willClose() {

        }
    };

    /**
     * Called through the ViewBinder's click listener. Users who are not logged in get a confirm
     * dialog that leads to LoginFrg instead of the publish panel.
     */
    @OnClick(R.id.homeOnShow)
    public void publish(View v) {
        if (!curUser.isLogin()) {
            showLoginDlg();
            return;
        }
        ButtonsPanelDialog dlg = new ButtonsPanelDialog();
        dlg.setActivity(this);
        dlg.setReactor(publishReactor).show(getSupportFragmentManager(), "publish");
    }


    private void showLoginDlg() {
        ConfirmDialog dlg = new ConfirmDialog();
        dlg.setActivity(this);
        dlg.setDesc("登录后才能使用此功能\n\n是否去登录？").setSureListener(new ConfirmDialog.SureListener() {
            @Override
            public void onSure() {
                ActivitySwitcher.startFragment(MainActivity.this, LoginFrg.class);
            }
        }).show(getSupportFragmentManager(), "login_tip");
    }

    // 检查礼物的资源是否要更新
    private void checkGiftVersion() {
        // Runs off the main thread. It sends the stored version and treats a reply containing
        // "desc" as answered, so it stamps the check time. Only when info.gift_ver is newer and
        // info.list exists is the list saved, parsed and posted as what 0. For example, stored 3
        // and server 5 starts a download; server 3 does nothing. The stored version is not changed
        // here; loadResource does that. Any exception, such as a missing "info", is printed and
        // the check is dropped.
        AsyncExecutor.doInBackground(new Runnable() {
            @Override
            public void run() {
                try {
                    int giftversion = AppSharedPrefs.getGiftVersion();
                    Result result = AppHttpRequest.giftData(giftversion);
                    if(result.object.containsKey("desc")){
                        AppSharedPrefs.setGiftversionTime(System.currentTimeMillis());
                        int ver = result.object.getJSONObject("info").getInteger("gift_ver");
                        if (ver > giftversion && result.object.getJSONObject("info").containsKey("list")){
                            JSONArray jsonArray = result.object.getJSONObject("info").getJSONArray("list");
                            saveGiftData(jsonArray);
                            List<GiftLocal> giftLocalList = JSON.parseArray(jsonArray.toJSONString(), GiftLocal.class);
                            HandlerUtil.sendMessage(handler,0,ver,0,giftLocalList);
                        }
                    }
                } catch (Exception e) {

                    e.printStackTrace();
                }
            }
        });

    }

    private void saveGiftData(JSONArray jsonArray) {
        // Keeps the raw gift list as gift/gift.json, written by FileUtil's public-file helper.
        FileUtil.writeJsonArrayPublic("gift/gift.json",jsonArray);
    }

    /**
     * Builds png and gif URL lists from each gift id. The singleton download manager fetches the
     * pngs into gift/png. The gif batch into gift/gif is queued from the png batch's onFinish, so
     * the shared manager's directory and listener are not replaced while pngs download. The new
     * version is stored only if the png batch reported isAbsoluteSuccess; the gif result does not
     * affect it.
     */
    private void loadResource(List<GiftLocal> giftLocalList, final int ver) {

        final List<String> pngResourceList = new ArrayList<>();
        final List<String> gifResourceList = new ArrayList<>();

        for(GiftLocal giftLocal : giftLocalList){

            String pngName = GiftManager.getPngUrlById(giftLocal.getGift_id());
            pngResourceList.add(pngName);

            String gifName = GiftManager.getGifUrlById(giftLocal.getGift_id());
            gifResourceList.add(gifName);
        }

        final MultipleDownloadTaskManager multipleDownloadTaskManager = MultipleDownloadTaskManager.getInstance();
        multipleDownloadTaskManager.setTargetDirectory("gift/png")
                                    .addDownloadTask(pngResourceList)
                                    .setBinLoadListener(new MultipleDownloadTaskManager.BinLoadListener() {
                                        @Override
                                        public void onStart() {

                                        }

                                        @Override
                                        public void onLoadingProgress(int downLoadingIndex, int downloadTotalCount, long downloadLength, long totalLength) {

                                        }

                                        @Override
                                        public void onError(String downLoadFailUrl, String reason) {

                                        }

                                        @Override
                                        public void onFinish(boolean isAbsoluteSuccess, List<String> successedPath) {
                                            Log.d(TAG,"礼物png资源更新完毕");
                                            // The png result is copied into a final local so the
                                            // nested gif listener can read it after the png batch
                                            // has ended.
                                            final boolean pngSuccess = isAbsoluteSuccess;

                                            multipleDownloadTaskManager.setTargetDirectory("gift/gif")
                                                                        .addDownloadTask(gifResourceList)
                                                                        .setBinLoadListener(new MultipleDownloadTaskManager.BinLoadListener() {
                                                                            @Override
                                                                            public void onStart() {

                                                                            }

                                                                            @Override
                                                                            public void onLoadingProgress(int downLoadingIndex, int downloadTotalCount, long downloadLength, long totalLength) {

                                                                            }

                                                                            @Override
                                                                            public void onError(String downLoadFailUrl, String reason) {

                                                                            }

                                                                            @Override
                                                                            public void onFinish(boolean isAbsoluteSuccess, List<String> successedPath) {
                                                                                Log.d(TAG,"礼物gif资源更新完毕");
                                                                                if (pngSuccess) {
                                                                                    AppSharedPrefs.setGiftVersion(ver);
                                                                                }
                                                                            }
                                                                        }).startDownLoad();
                                        }
                                    }).startDownLoad();
    }

    private void updateCid(final String cid){
        AsyncExecutor.doInBackground(new Runnable() {
            @Override
            public void run() {
                try {
                    AppHttpRequest.cidsave("",cid);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    private TIMMessageListener msgListener = new TIMMessageListener() {
        @Override
        public boolean onNewMessages(List<TIMMessage> list) {
            Log.d(TAG, "onNewMessagesGet  " + list.size());

            // Only the first message's read flag decides whether the whole batch is processed. The
            // listener returns false in every case.
            boolean isRead = list.get(0).isRead();
            if(!isRead){
                refreshChat2(list);
            }
            return false;
        }
    };

    private void refreshChat2(List<TIMMessage> msgList) {
        Log.d(TAG, "refreshChat 0000 " + msgList);
        if(msgList.size() > 0){
            Log.d(TAG, "refreshChat readMessage " + msgList.get(0).timestamp());
        }


        // Walks the batch from last to first. Each message's conversation is marked read up to
        // that message before its elements are examined.
        for (int i = msgList.size() - 1; i >= 0; i--) {
            Log.d(TAG, "refreshChat 2222curMsg");
            TIMMessage currMsg = msgList.get(i);
            currMsg.getConversation().setReadMessage(currMsg);
            // Only C2C conversations and Text elements are handled. Each text element shows the
            // chat dot, stores hasunread = true so the dot survives a restart, and saves the
            // message.
            if (currMsg.getConversation().getType() == TIMConversationType.C2C) {
                for (int j = 0; j < currMsg.getElementCount(); j++) {
                    if (currMsg.getElement(j) != null) {
                        TIMElem elem = currMsg.getElement(j);
                        TIMElemType type = elem.getType();
                        Log.i(TAG, "refreshChat2 type " + type);
                        if (type == TIMElemType.Text) {       //文本
                            refreshUnread();
                            AppSharedPrefs.setHasunread(true);
                            handleTextMsg(elem, currMsg.timestamp());
                        }
                    }

                }
            }
        }
    }

    private void handleTextMsg(TIMElem elem, long timestamp) {
        try {
            TIMTextElem textElem = (TIMTextElem) elem;
            ChatMsg chatMsg = JSON.parseObject(textElem.getText(), ChatMsg.class);
            // Any "%" not followed by two hex digits becomes a full-width "％", so
            // URLDecoder.decode does not reject it. For example, "100%" stays "100％" while "a%20b"
            // decodes to "a b".
            chatMsg.setContent(URLDecoder.decode(chatMsg.getContent().replaceAll("%(?![0-9a-fA-F]{2})", "％"), "UTF-8"));

            // TIM timestamps are in seconds, so they are multiplied by 1000 to get the
            // milliseconds TimeUtil expects.
            chatMsg.setTime(TimeUtil.timestamp2formatTime(timestamp * 1000));
            ChatSimpleMsg chatSimpleMsg = null;
            // The message is always stored once as received, before either branch below.
            DBHelper.getInstance(this).addToChatMsgTables(chatMsg);
            // Long.valueOf(...) is unboxed and compared with 9000 numerically. For this uid, the
            // summary keeps its existing unread count, or 0 if there is none; it is not
            // incremented. After updating or inserting the summary, a second copy with fixed
            // sender, type and face fields is stored.
            if (Long.valueOf(chatMsg.getUid()) == 9000) {
                chatSimpleMsg = new ChatSimpleMsg();
                List<ChatSimpleMsg> sysData = ChatListHelper.getSimpleMsgByUid("" + chatMsg.getUid());
                if(sysData.size() > 0){
                    chatSimpleMsg.setUnread(sysData.get(0).getUnread());
                } else {
                    chatSimpleMsg.setUnread(0);
                }
                chatSimpleMsg.setType(chatMsg.getType());
                chatSimpleMsg.setFace(chatMsg.getFace());
                chatSimpleMsg.setUid(Long.valueOf("9000"));
                chatSimpleMsg.setTime(TimeUtil.timestamp2formatTime(System.currentTimeMillis()));
                chatSimpleMsg.setContent(chatMsg.getContent());
                chatSimpleMsg.setOwneruid(curUser.getUid());
                if (sysData.size() > 0) ChatListHelper.updateSysSimpleMsg(chatSimpleMsg);
                else ChatListHelper.insertChatList(chatSimpleMsg);
                chatMsg.setFromuid(9000);
                chatMsg.setUid(Long.valueOf("9000"));
                chatMsg.setContent(chatMsg.getContent());
                chatMsg.setType(0);
                chatMsg.setFace(1);
                chatMsg.setTouid(curUser.getUid());
                chatMsg.setOwneruid(curUser.getUid());
                chatMsg.setTime(TimeUtil.timestamp2formatTime(timestamp * 1000));
                DBHelper.getInstance(this).addToChatMsgTables(chatMsg);
            } else {
                // For other senders, the summary found by (uid, owneruid) has its unread count
                // incremented; if none is found, a new summary starts at 1. It is then written
                // back under (uid, touid), updated if a row exists and inserted otherwise.
                List<ChatSimpleMsg> mList = ChatListHelper.getSimpleMsg("" + chatMsg.getUid(), "" + chatMsg.getOwneruid());
                if (mList.size() > 0) {
                    chatSimpleMsg = mList.get(0);
                }
                if (chatSimpleMsg != null) {
                    int unread = chatSimpleMsg.getUnread();
                    chatSimpleMsg.setUnread(unread + 1);
                    chatSimpleMsg.setType(chatMsg.getType());
                    chatSimpleMsg.setFace(chatMsg.getFace());
                    chatSimpleMsg.setUid(chatMsg.getUid());
                    chatSimpleMsg.setTime(TimeUtil.timestamp2formatTime(System.currentTimeMillis()));
                    chatSimpleMsg.setContent(chatMsg.getContent());
                    chatSimpleMsg.setOwneruid(chatMsg.getTouid());
                } else {
                    chatSimpleMsg = new ChatSimpleMsg();
                    chatSimpleMsg.setUnread(1);
                    chatSimpleMsg.setTime(TimeUtil.timestamp2formatTime(System.currentTimeMillis()));
                    chatSimpleMsg.setContent(chatMsg.getContent());
                    chatSimpleMsg.setNickname(chatMsg.getNickname());
                    chatSimpleMsg.setFace(chatMsg.getFace());
                    chatSimpleMsg.setType(chatMsg.getType());
                    chatSimpleMsg.setUid(chatMsg.getUid());
                    chatSimpleMsg.setOwneruid(chatMsg.getTouid());
                }
                List<ChatSimpleMsg> list = ChatListHelper.getSimpleMsg("" + chatMsg.getUid(), "" + chatMsg.getTouid());
                if (list.size() > 0) {
                    ChatListHelper.updateSimpeMsg("" + chatMsg.getUid(), "" + chatMsg.getTouid(), chatSimpleMsg);
                } else {
                    ChatListHelper.insertChatList(chatSimpleMsg);
                }


                // Type 2 messages also update a separate summary under uid 9003, built from a
                // second parse of the same text with the sender's nickname in the content. It
                // follows the same increment-or-create rule and is saved with updateByUid or
                // insertChatList.
                if (chatMsg.getType() == 2){
                    ChatMsg chatMsg1 = JSON.parseObject(textElem.getText(), ChatMsg.class);
                    chatMsg1.setContent(chatMsg1.getNickname() + "送您礼物了");
                    chatMsg1.setUid(9003l);
                    ChatSimpleMsg chatSimpleMsg2 = null;
                    List<ChatSimpleMsg> msgList = ChatListHelper.getSimpleMsg("" + chatMsg1.getUid(), "" + chatMsg1.getOwneruid());
                    if (msgList.size() > 0) {
                        chatSimpleMsg2 = msgList.get(0);
                    }
                    if (chatSimpleMsg2 != null) {
                        int unread = chatSimpleMsg2.getUnread();
                        chatSimpleMsg2.setUnread(unread + 1);
                        chatSimpleMsg2.setType(chatMsg1.getType());
                        chatSimpleMsg2.setFace(chatMsg1.getFace());
                        chatSimpleMsg2.setTime(TimeUtil.timestamp2formatTime(System.currentTimeMillis()));
                        chatSimpleMsg2.setContent(chatMsg1.getContent());
                        chatSimpleMsg2.setUid(chatMsg1.getUid());
                        chatSimpleMsg2.setOwneruid(chatMsg1.getTouid());
                        chatSimpleMsg2.setTouid(chatMsg1.getTouid());
                    } else {
                        chatSimpleMsg2 = new ChatSimpleMsg();
                        chatSimpleMsg2.setUnread(1);
                        chatSimpleMsg2.setTime(TimeUtil.timestamp2formatTime(System.currentTimeMillis()));
                        chatSimpleMsg2.setContent(chatMsg1.getContent());
                        chatSimpleMsg2.setNickname(chatMsg1.getNickname());
                        chatSimpleMsg2.setFace(chatMsg1.getFace());
                        chatSimpleMsg2.setType(chatMsg1.getType());
                        chatSimpleMsg2.setUid(chatMsg1.getUid());
                        chatSimpleMsg2.setOwneruid(chatMsg1.getTouid());
                        chatSimpleMsg2.setTouid(chatMsg1.getTouid());
                    }
                    if (msgList.size() > 0) ChatListHelper.updateByUid(chatSimpleMsg2);
                    else ChatListHelper.insertChatList(chatSimpleMsg2);
                }
            }

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }
}
