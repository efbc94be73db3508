/*
 * Receives the result of a WeChat payment and sends the user to a result screen. On each resume it
 * creates and registers an IWXAPI client and hands the launching intent to it with this activity
 * as handler, so the SDK calls back onReq or onResp. For payment responses, onResp picks a toast
 * and a success or failure fragment by errCode, then finishes the activity. onStart and onStop
 * report the activity's lifecycle to the application state monitor.
 */
package com.branero.app.baby.wxapi;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.blueware.agent.android.api.v2.TraceFieldInterface;
import com.blueware.agent.android.background.ApplicationStateMonitor;
import com.blueware.agent.android.instrumentation.Instrumented;
import com.zalvonix.honey.biz.ActivitySwitcher;
import com.zalvonix.honey.util.ToastUtil;
import com.zalvonix.honey.wallet.PayFailFrg;
import com.zalvonix.honey.wallet.PaySuccessFrg;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.branero.app.baby.R;

@Instrumented
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler, TraceFieldInterface {
	
	private static final String TAG = "WXPayEntryActivity";
	
    private IWXAPI api;
    @Override
    protected void onResume() {
    	super.onResume();
    	// The client is rebuilt on every resume, before handleIntent dispatches the launching
    	// intent to this handler, so api stays null until the first onResume.
    	api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", true);
        api.registerApp("YOUR_WX_APP_ID");
        api.handleIntent(getIntent(), this);
    }
    
	@Override
	public void onReq(BaseReq req) {
		
	}
	
	@Override
	public void onResp(BaseResp resp) {
		// 5: 微信支付结果
		if(resp.getType() == 5) {

			Log.i(TAG, "微信支付回调code" + resp.errCode);
			// Code 0 shows the success toast and opens PaySuccessFrg; -2 shows the cancel toast
			// and any other code the fail toast, both opening PayFailFrg. Every branch passes type
			// 0 and finishes this activity.
			switch (resp.errCode) {
			case 0:

				ToastUtil.show(R.string.errcode_wxpay_success);
				Bundle bundleSuccess = new Bundle();
				bundleSuccess.putInt("type", 0);
				ActivitySwitcher.startFragment(this, PaySuccessFrg.class, bundleSuccess);
				finish();
				break;
			case -2:
				ToastUtil.show(R.string.errcode_wxpay_cancel);
				Bundle bundleFailCancel = new Bundle();
				bundleFailCancel.putInt("type", 0);
				ActivitySwitcher.startFragment(this, PayFailFrg.class, bundleFailCancel);
				finish();
				break;
			default:
				ToastUtil.show(R.string.errcode_wxpay_fail);
				Bundle bundleFailFail = new Bundle();
				bundleFailFail.putInt("type", 0);
				ActivitySwitcher.startFragment(this, PayFailFrg.class, bundleFailFail);
				finish();
				break;
			}
		}
	}

	@Override

	protected void onStart() {
		super.onStart();
		ApplicationStateMonitor.getInstance().activityStarted();
	}

	@Override

	protected void onStop() {
		super.onStop();
		ApplicationStateMonitor.getInstance().activityStopped();
	}

}
