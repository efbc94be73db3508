/*
 * Extends OutBody with a video URL and an image URL, mapped to video_url and image_url.
 */
package com.zalvonix.honey.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.zalvonix.honey.model.base.OutBody;

public class VideoOutBody extends OutBody {

	private String videoUrl;
	private String imgUrl;

	@JSONField(name="image_url")
	public String getImgUrl() {
		return imgUrl;
	}

	/**
	 * Returns this, so both URLs can be set in one chained expression.
	 */
	@JSONField(name="image_url")
	public VideoOutBody setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
		return this;
	}

	@JSONField(name = "video_url")
	public String getVideoUrl() {
		return videoUrl;
	}

	@JSONField(name = "video_url")
	public VideoOutBody setVideoUrl(String videoUrl) {
		this.videoUrl = videoUrl;
		return this;
	}

}
