/*
 * A dialog that lists the users who sent gifts to one user, with the total diamond count, as a
 * paged pull-to-refresh list. The constructor builds the UI and immediately loads page 1.
 * Pull-down and pull-up adjust the page and isLoad fields, then call load again. load fetches the
 * page on a background thread and posts what 0 or -1 to handler. The handler fills the data list,
 * updates the total on page 1 and closes the matching refresh indicator. Tapping a row opens that
 * user's profile.
 */
package com.zalvonix.honey.live;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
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
import com.zalvonix.honey.frg.personal.UserZoneFrg;
import com.zalvonix.honey.refresh.PullToRefreshBase;
import com.zalvonix.honey.refresh.PullToRefreshListView;
import com.mellabex.baby.HandlerUtil;
import com.branero.app.baby.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class GiftContributeListDlg extends Dialog {

    private TextView text_total;
    private ImageView navi_left;

    /**
     * One-based page number. load reads this field when its background task runs, so it must be
     * set before load is called.
     */
    int page = 1;

    /**
     * True when the last request was a pull-down. It decides which indicator to close and whether
     * a failure rolls page back.
     */
    boolean isLoad = true;

    private LinearLayout mLl_parent;

    private GiftContributeListAdapter adapter;
    private PullToRefreshListView mPullListView;
    private ListView list_demeanour;
    private Context mContext;
    private int mUserId;

    private List<RankVO> tempList;
    /**
     * The adapter's backing list, so it is only changed in place.
     */
    private List<RankVO> data;

    private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");

    private Activity mActivity;

    public GiftContributeListDlg(Context context, int theme, int user_id, Activity activity) {
        super(context, theme);
        // The context is cast to Activity, so it must be one; navigation uses mActivity, which is
        // passed separately.
        setOwnerActivity((Activity) context);
        this.mContext = context;
        mUserId = user_id;
        mActivity = activity;
        setContentView(R.layout.dlg_gift_contribute_list);

        initUI();

        // The handler field initializer runs before this constructor body, so handler already
        // exists when load posts to it.
        load();
    }

    private void initUI() {
        if (tempList == null) {
            tempList = new ArrayList<>();
            tempList = Collections.synchronizedList(tempList);
        }
        if (data == null) {
            data = new ArrayList<>();
            data = Collections.synchronizedList(data);
        }

        mLl_parent = (LinearLayout) findViewById(R.id.ll_parent);
        text_total = (TextView) findViewById(R.id.text_total);
        navi_left = (ImageView) findViewById(R.id.navi_left);

        navi_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });


        mPullListView = new PullToRefreshListView(mContext);
        mPullListView.setPullLoadEnabled(true);
        // Scroll-to-end loading is off, so further pages load only on an explicit pull-up.
        mPullListView.setScrollLoadEnabled(false);
        mLl_parent.addView(mPullListView);
        list_demeanour = mPullListView.getRefreshableView();
        list_demeanour.setSelector(R.color.touming);
        adapter = new GiftContributeListAdapter(getContext(), data);
        list_demeanour.setAdapter(adapter);
        list_demeanour.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // 扣除头部视图数量，得到数据下标
                position -= list_demeanour.getHeaderViewsCount();
                // With one header view, a tap at position 1 maps to index 0. Taps on headers or
                // past the data are ignored.
                if (position < 0 || position >= data.size()) {
                    return;
                }
                RankVO vo = data.get(position);

                visitUser(vo);
            }

        });

        mPullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                page = 1;
                isLoad = true;
                // Re-enables pull-up loading, which an empty page may have switched off.
                mPullListView.setHasMoreData(true);
                setLastUpdateTime();
                load();
            }

            @Override
            public void onPullUpToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                // Advances page before load because load reads the field rather than taking it as
                // an argument.
                page++;
                isLoad = false;
                setLastUpdateTime();
                load();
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

    private void load() {
        AsyncExecutor.doInBackground(new Runnable() {
            @Override
            public void run() {
                try {
                    // Success needs a non-null result with result_errno 200; any other result and
                    // any exception post -1. The page is not sent in the message; the handler
                    // reads the field.
                    Result result = AppHttpRequest.giftranklist(mUserId, page);
                    if (result != null && result.result_errno == 200) {
                        HandlerUtil.sendMessage(handler, 0, 0, 0, result.object);
                    } else {
                        HandlerUtil.sendEmptyMessage(handler, -1);
                    }
                } catch (Exception e) {
                    Log.e("Exception", "-----" + "Exception" + "-----" + e.getMessage());
                    HandlerUtil.sendEmptyMessage(handler, -1);
                }
            }
        });
    }

    //跳到详情
    private void visitUser(RankVO item) {
        // Opens the profile of the tapped user with their uid and nickname, using mActivity rather
        // than the dialog's context.
        Bundle b = new Bundle();
        b.putInt("user_uuid", item.getUid());
        b.putString("user_nick", item.getNickname());

        ActivitySwitcher.startFragment(mActivity, UserZoneFrg.class, b);
    }

    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case -1:
                    if (isLoad) {
                        mPullListView.onPullDownRefreshComplete();
                    } else {
                        mPullListView.onPullUpRefreshComplete();
                        // A failed pull-up rolls page back so the next pull-up retries it. For
                        // example, page 4 fails, page returns to 3, and the next pull-up requests
                        // page 4 again.
                        page--;
                    }
                    break;
                case 0:
                    JSONObject jsonObject = (JSONObject) msg.obj;
                    // info holds both the diamond total and the list. The total is updated only on
                    // page 1, so later pages leave it as it is.
                    JSONObject info = jsonObject.getJSONObject("info");
                    if (info.containsKey("diamond") && page == 1) {
                        text_total.setText("共 " + info.get("diamond") + " 钻石");
                    }
                    if (info.containsKey("list")) {
                        JSONArray array = info.getJSONArray("list");
                        tempList.clear();
                        tempList = JSON.parseArray(array.toJSONString(), RankVO.class);
                        // Page 1 replaces the list. A later page is appended in server order, with
                        // no sorting.
                        if (page == 1) {
                            data.clear();
                            adapter.notifyDataSetChanged();
                        }
                        if (tempList.size() > 0) {
                            data.addAll(tempList);
                            adapter.notifyDataSetChanged();
                        } else {
                            // An empty page means nothing more to fetch, so pull-up loading is
                            // switched off.
                            mPullListView.setHasMoreData(false);
                        }
                    }
                    // Reached even when info has no list, so the indicator still closes.
                    if (isLoad) {
                        mPullListView.onPullDownRefreshComplete();
                    } else {
                        mPullListView.onPullUpRefreshComplete();
                    }
                    Log.e("JSONObject", jsonObject.toJSONString());
                    break;
            }
        }
    };
}
