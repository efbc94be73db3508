/*
 * Extends InBody with a total count and a list of Visit entries. Fastjson binds the count to
 * total_row, while the list keeps the default user_list key.
 */
package com.zalvonix.honey.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.zalvonix.honey.bean.Visit;
import com.zalvonix.honey.model.base.InBody;

import java.util.ArrayList;

public class VisitListInBody extends InBody {
	@JSONField(name="total_row")
	private String total_num;
	private ArrayList<Visit> user_list;
	public String getTotal_num() {
		return total_num;
	}

	public void setTotal_num(String total_num) {
		this.total_num = total_num;
	}

	public ArrayList<Visit> getUser_list() {
		return user_list;
	}

	public void setUser_list(ArrayList<Visit> user_list) {
		this.user_list = user_list;
	}


}
