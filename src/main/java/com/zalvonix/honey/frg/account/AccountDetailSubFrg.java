/*
 * Loads one account history list from the server page by page and shows it in a pull-to-refresh
 * list. initView reads the type stored by setType, starts the first request and then builds the
 * list through fillData; pulling down or up calls loadData again with page reset or advanced.
 * loadData runs the request on a background thread and posts the outcome to handler, which merges
 * rows into arrayList and closes the refresh indicator. The pull listeners and handler share page
 * and isLoad: isLoad tells handler which indicator to close and whether a failure must roll page
 * back.
 */
package com.zalvonix.honey.frg.account;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zalvonix.honey.AppHttpRequest;
import com.zalvonix.honey.AsyncExecutor;
import com.zalvonix.honey.Result;
import com.zalvonix.honey.adapter.AccountDetailAdapter;
import com.zalvonix.honey.bean.Detail;
import com.zalvonix.honey.frg.main.CachableFrg;
import com.zalvonix.honey.refresh.PullToRefreshBase;
import com.zalvonix.honey.refresh.PullToRefreshListView;
import com.mellabex.baby.HandlerUtil;
import com.branero.app.baby.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * One page of account history. setType must be called before the view is built, because initView
 * reads type. It is kept in the arguments too, so a page the system recreates keeps it.
 */
public class AccountDetailSubFrg extends CachableFrg {
    /**
     * Gives month-day and hour:minute, used for the last-updated label.
     */
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");

    /**
     * Returns this, so a caller can create and configure a page in one expression.
     */
    public AccountDetailSubFrg setType(String type) {
        this.type = type;
        Bundle args = new Bundle();
        args.putString("type", type);
        setArguments(args);
        return this;
    }

    private String type;
    /**
     * Next page to request, starting at 1; pull-down resets it and pull-up advances it before the
     * request.
     */
    int page = 1;
    /**
     * True for the first load and for a pull-down, false for a pull-up.
     */
    boolean isLoad = true;
    private LinearLayout mLl_parent;
    private PullToRefreshListView mPullListView;
    /**
     * tempList holds the rows of the latest reply. arrayList holds every row shown and is the list
     * handed to the adapter, so it must be changed in place, not replaced.
     */
    List<Detail> tempList, arrayList;
    private ListView list_demeanour;
    private AccountDetailAdapter adapter;

    @Override
    protected int rootLayout() {
        return R.layout.frg_account_detail_sub;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Reads type from the arguments rather than the field, so a page rebuilt by the system,
        // whose field starts empty, still gets it.
        type = getArguments().getString("type");
        if (type.equals("in")) {
            loadData("PayA.incomedetail", page);
        } else {
            loadData("PayA.outlaydetail", page);
        }
        // The request started above reports through handler, which uses the lists, adapter and
        // list view made here. handler is tied to the thread that created the fragment, so when
        // that thread is also running initView, the reply waits until initView has returned.
        fillData();
    }

    /**
     * page is passed as a parameter, so the request uses the value at the time of the call even if
     * a later pull changes the field.
     */
    private void loadData(final String cmd, final int page) {
        AsyncExecutor.doInBackground(
                new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Result result = AppHttpRequest.thedetail(cmd, page);
                            // Only errno 200 counts as success; a null result, any other code or
                            // an exception all post -1.
                            if (null != result && result.result_errno == 200) {
                                // Message 0 carries the reply's JSON object as obj for handler.
                                HandlerUtil.sendMessage(handler, 0, 0, 0, result.object);
                            } else {
                                HandlerUtil.sendEmptyMessage(handler, -1);
                            }
                        } catch (Exception e) {
                            Log.e("Exception", "-----Exception-----" + e.getMessage());
                            HandlerUtil.sendEmptyMessage(handler, -1);
                        }
                    }

                }
        );
    }

    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    JSONObject jsonObject = (JSONObject) msg.obj;
                    // Expects an info object with an optional list array; a reply without list
                    // adds no rows but still closes the indicator below.
                    JSONObject info = jsonObject.getJSONObject("info");
                    if (info.containsKey("list")) {
                        JSONArray array = info.getJSONArray("list");
                        tempList.clear();
                        tempList = JSON.parseArray(array.toJSONString(), Detail.class);
                        // On the first page the old rows are dropped first, so a pull-down
                        // replaces the list instead of appending to it.
                        if (page == 1) {
                            arrayList.clear();
                            adapter.notifyDataSetChanged();
                        }
                        // An empty page means the end was reached; for example, a pull-up to page
                        // 4 that returns no rows turns off further loading.
                        if (tempList.size() > 0) {
                            arrayList.addAll(tempList);
                            adapter.notifyDataSetChanged();
                        } else {
                            mPullListView.setHasMoreData(false);
                        }
                    }
                    if (isLoad) {
                        mPullListView.onPullDownRefreshComplete();
                    } else {
                        mPullListView.onPullUpRefreshComplete();
                    }
                    Log.d("JSONObject", jsonObject.toJSONString());
                    break;
                // A failed pull-up steps page back, so the next pull-up asks for the same page
                // again; a failed pull-down leaves page at 1.
                case -1:
                    if (isLoad) {
                        mPullListView.onPullDownRefreshComplete();
                    } else {
                        mPullListView.onPullUpRefreshComplete();
                        page--;
                    }

                    break;

                default:
                    break;
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // Closes whichever indicator the last request used, so a spinner left running when the
        // page went off screen is stopped on return.
        if (isLoad) {
            mPullListView.onPullDownRefreshComplete();
        } else {
            mPullListView.onPullUpRefreshComplete();
        }

    }

    /**
     * Both lists are created only when null, so a second call keeps rows already loaded; each is
     * wrapped as a synchronized list.
     */
    private void fillData() {
        if (tempList == null) {
            tempList = new ArrayList<>();
            tempList = Collections.synchronizedList(tempList);
        }
        if (arrayList == null) {
            arrayList = new ArrayList<>();
            arrayList = Collections.synchronizedList(arrayList);
        }
        mLl_parent = (LinearLayout) rootView.findViewById(R.id.ll_parent);
        mPullListView = new PullToRefreshListView(getActivity());
        // More rows load only by pulling up, not by scrolling to the end of the list.
        mPullListView.setPullLoadEnabled(true);
        mPullListView.setScrollLoadEnabled(false);
        mLl_parent.addView(mPullListView);
        list_demeanour = mPullListView.getRefreshableView();
        list_demeanour.setSelector(R.color.touming);
        // The adapter shares arrayList, so handler changes that list in place and then notifies
        // the adapter.
        adapter = new AccountDetailAdapter(arrayList, type);
        list_demeanour.setAdapter(adapter);
        mPullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Resets page before the request, so handler treats the reply as a first page.
                page = 1;
                isLoad = true;
                setLastUpdateTime();
                if (type.equals("in")) {
                    loadData("PayA.incomedetail", page);
                } else {
                    loadData("PayA.outlaydetail", page);
                }

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Advances page before the request; on failure handler steps it back.
                page++;
                isLoad = false;
                setLastUpdateTime();
                if (type.equals("in")) {
                    loadData("PayA.incomedetail", page);
                } else {
                    loadData("PayA.outlaydetail", page);
                }
            }
        });
        setLastUpdateTime();
    }

    private void setLastUpdateTime() {
        String text = formatDateTime(System.currentTimeMillis());
        mPullListView.setLastUpdatedLabel(text);
    }

    private String formatDateTime(long time) {
        // A zero time gives an empty label instead of a formatted one.
        if (0 == time) {
            return "";
        }

        return mDateFormat.format(new Date(time));
    }
}
