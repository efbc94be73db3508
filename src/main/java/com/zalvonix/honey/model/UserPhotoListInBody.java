/*
 * Extends InBody with a list of UserPhoto entries, mapped to the photo_list key by the annotations
 * on both accessors.
 */
package com.zalvonix.honey.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.zalvonix.honey.bean.UserPhoto;
import com.zalvonix.honey.model.base.InBody;

import java.util.ArrayList;

public class UserPhotoListInBody extends InBody {

	/**
	 * Is null until the setter runs, for example when the key is missing.
	 */
	private ArrayList<UserPhoto> photoList;

	@JSONField(name="photo_list")
	public ArrayList<UserPhoto> getPhotoList() {
		return photoList;
	}

	@JSONField(name="photo_list")
	public void setPhotoList(ArrayList<UserPhoto> photoList) {
		this.photoList = photoList;
	}

}
