/*
 * Describes one photo entry bound by fastjson, mapping its five string properties to snake_case
 * keys through JSONField on both getter and setter, while the boolean selection flag carries no
 * JSONField. The privilege fields are strings, so the marker value in their comments is compared
 * as text.
 */
package com.zalvonix.honey.bean;

import com.alibaba.fastjson.annotation.JSONField;

public class UserPhoto {
	private boolean isSelected;
	private String createDatetime;
	private String videoPrivilege;// 1是必须要
	private String photoUrl;
	private String photoUid;
	private String photoPrivilege;// 1是必须要

	@JSONField(name = "photo_url")
	public String getPhotoUrl() {
		return photoUrl;
	}

	@JSONField(name = "photo_url")
	public void setPhotoUrl(String photoUrl) {
		this.photoUrl = photoUrl;
	}

	@JSONField(name = "create_datetime")
	public String getCreateDatetime() {
		return createDatetime;
	}

	@JSONField(name = "create_datetime")
	public void setCreateDatetime(String createDatetime) {
		this.createDatetime = createDatetime;
	}

	@JSONField(name = "video_privilege")
	public String getVideoPrivilege() {
		return videoPrivilege;
	}

	@JSONField(name = "video_privilege")
	public void setVideoPrivilege(String videoPrivilege) {
		this.videoPrivilege = videoPrivilege;
	}

	@JSONField(name = "photo_privilege")
	public String getPhotoPrivilege() {
		return photoPrivilege;
	}

	@JSONField(name = "photo_privilege")
	public void setPhotoPrivilege(String photoPrivilege) {
		this.photoPrivilege = photoPrivilege;
	}

	/**
	 * photoUid is bound to the key photo_uuid; the Java name and the key differ, so a search by
	 * either name misses the other.
	 */
	@JSONField(name = "photo_uuid")
	public String getPhotoUid() {
		return photoUid;
	}

	@JSONField(name = "photo_uuid")
	public void setPhotoUid(String photoUid) {
		this.photoUid = photoUid;
	}

	public boolean isSelected() {
		return isSelected;
	}

	public void setIsSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}
}
