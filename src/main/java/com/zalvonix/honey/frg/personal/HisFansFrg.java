/*
 * Lists the fans of the user whose ID arrives as "user_uuid" in the arguments. Once the view is
 * created, load fetches the list in the background through AppHttpRequest.follower. A reply with
 * result_errno 200 goes to handler as message 0, carrying the reply object. handleMessage reads
 * the "info" array into FollowerInfo items and either shows them through MyFollowAdapter or
 * reveals the group holding the empty-state image and text.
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
import android.widget.ImageView;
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
import com.zalvonix.honey.frg.TitleFragment;
import com.zalvonix.honey.util.ListUtil;
import com.mellabex.baby.HandlerUtil;
import com.branero.app.baby.R;

import java.util.ArrayList;

/**
 * 他人粉丝页面
 */
public class HisFansFrg extends TitleFragment {
    private static final String TAG = "－－－－HisFansFrg" ;
    @Bind(R.id.list_hisfans)
    ListView list_hisfans;   //他的粉丝列表
    /**
     * Reuses the follow-list adapter. It is created on the first data and updated through setData
     * afterwards.
     */
    private MyFollowAdapter adapter;//使用关注列表的适配器
    private ArrayList<FollowerInfo> fansList; //他的粉丝Array
    private int userid;
    @Bind(R.id.no_person_hisfollow)
    ViewGroup group;


    @Override
    public int getTitleId() {
        return R.string.his_fans;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userid= getArguments().getInt("user_uuid");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frg_hisfans, container, false);
        ButterKnife.bind(this, rootView);
        init();

        return rootView;
    }

    //初始化
    private void init() {
        initNoPerson();
    }

    /**
     * 初始化没有粉丝的时候的页面
     */

    private void initNoPerson() {
        // Sets the empty-state image and text inside group. handleMessage decides whether group is
        // shown.
        ImageView image = (ImageView) group.findViewById(R.id.image);
        image.setImageResource(R.mipmap.my_favorite_no_favorite1);
        TextView tv_no_person = (TextView) group.findViewById(R.id.text_text);
        tv_no_person.setText(R.string.hisfans_no_person_text);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        load();
    }

    //加载
    private void load(){
        AsyncExecutor.doInBackground(new Runnable() {
            @Override
            public void run() {
                try {
                    Result result =
                            AppHttpRequest.follower(userid,2,1);
                    // Only a non-null result with result_errno 200 reaches the handler. Any other
                    // reply leaves the list untouched, and so does a thrown exception, which is
                    // logged under TAG.
                    if(result!=null&&result.result_errno==200){
                        HandlerUtil.sendMessage(
                                handler,0,0,0,result.object
                        );
                    }
                }catch (Exception e){
                    Log.e(TAG ,"-----Exception-----" + e.getMessage());
                }
            }
        });
    }

    private void fillData(ArrayList myFollow) {

        if (adapter != null) {
            adapter.setData(myFollow);
        } else {
            adapter = new MyFollowAdapter(myFollow);
        }
        // The adapter is set on every fill, whether it was just created or just updated.
        list_hisfans.setAdapter(adapter);
    }


    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {


            switch (msg.what){
                case 0 :
                    JSONObject j = (JSONObject)msg.obj;

                    // Expects the reply object to be a JSONObject holding an "info" array. The
                    // array is re-serialized and then parsed into FollowerInfo beans.
                    JSONArray infoArray = j.getJSONArray("info");
                    fansList =
                            (ArrayList)JSON.parseArray(infoArray.toJSONString(),FollowerInfo.class);

                    // ListUtil.isEmpty decides what shows: entries fill the list and hide group,
                    // otherwise group is made visible.
                    if (!ListUtil.isEmpty(fansList)) {

                        fillData(fansList);
                        group.setVisibility(View.GONE);
                    }else{
                        group.setVisibility(View.VISIBLE);
                    }

                    break;

            }

        }
    };
}
