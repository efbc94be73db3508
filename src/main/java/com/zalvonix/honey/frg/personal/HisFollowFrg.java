/*
 * Shows the users that another user follows, fetched with one request once the view exists.
 * onCreate reads the user id from the arguments. onCreateView inflates and binds the views and
 * fills the empty-state panel. onViewCreated then starts load on a background thread. A successful
 * reply is posted to handler, which parses the info array on the handler's thread and either fills
 * the list or shows the empty panel.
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

public class HisFollowFrg extends TitleFragment {
    private static final String TAG="－－－－HisFollowFrg";
    @Bind(R.id.list_hisfollow)
    ListView list_hisfollow;
    @Bind(R.id.no_person_hisfollow)
    ViewGroup group;
    private MyFollowAdapter adapter;
    private ArrayList<FollowerInfo> followerList;
    /**
     * Taken from the "user_uuid" argument in onCreate, so the fragment must be created with
     * arguments; Bundle.getInt gives 0 when the key is missing.
     */
    private int userid;

    @Override
    public int getTitleId() {
        return R.string.his_follow;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        userid = getArguments().getInt("user_uuid");

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frg_hisfollow, container, false);
        // Binding must come before init, because initNoPerson reads group.
        ButterKnife.bind(this, rootView);

        init();

        return rootView;
    }

    private void init(){
        initNoPerson();
    }

    /**
     * Sets the image and text of the empty-state layout held in group; handler later decides
     * whether that panel is visible.
     */
    private void initNoPerson(){
        ((ImageView)group.findViewById(R.id.image)).setImageResource(R.mipmap.my_favorite_no_favorite1);
        ((TextView)group.findViewById(R.id.text_text)).setText(R.string.follow_no_person_text);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Loading starts only after the views are bound, so handler can use list_hisfollow and
        // group when the reply arrives.
        load();
    }

    private void load(){
        AsyncExecutor.doInBackground(new Runnable() {
            @Override
            public void run() {
                try {
                    Result result = AppHttpRequest.follower(userid, 1, 1);
                    // Only a reply with result_errno 200 reaches handler; any other reply or an
                    // exception is just logged, leaving the list and panel as they were.
                    if(result != null && result.result_errno == 200){
                        HandlerUtil.sendMessage(handler, 0, 0, 0,  result.object);
                    }
                } catch (Exception e) {
                    Log.e(TAG, "-----Exception-----"+e.getMessage());
                }
            }
        });
    }

    /**
     * A Handler built with no arguments uses the looper of the thread that creates the fragment,
     * so handleMessage and its view updates run on that thread, not on the background task.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 0:
                    JSONObject jsonObject = (JSONObject) msg.obj;
                    JSONArray jsonArray = jsonObject.getJSONArray("info");
                    Log.e(TAG, ""+jsonArray);
                    // The array is turned back into JSON text so fastjson can map each element to
                    // a FollowerInfo.
                    followerList = (ArrayList<FollowerInfo>) JSON.parseArray(jsonArray.toJSONString(), FollowerInfo.class);
                    Log.e(TAG, ""+String.valueOf(followerList));
                    // A non-empty list goes to the adapter and hides the panel; an empty list
                    // shows the panel and leaves any earlier adapter rows in place.
                    if(!ListUtil.isEmpty(followerList)){
                        fillData(followerList);
                        group.setVisibility(View.GONE);
                    }else{
                        group.setVisibility(View.VISIBLE);
                    }
                    break;
            }
        }
    };

    /**
     * Creates the adapter on the first call and reuses it with new data afterwards; setAdapter
     * runs each time, so the list always reads the current adapter.
     */
    private void fillData(ArrayList myFollow) {
         if(adapter!=null){
            adapter.setData(myFollow);
        }else{
            adapter=new MyFollowAdapter(myFollow);
        }

        list_hisfollow.setAdapter(adapter);
    }
}
