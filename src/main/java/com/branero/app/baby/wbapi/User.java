package com.branero.app.baby.wbapi;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fields of a Weibo user profile that the login uses.
 */
public class User {

	/** Display name. */
	public String screen_name;
	/** Address of the profile picture. */
	public String profile_image_url;

	/**
	 * Returns null for an empty or non-JSON answer.
	 */
	public static User parse(String jsonString) {
		if (TextUtils.isEmpty(jsonString)) {
			return null;
		}
		try {
			JSONObject jsonObject = new JSONObject(jsonString);
			User user = new User();
			user.screen_name = jsonObject.optString("screen_name", "");
			user.profile_image_url = jsonObject.optString("profile_image_url", "");
			return user;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}
}
