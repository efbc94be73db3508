/*
 * Extends OutBody with an int user id, an item id and a count. The ids map to user_uuid and
 * item_uuid through their accessor annotations.
 */
package com.zalvonix.honey.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.zalvonix.honey.model.base.OutBody;

public class PropOutBody extends OutBody {

	private int userUid;
	private String itemUid;
	private String number;

	@JSONField(name="user_uuid")
	public int getUserUid() {
		return userUid;
	}

	@JSONField(name="user_uuid")
	public void setUserUid(int userUid) {
		this.userUid = userUid;
	}

	@JSONField(name="item_uuid")
	public String getItemUid() {
		return itemUid;
	}

	@JSONField(name="item_uuid")
	public void setItemUid(String itemUid) {
		this.itemUid = itemUid;
	}

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}

}
