/*
 * Searches by keyword and shows the matches in a pageable list. Pressing the keyboard's search
 * action requests page 1 behind a loading dialog, and the list's load listener calls onLoad for
 * each further page. Each request runs through AsyncExecutor and posts either the response object
 * or a failure to the handler. The handler fills the list, toggles the empty view, and turns
 * load-more on or off by the size of the page. Tapping a result opens the player if that user is
 * live, and otherwise opens their profile zone.
 */
package com.zalvonix.honey.live;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zalvonix.honey.AppHttpRequest;
import com.zalvonix.honey.AsyncExecutor;
import com.zalvonix.honey.Result;
import com.zalvonix.honey.actlink.NaviLeftListener;
import com.zalvonix.honey.biz.ActivitySwitcher;
import com.zalvonix.honey.dialog.LoadingDlg;
import com.zalvonix.honey.frg.TitleFragment;
import com.zalvonix.honey.frg.personal.UserZoneFrg;
import com.zalvonix.honey.refresh.PullableListView;
import com.zalvonix.honey.util.KeyboardUtil;
import com.zalvonix.honey.util.ToastUtil;
import com.mellabex.baby.HandlerUtil;
import com.branero.app.baby.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 搜索直播
 */

public class LiveSearchFrg extends TitleFragment implements PullableListView.OnLoadListener, NaviLeftListener {

    public static final String TAG = "LiveSearchFrg";

    @Bind(R.id.frg_search_listview)
    PullableListView frgSearchListview;

    @Bind(R.id.emptyView)
    ViewGroup emptyView;

    /**
     * Not bound by the binder; init finds it inside emptyView.
     */
    TextView emptyTxt;

    @Bind(R.id.searchEt)
    EditText searchEt;
    @Bind(R.id.searchIb)
    ImageButton searchIb;
    @Bind(R.id.mainView)
    RelativeLayout mainView;

    private LoadingDlg loadingDlg;

    private Context mContext;

    /**
     * The 1-based page of the latest request. onLoad advances it before requesting, and a failed
     * request rolls it back.
     */
    private int page = 1;
    /**
     * True while load-more is enabled, so the handler touches the list's load settings only when
     * that state changes.
     */
    private boolean isRe = false;

    private SearchLiveAdapter adapter;
    private List<LiveSearch> liveRooms;
    /**
     * Holds only the latest page; each parsed response replaces it before it is appended to
     * liveRooms.
     */
    private List<LiveSearch> temporaryLiveRooms;

    private Handler handler;

    private TextView.OnEditorActionListener onEditorActionListener;

    private AdapterView.OnItemClickListener onItemClickListener;

