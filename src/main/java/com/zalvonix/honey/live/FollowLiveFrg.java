/*
 * Shows the live rooms of followed users as a paged pull-to-refresh list, with rooms that are live
 * sorted first and an empty-state view when the list is empty. initView builds the list, adapter,
 * click listener and handler in init, then wires the refresh listener in initUi. lazyLoad and
 * setUserVisibleHint start a pull-down refresh. Each refresh calls getFollowRoomList, which
 * queries the server on a background thread and posts what 0 on success or -1 on failure. The
 * handler shares the page and isLoad fields with the refresh listener, merges each page into the
 * adapter's list and closes the matching refresh indicator.
 */
package com.zalvonix.honey.live;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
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
import com.zalvonix.honey.biz.ActivitySwitcher;
import com.zalvonix.honey.frg.LiveBaseFrg;
import com.zalvonix.honey.frg.personal.UserZoneFrg;
import com.zalvonix.honey.refresh.PullToRefreshBase;
import com.zalvonix.honey.refresh.PullToRefreshListView;
import com.mellabex.baby.HandlerUtil;
import com.branero.app.baby.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class FollowLiveFrg extends LiveBaseFrg {
    private static final String TAG = "FollowLiveFrg";
    /** 是否已加载过数据 **/
    private boolean mHasLoadedOnce;
    /**
     * Set only at the end of initView, after mPullListView exists, so lazyLoad and
     * setUserVisibleHint never touch the list before it is built.
     */
    private boolean isPrepared;
    @Bind(R.id.emptyView)
    ViewGroup emptyView;
    TextView emptyTxt;
    /**
     * Holds only the most recently parsed page; the handler replaces it on each success and then
     * appends it to followLiveRoomList.
     */
    private List<LiveRoom> temporaryFollowLiveRoomList;
    /**
     * This is the adapter's backing list, so it is only changed in place with clear, addAll and
     * sort, and never reassigned. The click listener also indexes into it.
     */
    private List<LiveRoom> followLiveRoomList;
    private View view_footer;
    private View view_header;
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");
    private PullToRefreshListView mPullListView;
    @Bind(R.id.follow_ll_parent)
    LinearLayout mLl_parent;
    private ListView list_demeanour;
    /**
     * One-based page of the last request. Pull-down resets it to 1, pull-up increments it before
     * requesting, and a failed pull-up decrements it again.
     */
    private int page = 1;
    private FollowLiveAdapter adapter;
    private AdapterView.OnItemClickListener mOnItemClickListener;

    private Handler handler;
    // 是否加载
    boolean isLoad = true;


    @Override
    protected int rootLayout() {
        return R.layout.frg_live_follow;
    }

    /**
     * init must run first because initUi registers its listener on the mPullListView that init
     * creates.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        init();
        initUi();
        isPrepared = true;
        lazyLoad();
    }

    /**
     * Loads through this path only once: it waits until the views are prepared and the fragment is
     * visible, and stops after a successful response has set mHasLoadedOnce.
     */
    @Override
    protected void lazyLoad() {
        if (!isPrepared || !isVisible || mHasLoadedOnce) {
            return;
        }
        page = 1;
        mPullListView.doPullRefreshing(true, 0);
    }

    /**
     * Unlike lazyLoad, this ignores mHasLoadedOnce, so the list refreshes from page 1 every time
     * the fragment becomes visible after preparation.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint() && isPrepared) {
            page = 1;
            mPullListView.doPullRefreshing(true, 0);
        }
    }


    private void initUi() {
        // Each direction records itself in isLoad, so the handler knows which indicator to close
        // and whether to roll back page on failure.
        mPullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                setLastUpdateTime();
                isLoad = true;
                page = 1;
                getFollowRoomList(page);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pre-incrementing means the next page is requested, e.g. page 2 becomes a request
                // for page 3.
                getFollowRoomList(++page);
                isLoad = false;
                setLastUpdateTime();
            }
        });
        setLastUpdateTime();
    }

    private void setLastUpdateTime() {
        String text = formatDateTime(System.currentTimeMillis());
        mPullListView.setLastUpdatedLabel(text);
    }

    private String formatDateTime(long time) {
        if (0 == time) {
            return "";
        }

        return mDateFormat.format(new Date(time));
    }

    /**
     * Rebinds the views, then completes whichever refresh indicator matches the last request
     * direction recorded in isLoad.
     */
    @Override
    public void onResume() {
        super.onResume();
        ButterKnife.bind(this, rootView);
        if (isLoad) {
            mPullListView.onPullDownRefreshComplete();
        } else {
            mPullListView.onPullUpRefreshComplete();
        }
    }


    /**
     * 加载关注列表的指定页
     */
    private void getFollowRoomList(final int page) {
        // Only a non-null result with result_errno 200 posts a success message carrying the page
        // and result.object. Any other result, and any exception, posts -1.
        AsyncExecutor.doInBackground(new Runnable() {
            @Override
            public void run() {
                try {
                    Result result = AppHttpRequest.followList(page);
                    if (result != null && result.result_errno == 200) {
                        HandlerUtil.sendMessage(handler, 0, page, 0, result.object);
                    } else {
                        HandlerUtil.sendEmptyMessage(handler, -1);
                    }
                } catch (Exception e) {
                    Log.e(TAG, "-----" + "Exception" + "-----" + e.getMessage());
                    HandlerUtil.sendEmptyMessage(handler, -1);
                }
            }
        });
    }

    private void init() {
        // Needs emptyView and mLl_parent to be bound already. The pull-to-refresh list is created
        // in code and added to mLl_parent.
        emptyTxt = (TextView) emptyView.findViewById(R.id.emptyTxt);
        emptyTxt.setText("您还未关注过任何人");

        mPullListView = new PullToRefreshListView(getActivity());
        mLl_parent.addView(mPullListView);
        mPullListView.setPullLoadEnabled(true);
        // Pull-up paging stays on but scroll-to-end loading is off, so a further page loads only
        // on an explicit pull-up.
        mPullListView.setScrollLoadEnabled(false);
        list_demeanour = mPullListView.getRefreshableView();
        list_demeanour.setSelector(R.color.touming);

        if (temporaryFollowLiveRoomList == null) {
            temporaryFollowLiveRoomList = new ArrayList<>();
            temporaryFollowLiveRoomList = Collections.synchronizedList(temporaryFollowLiveRoomList);
        }

        if (followLiveRoomList == null) {
            followLiveRoomList = new ArrayList<>();
            followLiveRoomList = Collections.synchronizedList(followLiveRoomList);
        }

        if (adapter == null) {
            adapter = new FollowLiveAdapter(getActivity(), followLiveRoomList);
            list_demeanour.setAdapter(adapter);
        }

        if (mOnItemClickListener == null) {
            mOnItemClickListener = new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // The click position is used directly as the index. A room with living == 1
                    // opens the player with its stream and anchor details; any other value opens
                    // the user's profile by uid and nickname.
                    LiveRoom liveRoom = followLiveRoomList.get(i);
                    if (liveRoom.getLiving() == 1) {
                        Intent intent = new Intent(getActivity(), LivePlayerActivity.class);
                        intent.putExtra("uuid", liveRoom.getUid());
                        intent.putExtra("face", liveRoom.getFace());
                        intent.putExtra("pull_url", liveRoom.getPull_url());
                        intent.putExtra("roomid", liveRoom.getRoomid());
                        intent.putExtra("live_faceimage", liveRoom.getLive_faceimage());
                        intent.putExtra("anchornickname", liveRoom.getNickname());
                        startActivity(intent);
                    } else {
                        Bundle b = new Bundle();
                        b.putInt("user_uuid", liveRoom.getUid());
                        b.putString("user_nick", liveRoom.getNickname());
                        ActivitySwitcher.startFragment(getActivity(), UserZoneFrg.class, b);
                    }
                }
            };
            list_demeanour.setOnItemClickListener(mOnItemClickListener);
        }

        if (handler == null) {
            handler = new Handler() {

                @Override
                public void handleMessage(Message msg) {
                    // Messages that arrive after the fragment is gone, or before the list exists,
                    // are dropped without touching views.
                    if (!isAlive() || list_demeanour == null) {
                        return;
                    }

                    switch (msg.what) {
                        case -1:
                            if (isLoad) {
                                mPullListView.onPullDownRefreshComplete();
                            } else {
                                // A failed pull-up rolls page back so the next pull-up retries it.
                                // For example, a request for page 3 fails, page returns to 2, and
                                // the next pull-up asks for page 3 again.
                                page--;
                                mPullListView.onPullUpRefreshComplete();
                            }
                            break;
                        case 0:
                            mHasLoadedOnce = true;
                            // arg1 carries the page that getFollowRoomList requested, so the merge
                            // uses the page this response belongs to.
                            page = msg.arg1;
                            JSONObject jsonObject = (JSONObject) msg.obj;
                            if (jsonObject.containsKey("info")) {
                                JSONArray array = (JSONArray) jsonObject.get("info");
                                if (array != null) {
                                    temporaryFollowLiveRoomList.clear();
                                    // The info array is re-serialized and parsed into LiveRoom
                                    // objects. If info is missing or null, the list is left
                                    // unchanged, but the indicator is still closed below.
                                    temporaryFollowLiveRoomList = JSON.parseArray(array.toJSONString(), LiveRoom.class);
                                    // Page 1 replaces the list, so a pull-down refresh does not
                                    // duplicate rooms.
                                    if (page == 1) {
                                        followLiveRoomList.clear();
                                        adapter.notifyDataSetChanged();
                                    }
                                    if (temporaryFollowLiveRoomList.size() > 0) {
                                        followLiveRoomList.addAll(temporaryFollowLiveRoomList);
                                        // 将直播的排在前面
                                        Collections.sort(followLiveRoomList, new Comparator<LiveRoom>() {
                                            @Override
                                            public int compare(LiveRoom liveRoom, LiveRoom liveRoom2) {
                                                // Sorts by living, highest first. Comparing a room
                                                // with living 0 to one with living 1 gives 1 - 0 =
                                                // 1, which puts the live room first.
                                                // Collections.sort is stable, so rooms with equal
                                                // living values keep their server order.
                                                return liveRoom2.getLiving() - liveRoom.getLiving();
                                            }
                                        });
                                        adapter.notifyDataSetChanged();
                                    } else {
                                        // An empty page means there is nothing more to fetch, so
                                        // pull-up loading is switched off.
                                        mPullListView.setHasMoreData(false);
                                    }
                                    // Visibility follows the combined list, so an empty later page
                                    // does not hide rooms already loaded.
                                    if (emptyView != null) {
                                        if (followLiveRoomList.size() > 0) {
                                            emptyView.setVisibility( View.GONE);
                                        } else {
                                            emptyView.setVisibility( View.VISIBLE);
                                        }
                                    }
                                }

                            }
                            if (isLoad) {
                                mPullListView.onPullDownRefreshComplete();
                            } else {
                                mPullListView.onPullUpRefreshComplete();
                            }
                            break;
                        default:
                            break;
                    }

                }

            };
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // 视图销毁 解绑
        ButterKnife.unbind(this);
        // Removing every pending message keeps a late network result from reaching the handler
        // after the views are unbound.
        handler.removeCallbacksAndMessages(null);
    }

}
