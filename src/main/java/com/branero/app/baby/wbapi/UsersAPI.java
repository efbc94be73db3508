package com.branero.app.baby.wbapi;

import android.content.Context;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.net.WeiboParameters;

/**
 * Weibo user API: the profile of a user.
 */
public class UsersAPI extends AbsOpenAPI {

	private static final String SERVER_URL_PRIX = API_SERVER + "/users";

	public UsersAPI(Context context, String appKey, Oauth2AccessToken accessToken) {
		super(context, appKey, accessToken);
	}

	/**
	 * Asks for the profile of the user uid; the answer is the user's JSON, read by User.parse.
	 */
	public void show(long uid, RequestListener listener) {
		WeiboParameters params = new WeiboParameters(mAppKey);
		params.put("uid", uid);
		requestAsync(SERVER_URL_PRIX + "/show.json", params, "GET", listener);
	}
}
