/*
 * Shows the follower list that the server returns for the current user in a pull-to-refresh list,
 * one page at a time, with a placeholder panel when the list is empty. onCreateView binds the
 * views, sets up the placeholder, and builds the list and adapter. onViewCreated then starts the
 * first request, which runs on a background executor and posts its result to handler on the main
 * thread. Pull down reloads page 1 and pull up asks for the next page. page and isLoad record
 * which request is in flight, so handler knows whether to replace or append rows and which refresh
 * indicator to stop. Tapping a row opens that user's zone.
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
import com.zalvonix.honey.adapter.MyFollowAdapter;
import com.zalvonix.honey.bean.FollowerInfo;
import com.zalvonix.honey.biz.ActivitySwitcher;
import com.zalvonix.honey.biz.CurrentUser;
import com.zalvonix.honey.frg.TitleFragment;
import com.zalvonix.honey.frg.profile.BaseInfoEditFrg;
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

public class FollowMeFrg extends TitleFragment {
    private static final String TAG = "－－－－followMeFrg";
    private LinearLayout mLl_parent;
    private PullToRefreshListView mPullListView;
    private ListView list_demeanour;
    private MyFollowAdapter adapter;
    @Bind(R.id.no_person)
    ViewGroup group;
    List<FollowerInfo> followerInfo;
    List<FollowerInfo> tempList;

    /**
     * One-based page number sent with the next request. Pull down resets it to 1 and pull up
     * increments it before the request goes out.
     */
    int page = 1;
    /**
     * True for the first load and for pull-down, false for pull-up. Handler and onResume use it to
     * pick which refresh indicator to end.
     */
    boolean isLoad = true;
    /**
     * Formats the "last updated" label as two-digit month-day and hour:minute.
     */
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Both init and fillData read rootView and the bound group field, so they must run after
        // the inflate and ButterKnife.bind calls above them.
        rootView = inflater.inflate(R.layout.frg_my_follow, container, false);
        ButterKnife.bind(this, rootView);
        init();
        fillData();
        return rootView;
    }

    private void init() {
        initNoPerson();
    }

    /**
     * Fills the empty-state panel with its image and texts. Its button opens BaseInfoEditFrg.
     */
    private void initNoPerson() {

        ImageView image = (ImageView) group.findViewById(R.id.image);
        image.setImageResource(R.mipmap.my_favorite_no_favorite2);
        TextView text = (TextView) group.findViewById(R.id.text_text);
        TextView textBtn = (TextView) group.findViewById(R.id.text_btn);
        text.setText(R.string.followme_no_person_text);
        textBtn.setText(R.string.followme_no_person_btn);
        textBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivitySwitcher.startFragment(act,BaseInfoEditFrg.class);
            }
        });
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // onViewCreated runs after onCreateView has returned, so mPullListView and the adapter
        // already exist when handler gets the result.
        showLoading();
        downLoadData();
    }

    private void downLoadData() {
        AsyncExecutor.doInBackground(new Runnable() {
            @Override
            public void run() {
                try {
                    // Requests the current page for the current user's uid. The 2 is passed
                    // through as it stands.
                    Result result = AppHttpRequest.follower(CurrentUser.getInstance().getUid(), 2, page);
                    if (result != null && result.result_errno == 200) {
                        HandlerUtil.sendMessage(handler, 0, 0, 0, result.object);
                    } else {
                        // A non-200 or null result ends the refresh animation and leaves the
                        // rows as they are. An exception is handled the same way.
                        HandlerUtil.sendEmptyMessage(handler,-1);
                    }
                } catch (Exception e) {
                    Log.e(TAG, "-----Exception-----" + e.getMessage());
                    HandlerUtil.sendEmptyMessage(handler,-1);
                }
            }
        });

    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Messages are dropped unless isAlive() reports true, so a reply that arrives after
            // the view is gone is ignored.
            if (isAlive()) {
                switch (msg.what) {
                    case -1: {
                        if(isLoad)
                            mPullListView.onPullDownRefreshComplete();
                        else {
                            mPullListView.onPullUpRefreshComplete();
                            // Rolls back the increment made by onPullUpToRefresh. For example, a
                            // failed pull-up from page 1 asked for page 2 and leaves page at 1
                            // again, so the next pull-up retries page 2.
                            page--;
                        }
                        break;
                    }
                    case 0: {
                        JSONObject object = (JSONObject) msg.obj;
                        JSONArray oriArray = object.getJSONArray("info");
                        tempList.clear();
                        tempList = JSON.parseArray(oriArray.toJSONString(), FollowerInfo.class);
                        // Page 1 means a fresh load, so the old rows are dropped before the new
                        // ones are added.
                        if (page == 1) {
                            followerInfo.clear();
                            adapter.notifyDataSetChanged();
                        }
                        if (tempList.size() > 0) {
                            followerInfo.addAll(tempList);
                            adapter.notifyDataSetChanged();
                        } else {
                            // An empty page stops further pull-up loading. This holds even for
                            // page 1, where the placeholder is shown below.
                            mPullListView.setHasMoreData(false);
                        }
                        if (isLoad)
                            mPullListView.onPullDownRefreshComplete();
                        else mPullListView.onPullUpRefreshComplete();
                        // Shows either the list container or the placeholder, never both, based on
                        // whether any rows exist after this reply.
                        if (!ListUtil.isEmpty(followerInfo)) {
                            group.setVisibility(View.GONE);
                            mLl_parent.setVisibility(View.VISIBLE);
                        } else {
                            group.setVisibility(View.VISIBLE);
                            mLl_parent.setVisibility(View.GONE);
                        }
                        break;
                    }
                }
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // On every resume, ends whichever refresh indicator matches the last request direction.
        if (isLoad)
            mPullListView.onPullDownRefreshComplete();
        else mPullListView.onPullUpRefreshComplete();

    }

    private void fillData() {
        // Both lists are created only when null, so a view rebuilt for the same fragment keeps the
        // rows already loaded. The adapter built below wraps the same followerInfo object that
        // handler fills.
        if (tempList == null) {
            tempList = new ArrayList<>();
            tempList = Collections.synchronizedList(tempList);
        }
        if (followerInfo == null) {
            followerInfo = new ArrayList<>();
            followerInfo = Collections.synchronizedList(followerInfo);
        }

        mLl_parent = (LinearLayout) rootView.findViewById(R.id.ll_parent);
        // The pull list is created in code and added to ll_parent. mLl_parent is the container
        // whose visibility handler toggles.
        mPullListView = new PullToRefreshListView(getActivity());
        mPullListView.setPullLoadEnabled(true);
        mPullListView.setScrollLoadEnabled(false);
        mLl_parent.addView(mPullListView);
        list_demeanour = mPullListView.getRefreshableView();
        list_demeanour.setSelector(R.color.touming);
        adapter = new MyFollowAdapter(followerInfo);
        list_demeanour.setAdapter(adapter);

        mPullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // A pull-down always starts again from page 1 and replaces all rows once the reply
                // arrives.
                page = 1;
                isLoad = true;
                setLastUpdateTime();
                downLoadData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                page++;
                isLoad = false;
                setLastUpdateTime();
                downLoadData();
            }
        });
        setLastUpdateTime();

        list_demeanour.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle b = new Bundle();
                // Passes the tapped row's uid and nickname to UserZoneFrg as "user_uuid" and
                // "user_nick", indexing the adapter's list by the row position.
                b.putInt("user_uuid", adapter.getcList().get(position).getUid());
                b.putString("user_nick", adapter.getcList().get(position).getNickname());
                ActivitySwitcher.startFragment(getActivity(), UserZoneFrg.class, b);
            }
        });
    }


    private void setLastUpdateTime() {
        String text = formatDateTime(System.currentTimeMillis());
        mPullListView.setLastUpdatedLabel(text);
    }

    /**
     * Get the formatted date time
     *
     * @return The formatted date and time
     */
    private String formatDateTime(long time) {
        // A zero timestamp yields an empty label. Callers here always pass the current time.
        if (0 == time) {
            return "";
        }

        return mDateFormat.format(new Date(time));
    }


}
