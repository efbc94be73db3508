/*
 * Extends OutBody with an item id and a baby id, both Strings. They map to item_uuid and baby_uuid
 * through matching annotations on each accessor pair.
 */
package com.zalvonix.honey.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.zalvonix.honey.model.base.OutBody;

public class UseItemOutBody extends OutBody {

	private String itemUid;
	private String babyUid;

	@JSONField(name="item_uuid")
	public String getItemUid() {
		return itemUid;
	}

	@JSONField(name="item_uuid")
	public void setItemUid(String itemUid) {
		this.itemUid = itemUid;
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
