/*
 * Shows the people who visited the current user, loaded page by page from AppHttpRequest.visitor.
 * load runs the request on a background thread and posts either what 0 with the page's JSON or
 * what -1 on failure to handler. The handler merges the rows into visitList, rebuilds the adapter,
 * closes the refresh indicator and switches between the list and the empty-state group. Pull-down
 * resets page to 1, pull-up increments it, and isLoad records which gesture is in flight.
 * onCreateView must bind the views and run fillData before onViewCreated and onResume call load,
 * because the handler uses the views fillData creates.
 */
package com.zalvonix.honey.frg.personal;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.zalvonix.honey.act.MainActivity;
import com.zalvonix.honey.adapter.VisitAdatper;
import com.zalvonix.honey.bean.Visit;
import com.zalvonix.honey.biz.ActivitySwitcher;
import com.zalvonix.honey.frg.TitleFragment;
import com.zalvonix.honey.refresh.PullToRefreshBase;
import com.zalvonix.honey.refresh.PullToRefreshListView;
import com.mellabex.baby.HandlerUtil;
import com.mellabex.baby.TimeUtil;
import com.branero.app.baby.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * 谁来看过我
 */
public class VisitorFrg extends TitleFragment {
    /**
     * Empty-state panel, visible only while visitList has no rows.
     */
    @Bind(R.id.no_person)
    ViewGroup group;

    private LinearLayout mLl_parent;
    private PullToRefreshListView mPullListView;
    private ListView list_demeanour;
    private VisitAdatper adapter;

    /**
     * tempList holds the rows of the latest page only, while visitList accumulates every loaded
     * page and backs the adapter.
     */
    List<Visit> tempList;
    List<Visit> visitList;

    /**
     * One-based page number that load sends with the request.
     */
    int page = 1;
    /**
     * True for the initial load and pull-down, false for pull-up; it picks which indicator to
     * close and whether a failure rolls page back.
     */
    boolean isLoad = true;

    private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");

