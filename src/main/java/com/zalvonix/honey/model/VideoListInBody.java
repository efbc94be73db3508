/*
 * Extends InBody with a list of VideoVO entries, bound to the video_list key through the
 * annotations on both accessors.
 */
package com.zalvonix.honey.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.zalvonix.honey.bean.VideoVO;
import com.zalvonix.honey.model.base.InBody;

import java.util.ArrayList;

public class VideoListInBody extends InBody {

	private ArrayList<VideoVO> videoList;

	@JSONField(name="video_list")
	public ArrayList<VideoVO> getVideoList() {
		return videoList;
	}

	@JSONField(name="video_list")
	public void setVideoList(ArrayList<VideoVO> videoList) {
		this.videoList = videoList;
	}

}
