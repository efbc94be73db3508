/*
 * Receives a server reply as a JSON object, or an error number and message.
 */
package com.zalvonix.honey.live.control.live_state;

import com.alibaba.fastjson.JSONObject;

public interface IResult {
	void onSucc(JSONObject obj);
	void onFail(int errno, String errmsg);
}
