/*
 * Shows the newest live rooms in a pull-to-refresh grid that pages through a server list and opens
 * a player for the tapped room. Each refresh runs the request on a background executor, which
 * posts either code -1 or code 0 with the page and JSON to a handler created in init. That handler
 * then resets or appends to the list the adapter shares. The field isLoad records whether the last
 * gesture was a pull-down (true) or a pull-up (false) and picks the completion and failure path,
 * while page tracks the last requested page.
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
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zalvonix.honey.AppHttpRequest;
import com.zalvonix.honey.AsyncExecutor;
import com.zalvonix.honey.Result;
import com.zalvonix.honey.frg.LiveBaseFrg;
import com.zalvonix.honey.refresh.PullToRefreshBase;
import com.zalvonix.honey.refresh.PullToRefreshGridView;
import com.mellabex.baby.HandlerUtil;
import com.branero.app.baby.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class NewestLiveFrg extends LiveBaseFrg {
	private PullToRefreshGridView mPullGridView;
	public static final String TAG = "NewestLiveFrg";
	private GridView grid_demeanour;
	TextView emptyTxt;
	@Bind(R.id.emptyView)
	ViewGroup emptyView;
	@Bind(R.id.new_ll_parent)
	LinearLayout mLl_parent;
	private NewestLiveAdapter adapter;
	private AdapterView.OnItemClickListener mOnItemClickListener;
	/**
	 * Set once a page loads successfully; after that lazyLoad no longer refreshes.
	 */
	private boolean mHasLoadedOnce;

	private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");

	private List<LiveRoom> newestLiveRoomList;
	private List<LiveRoom> temporaryNewestLiveRoomList;

	/**
	 * One-based number of the page last requested or loaded.
	 */
	private int page = 1;
	/**
	 * Becomes true only after init and initUi have run, so refresh calls never reach a grid that
	 * does not exist yet.
	 */
	private boolean isPrepared;
	private long lastclicktime;
	public static final long CLICK_INTERVAL = 5000;

	@Override
	protected int rootLayout() {
		return R.layout.frg_live_newest;
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		// init must run first, because it creates the grid that initUi attaches its refresh
		// listener to.
		init();
		initUi();
		isPrepared = true;
		lazyLoad();
	}

	@Override
	protected void lazyLoad() {
		// Refreshes only when the views exist, the fragment is visible and nothing has loaded yet.
		if (!isPrepared || !isVisible || mHasLoadedOnce) {
			return;
		}
		page = 1;
		mPullGridView.doPullRefreshing(true, 0);
	}

	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Unlike lazyLoad, this refreshes from page 1 every time the fragment becomes visible
		// after setup, even when data has already loaded.
		if (getUserVisibleHint() && isPrepared) {
			page = 1;
			mPullGridView.doPullRefreshing(true, 0);
		}
	}

	private void initUi() {
		mPullGridView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<GridView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
				setLastUpdateTime();
				isLoad = true;
				page = 1;
				getNewestRoomList(page);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
				// page is raised before the request and a failed reply lowers it again, so a
				// failed request for page 2 leaves page at 1.
				getNewestRoomList(++page);
				isLoad = false;
				setLastUpdateTime();
			}
		});

		// 上次刷新时间为当前系统时间
		setLastUpdateTime();
	}

	private void setLastUpdateTime() {
		String text = formatDateTime(System.currentTimeMillis());
		mPullGridView.setLastUpdatedLabel(text);
	}

	private String formatDateTime(long time) {
		if (0 == time) {
			return "";
		}

		return mDateFormat.format(new Date(time));
	}

	@Override
	public void onResume() {
		super.onResume();
		// Rebinds the views and clears the click throttle, then completes whichever refresh
		// direction isLoad marks.
		ButterKnife.bind(this, rootView);
		lastclicktime = 0;
		if (isLoad)
			mPullGridView.onPullDownRefreshComplete();
		else
			mPullGridView.onPullUpRefreshComplete();
	}

	/**
	 * 获取最新直播列表
	 */
	private void getNewestRoomList(final int page) {
		AsyncExecutor.doInBackground(new Runnable() {

			@Override
			public void run() {
				try {
					Result result = AppHttpRequest.newList(page);
					// A null result or any errno other than 200 is sent as -1. An exception is
					// logged and also sent as -1.
					if (result == null || result.result_errno != 200) {
						HandlerUtil.sendEmptyMessage(handler, -1);
						return;
					}
					// arg1 carries the page this request asked for, so the handler knows whether
					// to replace the list or append to it.
					HandlerUtil.sendMessage(handler, 0, page, 0, result.object);
				} catch (Exception e) {
					Log.e(TAG, "-----Exception-----" + e.getMessage());
					HandlerUtil.sendEmptyMessage(handler, -1);
				}
			}
		});

	}

	private void init() {
		emptyTxt = (TextView) emptyView.findViewById(R.id.emptyTxt);
		emptyTxt.setText("新人们都跑哪里去了...");
		mPullGridView = new PullToRefreshGridView(getActivity());
		mLl_parent.addView(mPullGridView);
		mPullGridView.setPullLoadEnabled(true);
		mPullGridView.setScrollLoadEnabled(false);
		grid_demeanour = mPullGridView.getRefreshableView();
		grid_demeanour.setSelector(R.color.touming);
		// The lists, adapter, listener and handler are created only when absent, so a repeated
		// call reuses the existing ones.
		if (temporaryNewestLiveRoomList == null) {
			temporaryNewestLiveRoomList = new ArrayList<LiveRoom>();
			temporaryNewestLiveRoomList = Collections.synchronizedList(temporaryNewestLiveRoomList);
		}
		if (newestLiveRoomList == null) {
			newestLiveRoomList = new ArrayList<LiveRoom>();
			newestLiveRoomList = Collections.synchronizedList(newestLiveRoomList);
		}
		if (adapter == null) {
			adapter = new NewestLiveAdapter(newestLiveRoomList);
			grid_demeanour.setAdapter(adapter);
		}
		if (mOnItemClickListener == null) {
			mOnItemClickListener = new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// Taps within 5000 ms of the last opened room are ignored: a tap 3 s later is
					// dropped, one 6 s later opens the room.
					if (System.currentTimeMillis() - lastclicktime > CLICK_INTERVAL) {
						LiveRoom liveRoom = newestLiveRoomList.get(position);
						Intent intent = new Intent(getActivity(), LivePlayerActivity.class);
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						intent.putExtra("uuid", liveRoom.getUid());
						intent.putExtra("face", liveRoom.getFace());
						intent.putExtra("pull_url", liveRoom.getPull_url());
						intent.putExtra("roomid", liveRoom.getRoomid());
						intent.putExtra("live_faceimage", liveRoom.getLive_faceimage());
						intent.putExtra("anchornickname", liveRoom.getNickname());
						startActivity(intent);
						lastclicktime = System.currentTimeMillis();
					}
				}
			};
			grid_demeanour.setOnItemClickListener(mOnItemClickListener);
		}
		if (handler == null) {
			handler = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					if (!isAlive())
						return;
					switch (msg.what) {
					case -1:
						// A failed pull-down empties the grid and shows the empty view; a failed
						// pull-up only undoes the page increment.
						if (isLoad) {
							mPullGridView.onPullDownRefreshComplete();
							newestLiveRoomList.clear();
							adapter.notifyDataSetChanged();
							if (emptyView != null)
								emptyView.setVisibility(View.VISIBLE);
						} else {
							page--;
							mPullGridView.onPullUpRefreshComplete();
						}
						break;
					case 0:
						mHasLoadedOnce = true;
						if (!isAlive() || null == grid_demeanour)
							break;
						page = msg.arg1;
						JSONObject jsonObject = (JSONObject) msg.obj;
						// A missing info array is replaced by an empty one, so the reply is
						// handled as a page with no rooms.
						if (jsonObject.get("info") == null)
							jsonObject.put("info", new JSONArray());
						if (jsonObject.containsKey("info")) {
							JSONArray array = (JSONArray) jsonObject.get("info");
							if (array != null) {
								temporaryNewestLiveRoomList.clear();
								// The parse result replaces the temporary list object, so the
								// clear just above only empties the previous batch.
								temporaryNewestLiveRoomList = JSON.parseArray(array.toJSONString(), LiveRoom.class);
								// Page 1 replaces the list; later pages append to it.
								if (page == 1) {
									newestLiveRoomList.clear();
									adapter.notifyDataSetChanged();
								}
								// An empty batch tells the grid there is no more data to pull up.
								if (temporaryNewestLiveRoomList.size() > 0) {
									newestLiveRoomList.addAll(temporaryNewestLiveRoomList);
									adapter.notifyDataSetChanged();
								} else
									mPullGridView.setHasMoreData(false);

								if (isLoad) {
									mPullGridView.onPullDownRefreshComplete();
								} else {
									mPullGridView.onPullUpRefreshComplete();
								}
								// The empty view follows the whole list, so an empty later page
								// still keeps it hidden while earlier rooms remain.
								if (emptyView != null) {
									if (newestLiveRoomList.size() > 0)
										emptyView.setVisibility(View.GONE);
									else
										emptyView.setVisibility(View.VISIBLE);
								}
							}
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
		ButterKnife.unbind(this);
		// Drops pending replies so that none reach the handler after the views are gone.
		handler.removeCallbacksAndMessages(null);
	}

	boolean isLoad = true;
	private Handler handler;
}
