/*
 * Extends OutBody with an int user id, a String video id and an image URL. The annotated accessor
 * pairs map them to user_uuid, video_uuid and image_url.
 */
package com.zalvonix.honey.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.zalvonix.honey.model.base.OutBody;

public class VideoPhotoChangeOutBody extends OutBody {

	/**
	 * Is an int, while the video id and the image URL are Strings, so the user_uuid value goes out
	 * as a JSON number.
	 */
	private int userUuid;
	private String videoUuid;
	private String imageUrl;

	@JSONField(name="user_uuid")
	public int getUserUuid() {
		return userUuid;
	}

	@JSONField(name="user_uuid")
	public void setUserUuid(int userUuid) {
		this.userUuid = userUuid;
	}

	@JSONField(name="video_uuid")
	public String getVideoUuid() {
		return videoUuid;
	}

	@JSONField(name="video_uuid")
	public void setVideoUuid(String videoUuid) {
		this.videoUuid = videoUuid;
	}

	@JSONField(name="image_url")
	public String getImageUrl() {
		return imageUrl;
	}

	@JSONField(name="image_url")
	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

}
