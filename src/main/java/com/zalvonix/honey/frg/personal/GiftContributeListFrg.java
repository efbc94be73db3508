/*
 * Shows the ranking of who gave the "user_uuid" user the most diamonds, one server page at a time,
 * inside a pull-to-refresh list. load() calls the server on a background thread, and the result is
 * handed to handler, which runs on the main thread. The handler fills data and the diamond total,
 * then closes whichever refresh indicator is active. page and isLoad are shared by the pull
 * listeners, the handler and completeRefresh. A pull down resets page to 1 and a pull up advances
 * it; a failed pull up steps page back, so the same page is asked for again next time.
 */
package com.zalvonix.honey.frg.personal;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zalvonix.honey.AppHttpRequest;
import com.zalvonix.honey.AsyncExecutor;
import com.zalvonix.honey.Result;
import com.zalvonix.honey.adapter.GiftContributeListAdapter;
import com.zalvonix.honey.bean.RankVO;
import com.zalvonix.honey.biz.ActivitySwitcher;
import com.zalvonix.honey.frg.TitleFragment;
import com.zalvonix.honey.refresh.PullToRefreshBase;
import com.zalvonix.honey.refresh.PullToRefreshListView;
import com.zalvonix.honey.util.TypeSafer;
import com.mellabex.baby.HandlerUtil;
import com.branero.app.baby.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 礼物贡献榜: the users who gave the "user_uuid" user the most diamonds, page by page (the screen
 * form of live/GiftContributeListDlg). A tap opens the giver's zone.
 */
public class GiftContributeListFrg extends TitleFragment {

    private TextView text_total;
    private PullToRefreshListView mPullListView;
    private ListView listView;
    private GiftContributeListAdapter adapter;
    private final List<RankVO> data = new ArrayList<>();

    /**
     * Becomes 0 when the fragment has no arguments or no "user_uuid" value.
     */
    private int mUserId;
    /**
     * This 1-based page number is sent with the request, and the handler reads it again to decide
     * between replacing and appending.
     */
    private int page = 1;
    /**
     * This is true while the outstanding request is a first-page load (the initial load or a pull
     * down) and false for a pull up. It selects the refresh indicator to close and whether a
     * failure rolls page back.
     */
    private boolean isLoad = true;

    private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // MyGiftFrg 传 int，直播间传 String
        Object uid = getArguments() != null ? getArguments().get("user_uuid") : null;
        // String.valueOf turns both an Integer and a String argument into the same digits before
        // parsing.
        mUserId = uid == null ? 0 : TypeSafer.parseInt(String.valueOf(uid));
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // 布局自带标题栏
        act.hideNavi();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // This layout carries its own title bar, and navi_left in it closes the screen.
        rootView = inflater.inflate(R.layout.dlg_gift_contribute_list, container, false);
        text_total = (TextView) rootView.findViewById(R.id.text_total);
        rootView.findViewById(R.id.navi_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                act.finishSelf();
            }
        });

        // The pull list is created in code and added to ll_parent. Pull-up loading is on and
        // scroll loading is off, so later pages load only on an explicit pull up.
        mPullListView = new PullToRefreshListView(getActivity());
        mPullListView.setPullLoadEnabled(true);
        mPullListView.setScrollLoadEnabled(false);
        ((LinearLayout) rootView.findViewById(R.id.ll_parent)).addView(mPullListView);
        listView = mPullListView.getRefreshableView();
        listView.setSelector(R.color.touming);
        adapter = new GiftContributeListAdapter(getActivity(), data);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Header rows shift positions. With one header, for example, a tap at position 1
                // maps to data[0]; a tap on a header or past the end is ignored.
                position -= listView.getHeaderViewsCount();
                if (position < 0 || position >= data.size()) {
                    return;
                }
                visitUser(data.get(position));
            }
        });
        mPullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                page = 1;
                isLoad = true;
                setLastUpdateTime();
                load();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // page is advanced before the request. If page 3 fails, the handler sets it back
                // to 2, so the next pull up asks for page 3 again.
                page++;
                isLoad = false;
                setLastUpdateTime();
                load();
            }
        });
        setLastUpdateTime();
        // The initial load uses the field defaults page = 1 and isLoad = true, so it counts as a
        // pull down.
        load();
        return rootView;
    }

    private void setLastUpdateTime() {
        mPullListView.setLastUpdatedLabel(mDateFormat.format(new Date()));
    }

    private void load() {
        AsyncExecutor.doInBackground(new Runnable() {
            @Override
            public void run() {
                try {
                    // This runs off the main thread, so results reach the views only through
                    // handler messages.
                    Result result = AppHttpRequest.giftranklist(mUserId, page);
                    // Only errno 200 counts as success. A null result, any other errno or an
                    // exception all send what = -1.
                    if (result != null && result.result_errno == 200) {
                        HandlerUtil.sendMessage(handler, 0, 0, 0, result.object);
                    } else {
                        HandlerUtil.sendEmptyMessage(handler, -1);
                    }
                } catch (Exception e) {
                    Log.e("GiftContributeListFrg", "-----Exception-----" + e.getMessage());
                    HandlerUtil.sendEmptyMessage(handler, -1);
                }
            }
        });
    }

    private void visitUser(RankVO item) {
        Bundle b = new Bundle();
        // The giver's uid is passed under the same "user_uuid" key that this screen reads its own
        // user from.
        b.putInt("user_uuid", item.getUid());
        b.putString("user_nick", item.getNickname());
        ActivitySwitcher.startFragment(act, UserZoneFrg.class, b);
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Messages that arrive while isAlive() reports false are dropped, so nothing touches
            // views that may be gone.
            if (!isAlive()) {
                return;
            }
            switch (msg.what) {
                case -1:
                    // Only a failed pull up beyond the first page is rolled back; a failed
                    // first-page load keeps page at 1.
                    if (!isLoad && page > 1) {
                        page--;
                    }
                    completeRefresh();
                    break;
                case 0:
                    // msg.obj is the result object of a successful call, and it is cast to a
                    // JSONObject here.
                    JSONObject info = ((JSONObject) msg.obj).getJSONObject("info");
                    if (info == null) {
                        completeRefresh();
                        break;
                    }
                    // The total is written only for page 1, so it is refreshed on a pull down but
                    // not on a pull up.
                    if (info.containsKey("diamond") && page == 1) {
                        text_total.setText("共 " + info.get("diamond") + " 钻石");
                    }
                    if (info.containsKey("list")) {
                        JSONArray array = info.getJSONArray("list");
                        List<RankVO> pageList = JSON.parseArray(array.toJSONString(), RankVO.class);
                        // Page 1 replaces the list and later pages append to it.
                        if (page == 1) {
                            data.clear();
                        }
                        // An empty page marks the list as exhausted, which stops further pull-up
                        // loads.
                        if (pageList.size() > 0) {
                            data.addAll(pageList);
                        } else {
                            mPullListView.setHasMoreData(false);
                        }
                        adapter.notifyDataSetChanged();
                    }
                    completeRefresh();
                    break;
            }
        }
    };

    private void completeRefresh() {
        // The completion call must match how the load started, or the indicator that is spinning
        // stays open.
        if (isLoad) {
            mPullListView.onPullDownRefreshComplete();
        } else {
            mPullListView.onPullUpRefreshComplete();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pending handler messages are removed along with the view. The alive check above covers
        // any message the background thread sends afterwards.
        handler.removeCallbacksAndMessages(null);
    }
}
