/*
 * Shows the current user's followed users in a paged pull-to-refresh list. onCreateView binds the
 * views, prepares the empty panel and builds the refresh list inside ll_parent; onViewCreated
 * shows loading and fetches the first page. Pulling down resets page to 1 and pulling up advances
 * it. Each fetch runs on a background thread and posts to handler, which merges the page into
 * followerInfoList, ends the matching refresh indicator and switches between the list and the
 * empty panel. The page and isLoad fields are shared by the gesture callbacks, the background task
 * and handler.
 */
package com.zalvonix.honey.frg.personal;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.Log;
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
import com.zalvonix.honey.adapter.MyFollowAdapter;
import com.zalvonix.honey.bean.FollowerInfo;
import com.zalvonix.honey.biz.ActivitySwitcher;
import com.zalvonix.honey.biz.CurrentUser;
import com.zalvonix.honey.frg.TitleFragment;
import com.zalvonix.honey.refresh.PullToRefreshBase;
import com.zalvonix.honey.refresh.PullToRefreshListView;
import com.zalvonix.honey.util.ListUtil;
import com.mellabex.baby.HandlerUtil;
import com.branero.app.baby.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class MyFollowFrg extends TitleFragment {
    private static final String TAG = "myFollow";
    @Bind(R.id.no_person)
    ViewGroup group;
    private ListView list_demeanour;
    private MyFollowAdapter adapter;
    /**
     * Backing list of MyFollowAdapter; after fillData it holds a synchronized wrapper, and handler
     * clears or extends it in place so the adapter keeps seeing the same instance.
     */
    List<FollowerInfo> followerInfoList;
    /**
     * Rows parsed from the latest response, held until they are appended to followerInfoList.
     */
    List<FollowerInfo> tempList;
    /**
     * Page sent with the next request. Pull-down sets it to 1 and pull-up adds 1, while a failed
     * pull-up subtracts 1 again. For example, from page 2 a pull-up asks for 3, and if that fails
     * page returns to 2 so the next pull-up asks for 3 again.
     */
    int  page = 1;   //第一页
    /**
     * True for the first load and for pull-down, false for pull-up; handler and onResume use it to
     * choose which refresh indicator to complete.
     */
    boolean isLoad=true;
    private LinearLayout mLl_parent;
    private PullToRefreshListView mPullListView;
    /**
     * Label format of month-day followed by 24-hour time, used for the last-updated text.
     */
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");
    /**
     * Message 0 carries the response JSON and message -1 signals a failed or rejected request;
     * both cases finish the refresh that is running.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    JSONObject jsonObject = (JSONObject) msg.obj;
                    JSONArray jsonArray = jsonObject.getJSONArray("info");
                    tempList.clear();
                    tempList = JSON.parseArray(jsonArray.toJSONString(), FollowerInfo.class);
                    // On page 1 the old rows are dropped first, so a pull-down replaces the list
                    // instead of appending to it.
                    if (page == 1) {
                        followerInfoList.clear();
                        adapter.notifyDataSetChanged();
                    }
                    // A page with no rows marks the refresh list as having no more data instead of
                    // adding anything.
                    if (tempList.size() > 0) {
                        followerInfoList.addAll(tempList);
                        adapter.notifyDataSetChanged();
                    } else {
                        mPullListView.setHasMoreData(false);
                    }
                    if (isLoad)
                        mPullListView.onPullDownRefreshComplete();
                    else
                        mPullListView.onPullUpRefreshComplete();
                    // The list container and the empty panel are shown one at a time: any followed
                    // users hide the panel, and none hides the list.
                    if (!ListUtil.isEmpty(followerInfoList)) {
                        group.setVisibility(View.GONE);
                        mLl_parent.setVisibility(View.VISIBLE);
                    } else {
                        group.setVisibility(View.VISIBLE);
                        mLl_parent.setVisibility(View.GONE);
                    }
                    break;
                // On failure no rows change; only a pull-up rolls page back, so a retry requests
                // the same page.
                case -1:
                    if (isLoad)
                        mPullListView.onPullDownRefreshComplete();
                    else {
                        page -= 1;
                        mPullListView.onPullUpRefreshComplete();
                    }
                    break;
            }
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frg_my_follow, container, false);
        ButterKnife.bind(this, rootView);
        // init needs group bound and fillData needs rootView, so both run after inflate and bind,
        // and the adapter exists before onViewCreated triggers loadData.
        init();
        fillData();
        return rootView;
    }

    private void init() {
        initNoPerson();
    }

    private void initNoPerson() {
        ((ImageView) group.findViewById(R.id.image)).setImageResource(R.mipmap.my_favorite_no_favorite1);
        TextView text = (TextView) group.findViewById(R.id.text_text);
        TextView textBtn = (TextView) group.findViewById(R.id.text_btn);
        text.setText(R.string.myfollow_no_person_text);
        textBtn.setText(R.string.myfollow_no_person_btn);
        textBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(act, MainActivity.class);
                // Opens MainActivity with the extra "index" set to 3.
                i.putExtra("index", 3);
                startActivity(i);

            }
        });
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The first fetch uses the field defaults, page 1 and isLoad true, so handler treats it
        // like a pull-down.
        showLoading();
        loadData();

    }

    private void loadData() {
        AsyncExecutor.doInBackground(new Runnable() {
            @Override
            public void run() {
                try {
                    // page is read when the background task runs, not when it was queued. Any
                    // reply other than 200, or any exception, posts -1 so the refresh indicator
                    // still finishes.
                    Result result = AppHttpRequest.follower(CurrentUser.getInstance().getUid(), 1, page);
                    if (result != null && result.result_errno == 200) {
                        HandlerUtil.sendMessage(handler, 0, 0, 0, result.object);
                    } else {
                        HandlerUtil.sendEmptyMessage(handler, -1);
                    }
                } catch (Exception e) {
                    Log.e(TAG, "-----Exception-----" + e.getMessage());
                    HandlerUtil.sendEmptyMessage(handler, -1);
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Ends whichever indicator matches the last gesture when the fragment resumes, so one left
        // running while paused does not stay on screen.
        if (isLoad)
            mPullListView.onPullDownRefreshComplete();
        else
            mPullListView.onPullUpRefreshComplete();
    }

    private void fillData() {
        // The null checks keep existing lists if fillData runs again; each new list is wrapped
        // with Collections.synchronizedList, and the field then holds the wrapper.
        if (tempList == null) {
            tempList = new ArrayList<>();
            tempList = Collections.synchronizedList(tempList);
        }
        if (followerInfoList == null) {
            followerInfoList = new ArrayList<>();
            followerInfoList = Collections.synchronizedList(followerInfoList);
        }
        mLl_parent = (LinearLayout) rootView.findViewById(R.id.ll_parent);
        // The refresh list is built in code and added to ll_parent, so list_demeanour is its inner
        // ListView rather than a view from the layout.
        mPullListView = new PullToRefreshListView(getActivity());
        // Pull-up loading is on and loading on scroll is off, so further pages load only through
        // the pull-up gesture.
        mPullListView.setPullLoadEnabled(true);
        mPullListView.setScrollLoadEnabled(false);
        mLl_parent.addView(mPullListView);
        list_demeanour = mPullListView.getRefreshableView();
        list_demeanour.setSelector(R.color.touming);

        adapter = new MyFollowAdapter(followerInfoList);

        list_demeanour.setAdapter(adapter);
        mPullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                page = 1;
                isLoad = true;
                setLastUpdateTime();
                loadData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                page += 1;
                isLoad = false;
                setLastUpdateTime();
                loadData();
            }
        });
        setLastUpdateTime();
        list_demeanour.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle b = new Bundle();
                // Reads the row by position from the adapter's own list and passes its uid and
                // nickname to UserZoneFrg under user_uuid and user_nick.
                b.putInt("user_uuid", ((FollowerInfo) adapter.getcList().get(position)).getUid());
                b.putString("user_nick",((FollowerInfo) adapter.getcList().get(position)).getNickname());
                ActivitySwitcher.startFragment(MyFollowFrg.this.getActivity(), UserZoneFrg.class, b);

            }
        });

    }

    //设置刷新时间
    private void setLastUpdateTime() {
        String text = formatDateTime(System.currentTimeMillis());
        mPullListView.setLastUpdatedLabel(text);
    }

    /**
     * Returns an empty string for 0 and otherwise formats with mDateFormat; setLastUpdateTime
     * always passes the current time.
     */
    private String formatDateTime(long time) {
        if (0 == time) {
            return "";
        }
        return mDateFormat.format(new Date(time));
    }

}
