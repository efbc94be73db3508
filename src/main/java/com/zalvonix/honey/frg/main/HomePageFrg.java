/*
 * Shows a paged, filterable pull-to-refresh grid of discovered users, and a tap opens either a
 * live player or the user's zone. initView builds the grid inside mLl_parent, starts the first
 * refresh and starts location updates (or asks for permission), which fill mLongitude and
 * mLatitude. The refresh listeners set curPage and isLoad and then call loadData, which queries
 * the server off the main thread and posts the result to handler. The handler merges each page
 * into discoveryUserInfos, the list the adapter shares, and completes the matching refresh
 * indicator. The filter screen returns a new UserSearchOutBody through onActivityResult, which
 * reloads from page 1.
 */
package com.zalvonix.honey.frg.main;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zalvonix.honey.AppHttpRequest;
import com.zalvonix.honey.AsyncExecutor;
import com.zalvonix.honey.Result;
import com.zalvonix.honey.adapter.DiscoveryGridViewAdapter;
import com.zalvonix.honey.bean.DiscoveryUserInfo;
import com.zalvonix.honey.biz.ActivitySwitcher;
import com.zalvonix.honey.dialog.AdvertDlg;
import com.zalvonix.honey.frg.auth.LoginFrg;
import com.zalvonix.honey.frg.personal.FilterFrg;
import com.zalvonix.honey.frg.personal.UserZoneFrg;
import com.zalvonix.honey.live.LivePlayerActivity;
import com.zalvonix.honey.model.UserSearchOutBody;
import com.zalvonix.honey.refresh.PullToRefreshBase;
import com.zalvonix.honey.refresh.PullToRefreshGridView;
import com.zalvonix.honey.util.ListUtil;
import com.zalvonix.honey.util.StringUtil;
import com.zalvonix.honey.util.ToastUtil;
import com.mellabex.baby.HandlerUtil;
import com.mellabex.baby.LocationManager;
import com.branero.app.baby.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class HomePageFrg extends CachableFrg implements AdapterView.OnItemClickListener {
	private static final int REQUEST_PERMISSION = 1;
	private static final String TAG = "HomePageFrg";
	private static final Logger LOG = LoggerFactory.getLogger(HomePageFrg.class);

	@Bind(R.id.find_ll_parent)
	LinearLayout mLl_parent;
	@Bind(R.id.home_empty)
	View empty;
	private PullToRefreshGridView mPullGridView;
	private GridView grid_demeanour;

	private DiscoveryGridViewAdapter adapter;
	/**
	 * This is the same list instance handed to the adapter, so it is only changed in place and
	 * then followed by notifyDataSetChanged. Reassigning it would disconnect the grid.
	 */
	private List<DiscoveryUserInfo> discoveryUserInfos = new ArrayList<DiscoveryUserInfo>();
	private List<DiscoveryUserInfo> temporaryDiscoveryUserInfos = new ArrayList<DiscoveryUserInfo>();

	/**
	 * Holds the 1-based page sent to the server. Pull-up increments it, while pull-down and a
	 * filter change reset it to 1, and an exception in loadData rolls it back.
	 */
	private int curPage = 1;
	/**
	 * The what codes are 0 for a success carrying a JSONObject, -1 for text to toast, and -2 for a
	 * failure that only stops the active refresh indicator.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 0:
					JSONObject jsonObject = (JSONObject) msg.obj;
					// When the response has no "info" key, nothing at all happens, and the refresh
					// indicator is not completed either.
					if (jsonObject.containsKey("info")) {
						JSONArray jsonArray = jsonObject.getJSONArray("info");
						if (jsonArray != null && jsonArray.size() > 0) {
							temporaryDiscoveryUserInfos.clear();
							temporaryDiscoveryUserInfos = JSON.parseArray(jsonArray.toJSONString(),
									DiscoveryUserInfo.class);
							// Page 1 replaces the list instead of appending to it. For example, a
							// pull-down after three loaded pages leaves only the fresh first page.
							if (curPage == 1) {
								discoveryUserInfos.clear();
								adapter.notifyDataSetChanged();
							}
							if (temporaryDiscoveryUserInfos.size() > 0) {
								discoveryUserInfos.addAll(temporaryDiscoveryUserInfos);
								adapter.notifyDataSetChanged();
							} else {
								mPullGridView.setHasMoreData(false);
							}
							if (isLoad) {
								mPullGridView.onPullDownRefreshComplete();
							} else {
								mPullGridView.onPullUpRefreshComplete();
							}
						} else {
							// An empty page clears the shown users only on page 1 and only while a
							// filter is active (sex other than -1, a nonzero age bound, or a
							// city). With no filter, the earlier results stay visible.
							if (filter.getSex() != -1 || filter.getMaxAge() != 0 || filter.getMinAge() != 0
									|| filter.getCity() != null) {
								if (curPage == 1) {
									discoveryUserInfos.clear();
									adapter.notifyDataSetChanged();
								}
							}
							// On a pull-up, an empty page means the end of the data, so further
							// pull-up loading is switched off.
							if (isLoad) {
								mPullGridView.onPullDownRefreshComplete();
							} else {
								mPullGridView.setHasMoreData(false);
								mPullGridView.onPullUpRefreshComplete();
							}

						}
						// The null check covers the case after the binder's unbind has cleared the
						// field.
						if (empty != null) {
							empty.setVisibility(ListUtil.isEmpty(discoveryUserInfos) ? View.VISIBLE : View.GONE);
						}
					}
					break;

				case -1:
					if (!StringUtil.isEmpty(msg.obj.toString())) {
						ToastUtil.show(msg.obj.toString());
					}
					break;
				case -2:
					if (isLoad) {
						mPullGridView.onPullDownRefreshComplete();
					} else {
						mPullGridView.onPullUpRefreshComplete();
					}
					break;
			}
		};
	};
	private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");

	@Override
	protected int rootLayout() {
		return R.layout.frg_homepage;
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		init();
		initUi();
		curPage = 1;
		// curPage is reset first so that this initial refresh asks for page 1.
		mPullGridView.doPullRefreshing(true, 0);
		// Both location permissions must already be granted. Otherwise they are requested, and
		// location setup repeats in onRequestPermissionsResult. Until a fix arrives, requests send
		// 0.0 for both coordinates.
		if (ContextCompat.checkSelfPermission(getActivity(),
				Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
				&& ContextCompat.checkSelfPermission(getActivity(),
						Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
			LocationManager.getInstance().addOnLocationListener(new LocationManager.OnLocationListener() {
				@Override
				public void onReceiveLocation(double longitude, double latitude, String cityCode, String city,
						String province, String country, String district, String address) {
					Log.d(TAG, "定位成功,经度:" + longitude + "纬度:" + latitude);
					mLongitude = longitude;
					mLatitude = latitude;
				}

				@Override
				public void onFailLocation(int errorCode, String errorInfo) {
					// Only error code 12 shows the permission prompt, and other location failures
					// are silent.
					if (errorCode == 12) {
						// 位置权限未授予
						ToastUtil.show("请在系统设置授予应用位置信息权限");
					}
				}
			}).start();
		} else {
			requestPermissions(
					new String[] { Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION },
					REQUEST_PERMISSION);
		}

	}

	private void init() {
		// The grid is built in code and added to mLl_parent, so the binder must have filled that
		// field first.
		mPullGridView = new PullToRefreshGridView(getActivity());
		mLl_parent.addView(mPullGridView);
		mPullGridView.setPullLoadEnabled(true);
		// More data loads only on an explicit pull-up, not automatically when the grid scrolls to
		// its end.
		mPullGridView.setScrollLoadEnabled(false);
		grid_demeanour = mPullGridView.getRefreshableView();
		grid_demeanour.setSelector(R.color.touming);
		grid_demeanour.setOnItemClickListener(this);
		// The adapter is created before initUi registers the refresh listener, so the handler's
		// notify calls always have an adapter to reach.
		adapter = new DiscoveryGridViewAdapter(getActivity(), discoveryUserInfos);
		grid_demeanour.setAdapter(adapter);
	}

	private void initUi() {
		mPullGridView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<GridView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
				setLastUpdateTime();
				isLoad = true;
				curPage = 1;
				loadData(filter);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {

				// The page advances before the request is made, and the exception path in loadData
				// steps it back.
				curPage = curPage + 1;
				loadData(filter);
				// isLoad is read later by the handler on the main thread, so setting it after
				// starting loadData still takes effect.
				isLoad = false;
				setLastUpdateTime();
			}
		});

		setLastUpdateTime();
	}

	private void setLastUpdateTime() {
		String text = formatDateTime(System.currentTimeMillis());
		mPullGridView.setLastUpdatedLabel(text);
	}

	private String formatDateTime(long time) {
		// A zero time gives an empty label, but setLastUpdateTime always passes the current time.
		if (0 == time) {
			return "";
		}

		return mDateFormat.format(new Date(time));
	}

	private void loadData(UserSearchOutBody searchFilter) {
		AsyncExecutor.doInBackground(new Runnable() {
			@Override
			public void run() {
				// A filter sex of 1 or 0 passes through unchanged, and any other value, such as
				// -1, sends 2.
				int sex = 2;
				if (searchFilter.getSex() == 1) {
					sex = 1;
				} else if (searchFilter.getSex() == 0) {
					sex = 0;
				}
				// The city parameter comes from the filter's code, not its city name, and is an
				// empty string when unset.
				String city = "";
				if (!TextUtils.isEmpty(searchFilter.getCode())) {
					city = searchFilter.getCode();
				}
				// An age of 0 means unset and falls back to the range 0 to 100. For example,
				// minAge 18 with maxAge 0 sends 18 to 100.
				Integer minAge = 0;
				if (searchFilter.getMinAge() != 0) {
					minAge = searchFilter.getMinAge();
				}
				Integer maxAge = 100;
				if (searchFilter.getMaxAge() != 0) {
					maxAge = searchFilter.getMaxAge();
				}
				try {
					Result result = AppHttpRequest.discoveryuserlist(curPage, mLongitude, mLatitude, sex, minAge, maxAge,
							city);
					// Only errno 200 counts as success. Its result.object becomes msg.obj, which
					// the handler casts to JSONObject.
					if (result != null && result.result_errno == 200) {
						HandlerUtil.sendMessage(handler, 0, 0, 0, result.object);
					} else {
						HandlerUtil.sendMessage(handler, -2, 0, 0, result != null ? result.object : null);
					}
				} catch (Exception e) {
					Log.e(TAG, "-----" + "Exception" + "-----" + e.getMessage());
					// Undoing the pull-up increment makes the next pull-up ask for the same page
					// again, and page 1 is never decremented.
					if (curPage > 1) {
						curPage = curPage - 1;
					}
					HandlerUtil.sendMessage(handler, -2, 0, 0, null);
				}
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
		// On resume the grid is refreshed and any refresh indicator left running is closed, chosen
		// by isLoad.
		adapter.notifyDataSetChanged();
		if (isLoad) {
			mPullGridView.onPullDownRefreshComplete();
		} else {
			mPullGridView.onPullUpRefreshComplete();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Pending messages are dropped, so a page whose result arrives while the fragment is
		// paused is discarded.
		handler.removeCallbacksAndMessages(null);
	}

	/**
	 * This is true when the latest load was a pull-down or the initial load. The handler and
	 * onResume use it to pick which indicator to complete.
	 */
	boolean isLoad = true;
	private double mLongitude;

	private double mLatitude;

	private UserSearchOutBody filter = new UserSearchOutBody();

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Positions at or beyond the list size are ignored.
		if (position < discoveryUserInfos.size()) {
			DiscoveryUserInfo discoveryUserInfo = discoveryUserInfos.get(position);
			Bundle bundle = new Bundle();
			bundle.putInt("user_uuid", discoveryUserInfo.getUid());
			bundle.putString("user_nick", discoveryUserInfo.getNickname());

			// Login is checked before either destination, and a guest is sent to the login screen.
			if (!curUser.isLogin()) {
				ActivitySwitcher.startFragment(getActivity(), LoginFrg.class);
				return;
			}

			// A living user (living equals 1) opens the player directly with the stream extras,
			// and any other user goes to the user zone with the bundle built above.
			if (discoveryUserInfo.getLiving() == 1) {
				Intent intent = new Intent(getActivity(), LivePlayerActivity.class);
				intent.putExtra("uuid", discoveryUserInfo.getUid());
				intent.putExtra("face", discoveryUserInfo.getFace());
				intent.putExtra("pull_url", discoveryUserInfo.getPull_url());
				intent.putExtra("roomid", discoveryUserInfo.getRoomid());
				intent.putExtra("live_faceimage", "");
				intent.putExtra("anchornickname", discoveryUserInfo.getNickname());
				startActivity(intent);
			} else {
				jumpIfCheckLogin(UserZoneFrg.class, bundle);
			}
		}

	}

	@OnClick({ R.id.home_page_filter, R.id.home_empty })
	public void goToFilter(View view) {
		Bundle bundle = new Bundle();
		// The current filter travels as JSON under "filter_users", and request code 113 must match
		// the check in onActivityResult.
		bundle.putString("filter_users", JSON.toJSONString(filter));
		ActivitySwitcher.frgFromLeftForResult(getActivity(), FilterFrg.class, bundle, 113);
	}

	@OnClick(R.id.home_page_activities)
	public void goToActivities(View view) {
		AdvertDlg advertDlg = new AdvertDlg();
		advertDlg.setActivity(getActivity());
		advertDlg.show(getFragmentManager(), "advert");

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Null data keeps the old filter, and resultCode is not checked.
		if (requestCode == 113 && data != null) {
			String string = data.getStringExtra("filter_users");
			filter = JSON.parseObject(string, UserSearchOutBody.class);
			curPage = 1;
			// isLoad is not reset here, so completing the indicator follows whatever direction was
			// loaded last.
			loadData(filter);
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		switch (requestCode) {
			case REQUEST_PERMISSION: {
				// Only the first grant result is checked before location updates start.
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					LocationManager.getInstance().addOnLocationListener(new LocationManager.OnLocationListener() {
						@Override
						public void onReceiveLocation(double longitude, double latitude, String cityCode, String city,
								String province, String country, String district, String address) {
							Log.d(TAG, "定位成功,经度:" + longitude + "纬度:" + latitude);
							mLongitude = longitude;
							mLatitude = latitude;
						}

						@Override
						public void onFailLocation(int errorCode, String errorInfo) {
							if (errorCode == 12) {
								// 位置权限未授予
								ToastUtil.show("请在系统设置授予应用位置信息权限");
							}
						}
					}).start();
				} else {
					ToastUtil.show("请在系统设置授予应用位置信息权限");
				}
				break;
			}

			default:
				break;
		}
	}

}
