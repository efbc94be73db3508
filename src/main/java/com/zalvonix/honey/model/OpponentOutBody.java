/*
 * Extends OutBody with an int user id and a String baby id. Fastjson writes and reads them as
 * user_uuid and baby_uuid, because each getter and setter pair carries the same @JSONField name.
 */
package com.zalvonix.honey.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.zalvonix.honey.model.base.OutBody;

public class OpponentOutBody extends OutBody {

	private int userUid;
	private String babyUid;

	/**
	 * Both accessors name the key, so reading and writing agree; renaming only one would make the
	 * two directions use different keys.
	 */
	@JSONField(name="user_uuid")
	public int getUserUid() {
		return userUid;
	}

	@JSONField(name="user_uuid")
	public void setUserUid(int userUid) {
		this.userUid = userUid;
	}

	@JSONField(name="baby_uuid")
	public String getBabyUid() {
		return babyUid;
	}

	@JSONField(name="baby_uuid")
	public void setBabyUid(String babyUid) {
		this.babyUid = babyUid;
	}
	
}
