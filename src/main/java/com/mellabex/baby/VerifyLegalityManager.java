/*
 * Parses a raw server response and turns it into a Result based on its "ret" status. On 200, the
 * "data" object's code, desc and the object itself are copied into the Result. On 400, 201 and 500
 * a "MSG_TYPE_ERROR_TOKEN" notice with a fixed text goes through OutLiveRoomMessageCenter, and the
 * Result keeps its defaults.
 */
package com.mellabex.baby;

import android.util.Log;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.zalvonix.honey.Result;

/**
 * 验证合法性
 *
 */
public class VerifyLegalityManager {
	private static final String TAG = "VerifyLegalityManager";
	/**常量*/
	public static final String ERROR_TOKEN_PARAM = "ERROR_TOKEN_PARAM";//非法参数
	private static VerifyLegalityManager instance = null;
	private boolean isLogin = true;//是否需要登录
	
	public static VerifyLegalityManager getInstance(){
		if (instance == null) {
			instance = new VerifyLegalityManager();
		}
		return instance;
	}
	
	/**
	 * 验证token数据合法性
	 */
	public Result checkDataIntegrity(String outRespose){
		// Other "ret" values fall through, returning this Result untouched.
		Result result = new Result();
		JSONObject jsonObject = null;
		try {
			jsonObject = (JSONObject) JSONObject.parse(outRespose);
			Log.i("onSuccess============",String.valueOf(jsonObject));
			JSONObject result_obj = null;
			if(jsonObject != null){				
				int result_errno = jsonObject.getInteger("ret");		
				String result_msg = jsonObject.getString("msg");
				if (result_errno == 200){
					result_obj = jsonObject.getJSONObject("data");
					int result_errno1 = result_obj.getInteger("code");		
					String result_msg1 = result_obj.getString("desc");
					result.result_errno = result_errno1;
					result.result_msg = result_msg1;
					result.object = result_obj;
				}else if (result_errno == 400){
					LoginOff("业务参数错误");		
				}else if (result_errno == 201){
					LoginOff("您的帐号已在其他设备上登录,请重新登陆");
					// result_obj is still null on this path, so the object stays null.
					result.object = result_obj;
				}else if (result_errno == 500){
					LoginOff("数据库连接失败");
				}
				
			}	
		} catch (JSONException e) {
			// A parse failure reports errno 10000 with the parser's message.
			result.result_errno = 10000;
			result.result_msg = e.getMessage();
		}
		return result;
	}
	
	/**
	 * 通知下线
	 */
	private void LoginOff(String msg){
		String type = "MSG_TYPE_ERROR_TOKEN";
		OutLiveRoomMessageCenter.getInstance().notifyObservers(type, msg);
	}
}
