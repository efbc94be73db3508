package com.branero.app.baby.wbapi;

import android.content.Context;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.net.WeiboParameters;

/**
 * 该类封装了解除用户授权相关接口。
 *
 */
public class LogoutAPI extends AbsOpenAPI {

	/**
	 * Revokes the grant on the Weibo server, not only locally.
	 */
	private static final String REVOKE_OAUTH_URL = "https://api.weibo.com/oauth2/revokeoauth2";

	/**
	 * 构造函数
	 * @param context Activity Context，不可为null
	 * @param appKey 应用程序的App Key
	 * @param accessToken 微博OpenAPI 访问令牌
	 */
	public LogoutAPI(Context context, String appKey, Oauth2AccessToken accessToken) {
		super(context, appKey, accessToken);
	}

	/**
	 * 注销，解除当前用户的授权。
	 * @param listener			异步请求回调接口
	 */
	public void logout(RequestListener listener) {
		WeiboParameters params = new WeiboParameters(mAppKey);
		// Returns at once; the outcome arrives only via listener, so logout is unfinished on
		// return.
		requestAsync(REVOKE_OAUTH_URL, params, "POST", listener);
	}
}
