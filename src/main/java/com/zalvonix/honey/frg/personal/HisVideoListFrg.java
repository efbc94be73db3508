/*
 * Shows one user's videos, where that user's profile arrives as JSON in the fragment arguments.
 * onCreate parses the profile, and onCreateView binds the list and attaches an adapter over an
 * empty list. onViewCreated then asks VideoListLoader for the videos. On success the returned list
 * replaces the contents of the shared videoList and the adapter redraws; on failure the reason is
 * shown as a toast.
 */
package com.zalvonix.honey.frg.personal;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.zalvonix.honey.adapter.VideoListAdapter;
import com.zalvonix.honey.bean.UserInfo;
import com.zalvonix.honey.bean.VideoVO;
import com.zalvonix.honey.frg.TitleFragment;
import com.zalvonix.honey.loader.base.AbsLoader;
import com.zalvonix.honey.loader.user.VideoListLoader;
import com.zalvonix.honey.model.VideoListInBody;
import com.zalvonix.honey.util.ToastUtil;
import com.branero.app.baby.R;

import java.util.ArrayList;

public class HisVideoListFrg extends TitleFragment {
    @Bind(R.id.list_video)
    ListView list_video;

    //数据源
    private ArrayList<VideoVO> videoList;
    private VideoListAdapter adapter;

    /**
     * Parsed from the "base_info" argument in onCreate; init and load both read it, so that
     * argument must be present and parse to a UserInfo.
     */
    private UserInfo userInfo;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String baseInfo = getArguments().getString("base_info");
        userInfo = JSON.parseObject(baseInfo, UserInfo.class);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frg_his_video_list, container, false);
        ButterKnife.bind(this, rootView);

        init();

        return rootView;
    }

    private void init() {
        act.setNaviTitle(userInfo.getNickname() + "的视频");

        // The adapter keeps this exact list instance, so fillData changes its contents in place
        // rather than assigning a new list.
        videoList = new ArrayList<>();
        adapter = new VideoListAdapter(getContext(), videoList, act, new VideoListAdapter.VideoCellListener() {
            @Override
            public void postPhoto(String uuid, int position) {
            }
        });

        list_video.setAdapter(adapter);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        load();
    }

    private void load() {
        int uuid = userInfo.getUid();
        // The same uid is passed as both the first and second argument of loadVideoList.
        new VideoListLoader().loadVideoList(uuid, uuid, new AbsLoader.RespReactor<VideoListInBody>() {
            @Override
            public void succeed(VideoListInBody body) {
                fillData(body);
            }

            @Override
            public void failed(String code, String reason) {
                ToastUtil.show(reason);
            }
        });
    }

    private void fillData(VideoListInBody body) {
        ArrayList<VideoVO> list = body.getVideoList();

        // Clearing before addAll makes each successful load replace the earlier rows instead of
        // appending to them.
        videoList.clear();
        videoList.addAll(list);
        adapter.notifyDataSetChanged();
    }
}
