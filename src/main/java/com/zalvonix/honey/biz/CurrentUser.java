/*
 * Holds the logged-in user's session as a process-wide singleton: uid, token and tlssig are read
 * from AppSharedPrefs when the instance is created, and each setter writes the new value back
 * there. The profile is loaded lazily: fetchBasicInfo reports success at once if a profile is
 * held, otherwise reloadBasic fetches it on a background thread. logout clears the stored
 * credentials and the profile; cid lives in memory only.
 */
package com.zalvonix.honey.biz;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zalvonix.honey.AppHttpRequest;
import com.zalvonix.honey.AsyncExecutor;
import com.zalvonix.honey.Result;
import com.zalvonix.honey.bean.UserInfo;
import com.zalvonix.honey.util.StringUtil;
import com.mellabex.baby.AppSharedPrefs;

public class CurrentUser {

	private static final String TAG = "CurrentUser";
	private static CurrentUser instance;


	public interface LoadUserInfoListener {
		void succeed();
		void failed(String reason);
	}

	private CurrentUser() {
	}

	/**
	 * Created on first call; the credential fields are read from preferences at that moment.
	 */
	public static CurrentUser getInstance() {
		if (instance == null) {
			instance = new CurrentUser();
		}
		return instance;
	}

	private int uid = AppSharedPrefs.getUid();
	private String token = AppSharedPrefs.getToken();
	private String tlssig = AppSharedPrefs.getTlssig();
	private UserInfo userInfo;
	private String cid;

	/**
	 * Never returns null: with no profile loaded it installs an empty UserInfo, after which
	 * fetchBasicInfo reports success without loading.
	 */
	public UserInfo getUserInfo()
	{
		if (userInfo == null)
		{
			userInfo = new UserInfo();
			setUserInfo(userInfo);
		}
		return userInfo;
	}

	public void setUserInfo(UserInfo userInfo)
	{
		this.userInfo = userInfo;
	}

	/**
	 * Checks only whether a profile object is held, not whether it is filled in.
	 */
	public void fetchBasicInfo(LoadUserInfoListener listener) {
		if (userInfo != null)
			notifySucceed(listener);
		else
			reloadBasic(listener);
	}

	public void reloadBasic(final LoadUserInfoListener listener)
	{
		AsyncExecutor.doInBackground(new Runnable() {
			@Override
			public void run() {
				try {
					Result result = AppHttpRequest.myuserinfo(1);
					// Any other outcome, including a null result, is treated as an expired login.
					// The user is logged out and stored credentials cleared. Listeners are called
					// on the background thread. Exceptions are logged and reported through failed,
					// without logging the user out.
					if (result != null && result.result_errno == 200)
					{
						Log.d(TAG, result.object.toJSONString());
						JSONObject jsonObject = result.object.getJSONObject("info");
						UserInfo userInfo = JSON.parseObject(jsonObject.toString(), UserInfo.class);
						// The VIP expiry is written to preferences before the held profile is
						// replaced.
						AppSharedPrefs.setVipExpiretime(userInfo.getVip_expiretime());
						CurrentUser.this.setUserInfo(userInfo);
						notifySucceed(listener);
					}
					else
					{
						CurrentUser.this.logout();
						notifyFailed(listener, "登录过期，请重新登录");
					}
				} catch (Exception e) {
					Log.e(TAG, String.valueOf(e.getMessage()), e);
					notifyFailed(listener, "获取用户信息失败");
				}
			}
		});
	}

	/**
	 * The setters write through to preferences, so the logged-out state outlasts a restart; cid is
	 * left as it was.
	 */
	public void logout() {
		setUid(0);
		setToken(null);
		setTlssig(null);
		userInfo = null;
	}

	public int getUid() {
		return uid;
	}

	public CurrentUser setUid(int uid) {
		this.uid = uid;
		AppSharedPrefs.setUid(uid);
		return this;
	}

	/**
	 * Needs both a positive uid and a non-empty token; after logout uid is 0, so this is false
	 * whatever the token.
	 */
	public boolean isLogin() {
		return uid > 0 && !StringUtil.isEmpty(token);
	}

	public String getToken() {
		return token;
	}

	public CurrentUser setToken(String token) {
		this.token = token;
		AppSharedPrefs.setToken(token);
		return this;
	}

	public String getTlssig() {
		return tlssig;
	}

	public void setTlssig(String tlssig)
	{
		this.tlssig = tlssig;
		AppSharedPrefs.setTlssig(tlssig);
	}

	public String getCid() {
		return cid;
	}

	public CurrentUser setCid(String cid) {
		this.cid = cid;
		return this;
	}

	/**
	 * A null listener is allowed and skipped.
	 */
	private void notifySucceed(LoadUserInfoListener listener) {
		if (listener != null)
			listener.succeed();
	}

	private void notifyFailed(LoadUserInfoListener listener, String reason) {
		if (listener != null)
			listener.failed(reason);
	}

}
