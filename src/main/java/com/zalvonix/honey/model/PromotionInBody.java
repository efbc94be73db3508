/*
 * Extends InBody with a list of Promotion objects, which fastjson maps to the activity_list key
 * instead of the field name.
 */
package com.zalvonix.honey.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.zalvonix.honey.bean.Promotion;
import com.zalvonix.honey.model.base.InBody;

import java.util.ArrayList;

public class PromotionInBody extends InBody {

	/**
	 * Stays null until the setter is called, for example when the key is absent.
	 */
	private ArrayList<Promotion> promotions;

	@JSONField(name="activity_list")
	public ArrayList<Promotion> getPromotions() {
		return promotions;
	}

	@JSONField(name="activity_list")
	public void setPromotions(ArrayList<Promotion> promotions) {
		this.promotions = promotions;
	}

}
