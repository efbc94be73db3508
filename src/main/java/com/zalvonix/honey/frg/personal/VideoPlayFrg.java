/*
 * Plays a single video passed in as JSON. onCreate parses the "video_vo" argument into a VideoVO.
 * onCreateView finds the VideoView, sets the title from the nickname and starts playing the video
 * URL. When playback ends, the screen presses back to close itself. init must run before
 * startVideo because it prepares the uri that startVideo plays.
 */
package com.zalvonix.honey.frg.personal;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.VideoView;

import com.alibaba.fastjson.JSON;
import com.zalvonix.honey.bean.VideoVO;
import com.zalvonix.honey.frg.TitleFragment;
import com.branero.app.baby.R;

public class VideoPlayFrg extends TitleFragment {
    private String voJson;
    private VideoVO vo;
    private VideoView videoView;
    private Uri uri;
    private String url;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments must hold "video_vo", and it is parsed here because onCreateView reads its
        // nickname and URL.
        voJson = getArguments().getString("video_vo");
        vo = JSON.parseObject(voJson, VideoVO.class);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frg_video_play, container, false);
        videoView = (VideoView) rootView.findViewById(R.id.video_view);
        init();
        startVideo();
        return rootView;
    }

    private void init() {
        act.setNaviTitle(vo.getNickname() + "的视频");
        url = vo.getVideoUrl();
        uri = Uri.parse(url);
    }

    private void startVideo() {
        videoView.setVideoURI(uri);
        videoView.start();
        // When the video reaches its end, the screen closes through the activity's back handling.
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                act.onBackPressed();
            }
        });
    }
}
