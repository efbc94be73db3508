/*
 * Shows a pull-to-refresh list of live rooms under an ad image carousel, fetching both in
 * background tasks and applying every reply through one Handler switched on message codes -1 to 2.
 * initView builds the views and listeners (init, then initUi), registers a broadcast receiver,
 * marks the fragment prepared and calls lazyLoad. lazyLoad fetches ads and starts the first
 * refresh only when the fragment is prepared, visible and not yet loaded. Refresh and load-more
 * share the page and isLoad fields: the handler reads page to decide whether to clear the list,
 * and isLoad to decide which refresh state to close. Tapping a room opens LivePlayerActivity with
 * that room's fields, at most once per CLICK_INTERVAL.
 */
package com.zalvonix.honey.live;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zalvonix.honey.AppHttpRequest;
import com.zalvonix.honey.AsyncExecutor;
import com.zalvonix.honey.Result;
import com.zalvonix.honey.bean.ADInfo;
import com.zalvonix.honey.biz.ActivitySwitcher;
import com.zalvonix.honey.cycleviewpager.CycleViewPager;
import com.zalvonix.honey.frg.LiveBaseFrg;
import com.zalvonix.honey.refresh.PullToRefreshBase;
import com.zalvonix.honey.refresh.PullToRefreshListView;
import com.zalvonix.honey.util.StringUtil;
import com.zalvonix.honey.util.ViewFactory;
import com.mellabex.baby.HandlerUtil;
import com.branero.app.baby.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class HotLiveFrg extends LiveBaseFrg {
    public static final String TAG = "HotLiveFrg";

    /**
     * Text of the empty-state footer; init sets it once when it inflates the footer.
     */
    TextView emptyTxt;

    private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");
    private CycleViewPager cycleViewPager;
    private List<ADInfo> infos;
    /**
     * Carousel pages rebuilt by initialize: one extra view before and after the ads, so three ads
     * give five views.
     */
    private List<ImageView> views = new ArrayList<ImageView>();

    private ListView list_demeanour;// 下拉刷新的ListView
    private PullToRefreshListView mPullListView;
    /**
     * Empty-state footer; it stays attached only while hotLiveRoomList is empty.
     */
    private View view_footer;
    /**
     * Holds the carousel; it is removed when no ads arrive.
     */
    private View view_header;
    @Bind(R.id.hot_ll_parent)
    LinearLayout mLl_parent;

    private HotLiveAdapter adapter;
    private List<LiveRoom> hotLiveRoomList;//热门房间
    private List<LiveRoom> temporaryHotLiveRoomList;//临时房间
    private Handler handler;

    private AdapterView.OnItemClickListener mOnItemClickListener;
    /**
     * Time in ms of the last accepted room tap; onResume resets it to 0 so the first tap after
     * returning always passes.
     */
    private long lastclicktime;
    /**
     * Minimum gap in ms between two accepted room taps.
     */
    public static final long CLICK_INTERVAL = 5000L;

    private int page = 1; // 加载的页数  从1开始
    boolean isLoad = true; // 是否是加载跟多的操作 true为第一次加载或者刷新 不是加载更多

    /**
     * Set near the end of initView; before that mPullListView is null, so setUserVisibleHint and
     * lazyLoad must not touch it.
     */
    private boolean isPrepared;
    /**
     * Set when the first room list reply (code 0) arrives; after that lazyLoad returns at once.
     */
    private boolean mHasLoadedOnce;

    /**
     * 1.初始化视频列表资源
     * 2.UI初始化
     * 3.注册广播信息监听
     * 4.设置isPrepared参数为true
     * 5.懒加载
     *
     * @param savedInstanceState
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        init();
        initUi();
        registerBroadcastReceiver();
        isPrepared = true;// 页面的UI和资源初始化完成了  要开始懒加载
        lazyLoad();
    }

    /**
     * 视频列表的懒加载(成功加载一次后不再加载)
     */
    @Override
    protected void lazyLoad() {
        // All three conditions are needed: views built, fragment visible and no successful load
        // yet.
        if (!isPrepared || !isVisible || mHasLoadedOnce) {
            return;
        }
        page = 1;
        getAD();
        mPullListView.doPullRefreshing(true, 0); // 刷新一次
    }

    /**
     * 可见状态改变时 设置page 从第一页刷新数据
     *
     * @param isVisibleToUser
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The check runs after super has stored the new value. Each time the fragment becomes
        // visible after initView, the list reloads from page 1, unlike lazyLoad which loads only
        // once.
        if (this.getUserVisibleHint() && isPrepared) {//     刷新数据
            page = 1;
            mPullListView.doPullRefreshing(true, 0); // 刷新一次
        }
    }

    @Override
    protected int rootLayout() {
        return R.layout.frg_live_hot;
    }

    /**
     * UI初始化
     * 1.上下拉刷新的监听器
     * 2.设置刷新时间
     */
    private void initUi() {
        // Looked up in the activity's fragment manager, not a child manager; onResume, onPause and
        // initialize use it without a null check.
        cycleViewPager = (CycleViewPager) getActivity().getSupportFragmentManager()
                .findFragmentById(R.id.fragment_found_cycle_viewpager_content);

        mPullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // A pull-down always restarts at page 1, so the handler clears the old rooms
                // before adding the reply.
                setLastUpdateTime();
                isLoad = true;
                page = 1;
                getHotRoomList(page);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // page is raised before the request and isLoad cleared after it is queued. The
                // reply only reaches the handler later, and the handler reads both fields at that
                // time.
                page++;
                getHotRoomList(page);
                isLoad = false;
                setLastUpdateTime();
            }
        });
        setLastUpdateTime();
    }

    /**
     * 注册广播接收器
     * 1.直播结束
     * 2.播放结束
     */
    private void registerBroadcastReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.branero.app.baby.ACTION_LIVE_CLOSE");
        intentFilter.addAction("com.branero.app.baby.ACTION_PLAY_CLOSE");
        // Registered on the activity, so onDestroy must unregister it from the activity too.
        getActivity().registerReceiver(mBroadcastReceiver, intentFilter);
    }

    /**
     * 设置最后刷新的时候
     * 首先格式化时间 再把时间显示在刷新的标签
     */
    private void setLastUpdateTime() {
        String text = formatDateTime(System.currentTimeMillis());
        mPullListView.setLastUpdatedLabel(text);
    }

    /**
     * 格式化数据类型
     *
     * @param time
     * @return
     */
    private String formatDateTime(long time) {
        // A zero time yields an empty label instead of a formatted epoch.
        if (0 == time) {
            return "";
        }
        return mDateFormat.format(new Date(time));
    }

    /**
     * 1.点击时间置为0
     * 2.结束刷新或加载更多的状态
     */
    @Override
    public void onResume() {
        super.onResume();
        cycleViewPager.setWheel(true);  // 开始图片滚播
        // Re-finds hot_ll_parent in rootView on each resume, reassigning mLl_parent.
        ButterKnife.bind(this, rootView);
        lastclicktime = 0L;
        // Closes whichever refresh state the last request used, so a spinner still running when
        // the page was left does not stay open.
        if (isLoad)
            mPullListView.onPullDownRefreshComplete();
        else
            mPullListView.onPullUpRefreshComplete();
    }

    /**
     * 停止图片的轮播
     */
    @Override
    public void onPause() {
        super.onPause();
        cycleViewPager.setWheel(false);  //停止图片滚播
    }

    @SuppressLint("NewApi")
    private void initialize() {
        // With no ads the header is taken off the list, so item positions no longer need the
        // header offset.
        if (infos.size() <= 0) {
            //1.隐藏轮播条 空的时候无图
            list_demeanour.removeHeaderView(view_header);
        } else {
            // Wraps the ad list on both ends. Ads [A, B, C] give views [C, A, B, C, A], so the
            // pager can slide from the last ad to the first and back.
            views.clear();
            // 将数据最后一个ImageView添加进来
            views.add(ViewFactory.getImageView(getActivity(), infos.get(infos.size() - 1).getImg()));
            for (int i = 0; i < infos.size(); i++) {
                views.add(ViewFactory.getImageView(getActivity(), infos.get(i).getImg()));
            }
            // 将第一个ImageView添加进来
            views.add(ViewFactory.getImageView(getActivity(), infos.get(0).getImg()));
            // 设置循环，在调用setData方法前调用
            cycleViewPager.setCycle(true);
            cycleViewPager.setData(views, infos, new CycleViewPager.ImageCycleViewListener() {

                @Override
                public void onImageClick(ADInfo info, int postion, View imageView) {
                    // Ads without a URL ignore taps.
                    if (!StringUtil.isEmpty(info.getUrl())) {
                        ActivitySwitcher.startWebFragment(act, info.getUrl());
                    }
                }
            });
            cycleViewPager.setWheel(true); // 开始轮播
            cycleViewPager.setTime(2000); // 设置轮播的时间间隔
            cycleViewPager.setIndicatorCenter();
        }
    }

    /**
     * 初始化
     * 1.初始化footer
     * 2.初始化header
     * 3.初始化list
     * 4.初始化hotList adapter
     * 5.初始化监听器
     * 6.初始化handler
     */
    private void init() {

        // Header and footer are inflated without a parent, because ListView adds them itself.
        view_header = LayoutInflater.from(getActivity()).inflate(R.layout.view_viewpager, null);
        view_footer = LayoutInflater.from(getActivity()).inflate(R.layout.info_listview_livelist_empty, null);
        emptyTxt = (TextView) view_footer.findViewById(R.id.emptyTxt);
        emptyTxt.setText("主播们都去睡觉了...");

        //初始化下拉 list 并且默认禁用上拉加载更多
        mPullListView = new PullToRefreshListView(getActivity());
        // The list is created in code and placed inside mLl_parent, which therefore must already
        // be bound here.
        mLl_parent.addView(mPullListView);
        // Pull-up and scroll loading are both turned off, so the list is refreshed by pulling
        // down.
        mPullListView.setPullLoadEnabled(false);
        mPullListView.setScrollLoadEnabled(false);

        list_demeanour = mPullListView.getRefreshableView();
        list_demeanour.setSelector(R.color.touming);

        // Header and footer are added before setAdapter below, the order older ListView versions
        // require.
        list_demeanour.addHeaderView(view_header);

        list_demeanour.addFooterView(view_footer);
        if (temporaryHotLiveRoomList == null) {
            //1.临时数据
            temporaryHotLiveRoomList = new ArrayList<LiveRoom>();
            // Wrapped so that each list call locks the list.
            temporaryHotLiveRoomList = Collections.synchronizedList(temporaryHotLiveRoomList);
        }
        if (hotLiveRoomList == null) {
            //2.热门数据
            hotLiveRoomList = new ArrayList<LiveRoom>();
            hotLiveRoomList = Collections.synchronizedList(hotLiveRoomList);
        }

        if (adapter == null) {
            // The adapter shares hotLiveRoomList, so the handler changes that list in place and
            // then calls notifyDataSetChanged.
            adapter = new HotLiveAdapter(getActivity(), hotLiveRoomList);
            list_demeanour.setAdapter(adapter);
        }
        if (mOnItemClickListener == null) {
            mOnItemClickListener = new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    long now = System.currentTimeMillis();
                    // A tap 3000 ms after the last accepted one is dropped; one 6000 ms later
                    // passes.
                    if (now - lastclicktime <= CLICK_INTERVAL) {
                        return;
                    }

                    // With no rooms, a tap on the header or footer does nothing.
                    if (hotLiveRoomList.size() > 0) {
                        lastclicktime = now;
                        LiveRoom liveRoom;
                        // ListView positions count header rows. With the carousel header present,
                        // the first room is at position 1 and maps to index 0.
                        if (list_demeanour.getHeaderViewsCount() > 0) {
                            liveRoom = hotLiveRoomList.get(position - 1);
                        } else {
                            liveRoom = hotLiveRoomList.get(position);
                        }
                        Intent intent = new Intent(getActivity(),
                                LivePlayerActivity.class);
                        // Starts the player in a new task.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("uuid", liveRoom.getUid());
                        intent.putExtra("face", liveRoom.getFace());
                        intent.putExtra("roomid", liveRoom.getRoomid());
                        intent.putExtra("pull_url", liveRoom.getPull_url());
                        intent.putExtra("anchornickname", liveRoom.getNickname());
                        intent.putExtra("live_faceimage", liveRoom.getLive_faceimage());
                        startActivity(intent);
                    }
                }
            };
            list_demeanour.setOnItemClickListener(mOnItemClickListener);
        }
        if (handler == null) {
            handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    // Replies that arrive after the view is gone are ignored.
                    if (!isAlive()) {
                        return;
                    }
                    switch (msg.what) {
                        // Code -1 is sent by getHotRoomList on a failed or thrown request; it only
                        // closes the spinner.
                        case -1:
                            // 获取数据无响应时
                            if (isLoad)
                                mPullListView.onPullDownRefreshComplete();
                            else
                                mPullListView.onPullUpRefreshComplete();
                            break;
                        // Code 0 carries a room list reply.
                        case 0:
                            mHasLoadedOnce = true;
                            JSONObject obj = (JSONObject) msg.obj;
                            if (obj.containsKey("info")) {
                                JSONArray info = (JSONArray) obj.get("info");
                                if (info != null) {
                                    temporaryHotLiveRoomList.clear();
                                    // parseArray returns a new list, replacing the one cleared
                                    // just above.
                                    temporaryHotLiveRoomList = JSON.parseArray(info.toJSONString(), LiveRoom.class);
                                    // Page 1 means a fresh load, so the old rooms are dropped
                                    // before the new ones are added.
                                    if (page == 1) {
                                        hotLiveRoomList.clear();
                                        adapter.notifyDataSetChanged();
                                    }
                                    // An empty page marks the end of the data, so no further
                                    // load-more is offered.
                                    if (temporaryHotLiveRoomList.size() > 0) {
                                        hotLiveRoomList.addAll(temporaryHotLiveRoomList);
                                        adapter.notifyDataSetChanged();
                                    } else {
                                        //没有更多数据了
                                        mPullListView.setHasMoreData(false);
                                    }

                                    if (isLoad)
                                        mPullListView.onPullDownRefreshComplete();
                                    else
                                        mPullListView.onPullUpRefreshComplete();

                                    // Removing the footer before adding it keeps it attached
                                    // exactly once. If page 1 returns no rooms, the list is
                                    // cleared and the "asleep" footer shows.
                                    if (hotLiveRoomList.size() == 0) {
                                        list_demeanour.removeFooterView(view_footer);
                                        list_demeanour.addFooterView(view_footer);
                                    } else {
                                        list_demeanour.removeFooterView(view_footer);
                                    }
                                }
                            }
                            break;
                        // Code 1 carries ads from getAD.
                        case 1:
                            // 广告数据
                            JSONObject object = (JSONObject) msg.obj;
                            if (object.containsKey("info")) {
                                JSONArray jsonArray = (JSONArray) object.get("info");
                                // A missing or empty ad array hides the carousel header; a reply
                                // without an info key leaves the carousel as it was.
                                if (jsonArray != null && jsonArray.size() > 0) {
                                    if (infos != null)
                                        infos.clear();
                                    infos = JSON.parseArray(jsonArray.toJSONString(), ADInfo.class);
                                    initialize();
                                } else
                                    list_demeanour.removeHeaderView(view_header);
                            }
                            break;
                        // Code 2: the ad request failed or returned a status other than 200.
                        case 2:
                            // 无数据
                            list_demeanour.removeHeaderView(view_header);
                            break;
                    }
                }
            };
        }
    }

    /**
     * 获取轮播广告数据
     */
    private void getAD() {
        AsyncExecutor.doInBackground(new Runnable() {
            @Override
            public void run() {
                try {
                    Result result = AppHttpRequest.livehotadvertising();
                    // Only status 200 counts as success; any other status and a null result both
                    // lead to code 2.
                    if (result != null
                            && result.result_errno == 200) {
                        HandlerUtil.sendMessage(handler, 1, 0, 0,
                                result.object);
                    } else {
                        HandlerUtil.sendEmptyMessage(handler, 2);
                    }
                } catch (Exception e) {
                    // An exception here is only logged, and no message is sent, so the carousel
                    // header stays as it was.
                    Log.e("HotLiveFrg", "-----Exception-----"
                            + e.getMessage());
                }
            }
        });
    }

    /**
     * 传递页码刷新数据
     *
     * @param ppage
     */
    private void getHotRoomList(final int ppage) {
        // ppage travels as arg1, but the request itself takes no page. On an exception -1 is
        // posted as well, so the spinner is closed.
        AsyncExecutor.doInBackground(new Runnable() {
            @Override
            public void run() {
                try {
                    Result result = AppHttpRequest.roomlist();
                    if (result != null
                            && result.result_errno == 200) {
                        HandlerUtil.sendMessage(handler, 0, ppage, 0,
                                result.object);
                    } else {
                        HandlerUtil.sendEmptyMessage(handler, -1);
                    }
                } catch (Exception e) {
                    Log.e("HotLiveFrg", "-----Exception-----"
                            + e.getMessage());
                    HandlerUtil.sendEmptyMessage(handler, -1);
                }
            }
        });
    }

    /**
     * 1.Fragment没有销毁 但是View销毁了 （比如ViewPager的中Fragment跳转）
     * 2.那么UI就要要清楚掉
     * 3.要避免Handler中报NullPointerException（通过isAlive方法私有判断）
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        // Drops messages already queued; ones posted later still reach handleMessage, where
        // isAlive() filters them.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Fragment销毁
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mBroadcastReceiver != null) {
            try {
                // Exceptions from unregistering are swallowed, for example when the receiver is no
                // longer registered.
                getActivity().unregisterReceiver(mBroadcastReceiver);
            } catch (Exception e) {
            }
        }
    }

    /**
     * 广播接收器
     * 1.接受到直播关闭
     * 2.视频播放结束
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Both actions trigger the same list refresh.
            if (action.equals("com.branero.app.baby.ACTION_LIVE_CLOSE")) {
                mPullListView.doPullRefreshing(true, 0); // 刷新一次
            }
            if (action.equals("com.branero.app.baby.ACTION_PLAY_CLOSE")) {
                mPullListView.doPullRefreshing(true, 0); // 刷新一次
            }
        }
    };
}