    @Override
    public int getTitleId() {
        return R.string.searchlive;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frg_live_search, container, false);
        ButterKnife.bind(this, rootView);
        emptyView.setVisibility(View.GONE);
        searchEt.requestFocus();
        init();
        return rootView;
    }

    private void init() {
        emptyTxt = (TextView) emptyView.findViewById(R.id.emptyTxt);
        emptyTxt.setText("没有找到你想要的内容");
        frgSearchListview.setVisibility(View.GONE);
        frgSearchListview.setOnLoadListener(this);
        frgSearchListview.enableAutoLoad(false);
        frgSearchListview.setLoadmoreVisible(false);

        // Lists, adapter, listeners and handler are built only when null, so they survive view
        // recreation and are just reattached to the new views.
        if (liveRooms == null) {
            liveRooms = new ArrayList<>();
            liveRooms = Collections.synchronizedList(liveRooms);
        }
        if (temporaryLiveRooms == null) {
            temporaryLiveRooms = new ArrayList<>();
            temporaryLiveRooms = Collections.synchronizedList(temporaryLiveRooms);
        }

        if (adapter == null) {
            // The adapter keeps this list object, so results must be changed in place with clear
            // and addAll rather than by assigning a new list.
            adapter = new SearchLiveAdapter(liveRooms);
        }
        frgSearchListview.setAdapter(adapter);

        if (onItemClickListener == null) {
            onItemClickListener = new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The click position is used directly as the index into liveRooms.
                    LiveSearch liveSearch = liveRooms.get(position);
                    if (liveSearch.getLiving() == 1) {//正在直播
                        Intent intent = new Intent(getActivity(), LivePlayerActivity.class);
                        intent.putExtra("uuid", liveSearch.getUid());
                        intent.putExtra("face", liveSearch.getFace());
                        intent.putExtra("anchornickname", liveSearch.getNickname());
                        startActivity(intent);
                    } else {//未开播
                        Bundle bundle = new Bundle();
                        bundle.putInt("user_uuid", liveSearch.getUid());
                        bundle.putString("user_nick", liveSearch.getNickname());
                        ActivitySwitcher.startFragment(getActivity(), UserZoneFrg.class, bundle);
                    }
                }
            };
        }
        frgSearchListview.setOnItemClickListener(onItemClickListener);

        if (handler == null) {
            handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    // Results can arrive after onDestroyView has unbound the views; a null list
                    // means the view is gone, so the message is dropped.
                    if (frgSearchListview == null) {
                        return;
                    }
                    switch (msg.what) {
                        case 0:
                            if (loadingDlg != null) {
                                loadingDlg.dismiss();
                            }
                            frgSearchListview.finishLoading();
                            JSONObject jsonObject = (JSONObject) msg.obj;
                            // If info has no list key, or the list is null, the dialog and loading
                            // state are cleared and the shown results stay unchanged.
                            JSONObject info = jsonObject.getJSONObject("info");
                            if (info.containsKey("list")) {
                                JSONArray array = (JSONArray) info.get("list");
                                Log.e("jsonObject", info.toJSONString());
                                if (array != null) {
                                    temporaryLiveRooms.clear();
                                    // The clear above empties the previous page's list; parseArray
                                    // then supplies a fresh list in its place.
                                    temporaryLiveRooms = JSON.parseArray(array.toJSONString(),
                                            LiveSearch.class);
                                    // Page 1 replaces the shown results and later pages append to
                                    // them, so 20 rows on page 1 followed by 5 on page 2 gives 25
                                    // rows.
                                    if (page == 1) {
                                        liveRooms.clear();
                                        adapter.notifyDataSetChanged();
                                    }
                                    liveRooms.addAll(temporaryLiveRooms);
                                    adapter.notifyDataSetChanged();
                                    if (null != emptyView && null != frgSearchListview) {
                                        if (liveRooms.size() > 0) {
                                            frgSearchListview.setVisibility(View.VISIBLE);
                                            emptyView.setVisibility(View.GONE);
                                        } else {
                                            frgSearchListview.setVisibility(View.GONE);
                                            emptyView.setVisibility(View.VISIBLE);
                                        }
                                    }
                                    // A page of 20 or more suggests more data, so load-more is
                                    // switched on; a shorter page turns it off. For example, 20
                                    // items set isRe true, and a following page of 5 sets it back
                                    // to false.
                                    if (temporaryLiveRooms.size() >= 20) {
                                        if (!isRe) {
                                            frgSearchListview.enableAutoLoad(true);
                                            frgSearchListview.setLoadmoreVisible(true);
                                            isRe = true;
                                        }

                                    } else {
                                        if (isRe) {
                                            frgSearchListview.enableAutoLoad(false);
                                            frgSearchListview.setLoadmoreVisible(false);
                                            isRe = false;
                                        }
                                    }
                                }
                            }
                            break;
                        case -1:
                            if (loadingDlg != null) {
                                loadingDlg.dismiss();
                            }
                            frgSearchListview.finishLoading();
                            // This undoes onLoad's increment, so the next load asks for the same
                            // page again; page never drops below 1.
                            if (page > 1) {
                                page--;
                            }
                            break;
                    }
                }
            };
        }

        if (onEditorActionListener == null) {
            onEditorActionListener = new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // 3 is EditorInfo.IME_ACTION_SEARCH. Returning true for every action marks all
                    // editor actions as handled.
                    if (3 == actionId) {
                        //3  点击搜索按钮
                        KeyboardUtil.hideKeyboard(mainView);
                        if (TextUtils.isEmpty(searchEt.getText().toString())) {
                            ToastUtil.show("请输入搜索内容");
                        } else {
                            loadingDlg = new LoadingDlg();
                            loadingDlg.setActivity(getActivity());
                            loadingDlg.show(getFragmentManager(), "loading");
                            // A new search always restarts at page 1, which makes the handler
                            // clear the old results.
                            page = 1;
                            searchLive(searchEt.getText().toString(), page);
                        }
                    }
                    return true;
                }
            };
        }
        searchEt.setOnEditorActionListener(onEditorActionListener);
    }

    private static InputMethodManager manager;

    //搜索直播列表
    private void searchLive(final String searchStr, final int page) {
        // Any exception leaves result null and is posted as message -1; otherwise result.object
        // goes out as message 0, and the handler casts it to JSONObject.
        AsyncExecutor.doInBackground(new Runnable() {
            @Override
            public void run() {
                Result result = null;
                try {
                    result = AppHttpRequest.searchuser(searchStr,page);
                } catch (Exception e) {
                    Log.e(TAG, "-----Exception-----" + e.getMessage());
                }
                if (result != null) {
                    HandlerUtil.sendMessage(handler, 0, 0, 0, result.object);
                } else HandlerUtil.sendEmptyMessage(handler, -1);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        // Drops pending search results and any delayed finish posted by onLeftClicked.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onLoad(PullableListView listView) {
        // The page is incremented before the request; the handler's -1 branch decrements it if the
        // request fails.
        page++;
        Log.e("page", "" + page);
        // The query is the box's current text, so each further page uses whatever the box holds
        // when onLoad runs.
        searchLive(searchEt.getText().toString(), page);
    }

    @Override
    public boolean onLeftClicked() {
        KeyboardUtil.hideKeyboard(rootView);
        // Finishing waits 100 ms after the keyboard is hidden; returning true marks the left click
        // as handled.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                act.finishSelf();
            }
        }, 100);
        return true;
    }


    private void hideInput(Context context) {
        if (manager == null) {
            manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        }
        manager.hideSoftInputFromWindow(((Activity) context).getCurrentFocus().getWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS);
    }

}
