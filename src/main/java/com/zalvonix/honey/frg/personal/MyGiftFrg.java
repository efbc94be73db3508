/*
 * Shows the gifts the current user has received as a paged pull-to-refresh list, with an income
 * figure and an empty-state placeholder until data arrives. onCreateView inflates and binds the
 * layout, then init builds the list and shows the empty state, and onViewCreated starts the first
 * request. loadRecord fetches the current page on a background thread and posts the reply to
 * handler, which drops stale pages, reads the income and records, and passes them to fillList to
 * show. The fields page and isLoad are shared by the refresh callbacks, the handler and onResume:
 * they set which page is asked for and which refresh indicator to stop.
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
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zalvonix.honey.AppHttpRequest;
import com.zalvonix.honey.AsyncExecutor;
import com.zalvonix.honey.Result;
import com.zalvonix.honey.adapter.GiftPanelAdapter;
import com.zalvonix.honey.adapter.GiftRecordAdapter;
import com.zalvonix.honey.bean.GiftVO;
import com.zalvonix.honey.bean.ReceiveGiftRecordVO;
import com.zalvonix.honey.biz.ActivitySwitcher;
import com.zalvonix.honey.frg.TitleFragment;
import com.zalvonix.honey.refresh.PullToRefreshBase;
import com.zalvonix.honey.refresh.PullToRefreshListView;
import com.zalvonix.honey.widget.GiftPanel;
import com.mellabex.baby.HandlerUtil;
import com.branero.app.baby.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * 我的礼物
 */
public class MyGiftFrg extends TitleFragment {
	@Bind(R.id.panel_gift) GiftPanel panel_gift;// 礼物展示
	@Bind(R.id.text_gift) TextView text_gift;// 获得的礼物标题
	@Bind(R.id.no_gift) ViewGroup groups;// 没有礼物时显示内容
	@Bind(R.id.image) ImageView view;// 没有礼物时显示的图片
	@Bind(R.id.text_text) TextView text;// 没有礼物时显示文字
	@Bind(R.id.text_btn) TextView btn;// 没有礼物时显示的跳转按钮
	@Bind(R.id.text_income) TextView text_income;//我的收益
	@Bind(R.id.gift_ll_parent) LinearLayout mLl_parent;//父布局
	/**
	 * Created in code rather than bound, and placed inside mLl_parent by init.
	 */
	private PullToRefreshListView mPullListView;
	private ListView list_demeanour;
	
	/**
	 * Backs recordAdapter; the code only clears and appends to this list and then notifies the
	 * adapter.
	 */
	private List<ReceiveGiftRecordVO> receiveGiftList;// 收到的礼物
	private GiftRecordAdapter recordAdapter;
	/**
	 * Set from the reply's diamond value, but only for page 1.
	 */
	private String income = "0";// 收益
	
	/**
	 * Holds the records of the latest page; handler replaces it with the parsed list of each reply
	 * before fillList copies it into receiveGiftList.
	 */
	private List<ReceiveGiftRecordVO> temporaryReceiveGiftList;// 缓存收到的礼物
	
	private SimpleDateFormat mDateFormat =new SimpleDateFormat("MM-dd HH:mm");
	/**
	 * One-based page to request next: reset to 1 on pull-down, raised by one on pull-up, lowered
	 * again when a pull-up request fails.
	 */
	int page = 1;
	/**
	 * True for the first load and for pull-down, false after pull-up; picks which refresh
	 * indicator to complete.
	 */
	boolean isLoad = true;
	

