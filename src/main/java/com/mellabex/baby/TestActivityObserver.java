/*
 * Logs every long-connection message it receives; on type "MSG_TYPE_ERROR_TOKEN" it shows msg as a
 * toast and opens LoginFrg from the held activity.
 */
package com.mellabex.baby;

import android.util.Log;

import com.zalvonix.honey.biz.ActivitySwitcher;
import com.zalvonix.honey.frg.auth.LoginFrg;
import com.zalvonix.honey.util.ToastUtil;

class TestActivityObserver implements Observer
{
	final TestActivity activity;

	TestActivityObserver(TestActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void update(String type, String msg)
	{
		Log.d("TestActivity", "收到长连接消息,type:" + type + "内容:" + msg);
		// type must be non-null, as equals is called on it.
		if (type.equals("MSG_TYPE_ERROR_TOKEN"))
		{
			ToastUtil.show(msg);
			ActivitySwitcher.startFragment(activity, LoginFrg.class);
		}
	}
}
