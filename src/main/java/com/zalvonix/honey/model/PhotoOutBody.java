/*
 * Extends OutBody with an int user id and a photo URL string. Both go through fastjson as
 * user_uuid and photo_url, because each accessor pair is annotated with the same key.
 */
package com.zalvonix.honey.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.zalvonix.honey.model.base.OutBody;

public class PhotoOutBody extends OutBody {

	private int userUuid;
	private String photoUrl;

	@JSONField(name="user_uuid")
	public int getUserUuid() {
		return userUuid;
	}

	@JSONField(name="user_uuid")
	public void setUserUuid(int userUuid) {
		this.userUuid = userUuid;
	}

	@JSONField(name="photo_url")
	public String getPhotoUrl() {
		return photoUrl;
	}

	@JSONField(name="photo_url")
	public void setPhotoUrl(String photoUrl) {
		this.photoUrl = photoUrl;
	}

}