    /**
     * Case 0 carries the page result as a JSONObject holding an "info" array. Case -1 closes the
     * refresh indicator and steps back a page that a failed pull-up raised.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // Assumes msg.obj is the JSONObject that load posted from result.object.
                    JSONArray jsonArray = ((JSONObject) msg.obj).getJSONArray("info");
                    tempList.clear();
                    // The parsed list replaces tempList rather than filling it.
                    tempList = JSON.parseArray(jsonArray.toJSONString(), Visit.class);
                    // On page 1 the earlier rows are dropped, so a refresh or resume restarts the
                    // list instead of appending to it.
                    if (VisitorFrg.this.page == 1) {
                        visitList.clear();
                        adapter = new VisitAdatper(act, visitList);
                        list_demeanour.setAdapter(adapter);
                    }
                    if (tempList.size() > 0) {
                        // The first visible position is restored after the adapter is rebuilt, so
                        // an appended page keeps the user's place. For example, if row 8 was at
                        // the top, the list shows row 8 again rather than row 0.
                        int first = list_demeanour.getFirstVisiblePosition();
                        visitList.addAll(tempList);
                        adapter = new VisitAdatper(act, visitList);
                        list_demeanour.setAdapter(adapter);
                        list_demeanour.setSelection(first);
                    } else {
                        // An empty page signals the end of the data to the pull-to-refresh view.
                        mPullListView.setHasMoreData(false);
                    }

                    if (isLoad) {
                        mPullListView.onPullDownRefreshComplete();
                    } else {
                        mPullListView.onPullUpRefreshComplete();
                    }
                    if (visitList.size() != 0) {
                        mLl_parent.setVisibility(View.VISIBLE);
                        group.setVisibility(View.GONE);
                    } else {
                        mLl_parent.setVisibility(View.GONE);
                        group.setVisibility(View.VISIBLE);
                    }
                    break;
                case -1:
                    // Undoes the increment from onPullUpToRefresh. For example, a failed request
                    // for page 3 leaves page at 2, so the next pull-up asks for page 3 again.
                    if (!isLoad && VisitorFrg.this.page > 1) {
                        VisitorFrg.this.page--;
                    }
                    if (isLoad) {
                        mPullListView.onPullDownRefreshComplete();
                    } else {
                        mPullListView.onPullUpRefreshComplete();
                    }
                    break;
            }
        }
    };

    @Override
    public int getTitleId() {
        return R.string.visit_me;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frg_personal_visitor, container, false);
        // Binding comes first because initNoPerson reads group.
        ButterKnife.bind(this, rootView);
        init();
        fillData();
        return rootView;
    }

    private void init() {
        initNoPerson();
    }

    private void initNoPerson() {
        // The empty-state layout supplies the image, text_text and text_btn children.
        ImageView image = (ImageView) group.findViewById(R.id.image);
        image.setImageResource(R.mipmap.visit_me_no_visitor_img);
        TextView text = (TextView) group.findViewById(R.id.text_text);
        TextView textBtn = (TextView) group.findViewById(R.id.text_btn);
        text.setText(R.string.visitor_no_person_text);
        textBtn.setText(R.string.visitor_no_person_btn);
        textBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle b = new Bundle();
                // Opens MainActivity with index 0.
                b.putInt("index", 0);
                ActivitySwitcher.start(act, MainActivity.class, b);
            }
        });
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The first page is loaded here, and again on every onResume.
        load();
    }

    private void load() {
        AsyncExecutor.doInBackground(new Runnable() {
            @Override
            public void run() {
                try {
                    // Reads page at run time, on the background thread.
                    Result result = AppHttpRequest.visitor(VisitorFrg.this.page);
                    // A null result or any errno other than 200 ends the task after posting -1
                    // to the handler.
                    if (result == null || result.result_errno != 200) {
                        VisitorFrg.this.handler.sendEmptyMessage(-1);
                        return;
                    }
                    // On success, posts what 0 with the JSON object as the message's obj.
                    HandlerUtil.sendMessage(VisitorFrg.this.handler, 0, 0, 0, result.object);
                } catch (Exception e) {
                    VisitorFrg.this.handler.sendEmptyMessage(-1);
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Closes whichever indicator may still be showing before reloading.
        if (isLoad) {
            mPullListView.onPullDownRefreshComplete();
        } else {
            mPullListView.onPullUpRefreshComplete();
        }
        // Reloads from page 1, so the rows of a later page are not appended a second time.
        page = 1;
        load();
    }

    private void fillData() {
        // The lists are created only when null, so a recreated view reuses the existing instances.
        if (tempList == null) {
            tempList = new ArrayList<Visit>();
            tempList = Collections.synchronizedList(tempList);
        }
        if (visitList == null) {
            visitList = new ArrayList<Visit>();
            visitList = Collections.synchronizedList(visitList);
        }
        mLl_parent = (LinearLayout) rootView.findViewById(R.id.ll_parent);
        // The pull-to-refresh list is built in code and added to ll_parent. Pulling up loads the
        // next page; reaching the bottom by scrolling does not.
        mPullListView = new PullToRefreshListView(getActivity());
        mPullListView.setPullLoadEnabled(true);
        mPullListView.setScrollLoadEnabled(false);
        mLl_parent.addView(mPullListView);
        list_demeanour = mPullListView.getRefreshableView();
        list_demeanour.setSelector(R.color.touming);
        // Starts with an empty adapter until the first page arrives.
        adapter = new VisitAdatper(act, visitList);
        list_demeanour.setAdapter(adapter);
        mPullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                page = 1;
                isLoad = true;
                setLastUpdateTime();
                load();
            }

            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Incremented before load, so the request asks for the next page.
                page++;
                isLoad = false;
                setLastUpdateTime();
                load();
            }
        });
        setLastUpdateTime();
        list_demeanour.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Requires curUser to be set. A non-VIP user can open only positions 0 to 2;
                // tapping position 3 or later opens VipFrg instead of the visitor's page.
                if (!TimeUtil.vipEnable(curUser.getUserInfo().getVip_expiretime()) && position >= 3) {
                    ActivitySwitcher.startFragment(getActivity(), VipFrg.class);
                } else {
                    Bundle b = new Bundle();
                    // The position indexes visitList directly, in the same order the adapter shows
                    // it.
                    b.putInt("user_uuid", visitList.get(position).getUid());
                    b.putString("user_nick", visitList.get(position).getNickname());
                    ActivitySwitcher.startFragment(getActivity(), UserZoneFrg.class, b);
                }
            }
        });
    }

    private void setLastUpdateTime() {
        // The label shows the current time as month-day hour:minute.
        String text = formatDateTime(System.currentTimeMillis());
        mPullListView.setLastUpdatedLabel(text);
    }

    private String formatDateTime(long time) {
        // A zero timestamp yields an empty label. setLastUpdateTime always passes the current
        // time, so this branch is not reached from there.
        if (0 == time) {
            return "";
        }
        return mDateFormat.format(new Date(time));
    }
}