	@Override
	public int getTitleId() {
		return R.string.my_gift;
	}
	
	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.frg_my_gift, container, false);
		// Binding comes before init because init reads the bound fields, and init comes before
		// initUi because initUi uses the list view that init creates.
		ButterKnife.bind(this, rootView);
		init();
		initUi();
		return rootView;
	} 
	
	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		loadRecord();
	}
	
	
	private void init(){
		text_income.setText(income);
		mPullListView = new PullToRefreshListView(getActivity());
		mLl_parent.addView(mPullListView);
		mPullListView.setPullLoadEnabled(true);//设置上拉加载可用
		mPullListView.setScrollLoadEnabled(false);//设置滚动至底部自动加载不可用
		list_demeanour = mPullListView.getRefreshableView();
		list_demeanour.setSelector(R.color.touming);
		list_demeanour.setDivider(null);
		// The lists and adapter are made only when null, so they last for the fragment's lifetime;
		// each list is wrapped so that each of its single calls is synchronized.
		if (temporaryReceiveGiftList == null) {
			temporaryReceiveGiftList = new ArrayList<ReceiveGiftRecordVO>();
			temporaryReceiveGiftList = Collections.synchronizedList(temporaryReceiveGiftList);
		}
		if (receiveGiftList == null) {
			receiveGiftList = new ArrayList<ReceiveGiftRecordVO>();
			receiveGiftList = Collections.synchronizedList(receiveGiftList);
		}
		
		if (recordAdapter == null) {
			recordAdapter = new GiftRecordAdapter(act, receiveGiftList);
			list_demeanour.setAdapter(recordAdapter);
		}
		
		// The page starts in the empty state; fillList switches it to the list once a reply with
		// records arrives.
		initNoGift();
	}
	
	private void initUi(){
		mPullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
					// page is reset before loadRecord because the background task reads it when it
					// runs.
					setLastUpdateTime();
					isLoad = true;
					page = 1;
					loadRecord();
			}
			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
					// page is raised before loadRecord so the request asks for the next page;
					// isLoad becomes false in this same callback, before the reply reaches
					// handler.
					page += 1;
					loadRecord();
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
		// A zero time gives an empty label; the current time passed by setLastUpdateTime is never
		// zero.
		if (0 == time) {
			return "";
		}
		return mDateFormat.format(new Date(time));
	}
	
	private void initNoGift(){
		//没有礼物时显示的内容
		panel_gift.setVisibility(View.GONE);
		text_gift.setVisibility(View.GONE);
		mLl_parent.setVisibility(View.GONE);
		view.setImageResource(R.mipmap.my_gift_no_gift_img);
		view.setVisibility(View.VISIBLE);
		text.setText(R.string.no_gift);
		text.setVisibility(View.VISIBLE);
		btn.setVisibility(View.GONE);
	}

	/**
	 * Runs the request off the main thread and reports back through handler: what 0 carries the
	 * response object and the requested page in arg1, what 1 means a null result or an errno other
	 * than 200. An exception is logged and also reported as what 1.
	 */
	private void loadRecord() {
		AsyncExecutor.doInBackground(new Runnable() {
			@Override
			public void run() {
				try {
					// The page is read once, so the page requested and the page reported in arg1
					// are the same even if page changes meanwhile.
					int requestPage = page;
					Result result = AppHttpRequest.gifthistory(requestPage);
					if (result != null && result.result_errno == 200) {
						HandlerUtil.sendMessage(handler, 0, requestPage, 0, result.object);
					} else {
						HandlerUtil.sendEmptyMessage(handler, 1);
					}

				} catch (Exception e) {
					Log.e("Exception", "-----Exception-----" + e.getMessage());
					HandlerUtil.sendEmptyMessage(handler, 1);
				}
			}
		});
	}

	/**
	 * Built with the no-argument constructor, so messages run on the looper of the thread that
	 * created the fragment.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 0: {
					// Drops replies for a page no longer current: if a pull-up requests page 3 and
					// a pull-down then resets page to 1, the late page 3 reply has arg1 3 and is
					// ignored.
					if (msg.arg1 != page) {
						break;
					}
					JSONObject obj = (JSONObject) msg.obj;
					JSONObject info = obj.getJSONObject("info");
					if(info.containsKey("diamond")){
						// Income comes only from the first page, so a pull-up reply leaves the
						// shown figure unchanged.
						if(page == 1){
							income = info.getString("diamond");
						}
					}
					if (info.containsKey("list")) {
						JSONArray array = info.getJSONArray("list");
						// Only a non-null list array reaches fillList.
						if (array != null) {
							temporaryReceiveGiftList.clear();
							temporaryReceiveGiftList = JSON.parseArray(
									array.toJSONString(),
									ReceiveGiftRecordVO.class);
							fillList();
						}
					}
				}
				break;
				// On failure the refresh indicator is stopped, and a pull-up load steps page back.
				case 1:
					if(isLoad){
                        mPullListView.onPullDownRefreshComplete();
					}else {
                        // Undoes the increment from pull-up: if page 2 fails, page returns to 1
                        // and the next pull-up asks for page 2 again.
                        page -= 1;
                        mPullListView.onPullUpRefreshComplete();
					}
					break;
			}
		}
	};

	/** 显示礼物面板 */
	@Deprecated
	private void fillData(ArrayList<GiftVO> gifts) {
		panel_gift.setVisibility(View.VISIBLE);
		// A new adapter is built on each call.
		GiftPanelAdapter adapter = new GiftPanelAdapter(act, gifts);
		panel_gift.setAdapter(adapter);
	}

	/** 显示收到的礼物 */
	private void fillList() {
		text_income.setText(income);
		text_gift.setVisibility(View.VISIBLE);
		mLl_parent.setVisibility(View.VISIBLE);
		// Page 1 replaces the list, so old records are cleared before the new ones are appended;
		// later pages only append.
		if(page == 1){
			receiveGiftList.clear();
			recordAdapter.notifyDataSetChanged();
		}
		// An empty page adds nothing and marks the list as having no more data, so pulling up
		// further stops loading.
		if(temporaryReceiveGiftList.size()>0){
			receiveGiftList.addAll(temporaryReceiveGiftList);
			recordAdapter.notifyDataSetChanged();
		}else{
			mPullListView.setHasMoreData(false);
		}
		if(isLoad){
            mPullListView.onPullDownRefreshComplete();
		}else {
            mPullListView.onPullUpRefreshComplete();
		}
		// The count covers every page loaded: 20 records from page 1 and 5 from page 2 show 25.
		text_gift.setText("赠送记录 ( " + receiveGiftList.size() + " ) ");
		// The listener is set again on each fill and reads receiveGiftList when clicked, so it
		// always uses the current records.
		list_demeanour.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				// Header rows shift positions, so the header count is taken off; a position
				// outside the records, such as a footer row, is ignored.
				int i = position - list_demeanour.getHeaderViewsCount();
				if(i>=0&& i<receiveGiftList.size()){
					visitUser(receiveGiftList.get(i));
				}					
			}
		});
		// The empty-state image, text and button are hidden once records are shown.
		view.setVisibility(View.GONE);
		text.setVisibility(View.GONE);
		btn.setVisibility(View.GONE);
	}
	
	/** 贡献详细 */
	@OnClick(R.id.relative_contribute_list)
	void goGiftContributeList() {
		Bundle b = new Bundle();
		// Passes the current user's id so the contribute list is for this user.
		b.putInt("user_uuid", curUser.getUid());
		ActivitySwitcher.startFragment(act, GiftContributeListFrg.class, b);
	}
	
	//查看别人个人详细
	private void visitUser(ReceiveGiftRecordVO item) {
		final Bundle b = new Bundle();
		// Opens the sender's profile using the uid and nickname of the clicked record.
		b.putInt("user_uuid", item.getFromuid());
		b.putString("user_nick", item.getNickname());
		ActivitySwitcher.startFragment(act, UserZoneFrg.class, b);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Stops whichever refresh indicator was last started.
		if(isLoad){
            mPullListView.onPullDownRefreshComplete();
		}else {
            mPullListView.onPullUpRefreshComplete();
		}
	}
}
