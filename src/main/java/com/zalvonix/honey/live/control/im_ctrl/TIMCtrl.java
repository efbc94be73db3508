/*
 * Implements IMCtrl on the Tencent IM SDK. A caller logs in with imStart, then creates or joins a
 * group, attaches a message listener with imInitGrp, and finally leaves with imQuiteGrp and logs
 * out with imStop. Every SDK call is asynchronous, and its callback is turned into
 * IMFeedback.onSuccess or onFail. The id of a group created here is kept in mGrpId for getGrpId;
 * joined groups do not update it.
 */
package com.zalvonix.honey.live.control.im_ctrl;

import android.content.Context;
import android.util.Log;

import com.zalvonix.honey.biz.CurrentUser;
import com.zalvonix.honey.util.StringUtil;
import com.tencent.TIMCallBack;
import com.tencent.TIMConnListener;
import com.tencent.TIMConversation;
import com.tencent.TIMConversationType;
import com.tencent.TIMGroupManager;
import com.tencent.TIMManager;
import com.tencent.TIMMessageListener;
import com.tencent.TIMUser;
import com.tencent.TIMValueCallBack;
import com.tencent.openqq.IMSdkInt;

public class TIMCtrl extends IMCtrl {
	/**
	 * Local failure codes passed to IMFeedback.onFail instead of SDK codes. imInitGrp reports 1 on
	 * disconnect and 2 when Wi-Fi needs authentication.
	 */
	public final static int GRP_INIT_DISCONNECT = 1;
	public final static int GRP_INIT_WIFI_INVALID = 2;
	public final static int GRP_CREATE_FAILED = 3;
	public final static int GRP_CREATE_INIT_FAILED = 4;
	
	private String TAG = TIMCtrl.class.getName();
	
	private Context mContext;
	/**
	 * Set only when imCreateGrp succeeds; it stays null until then.
	 */
	private String mGrpId;
	
	public TIMCtrl(Context context) {
		mContext = context;
	}
	
	@Override
	public String getGrpId() {
		return mGrpId;
	}

	@Override
	public void imStart(String identifier, String tlssig, final IMFeedback fdbk) {
		TIMUser u = new TIMUser();
		u.setAccountType("YOUR_IM_ACCOUNT_TYPE");
		u.setAppIdAt3rd(Integer.toString(0));
		u.setIdentifier(identifier);
		
		//IMLogin
		TIMManager.getInstance().login(0,
				u, tlssig, new TIMCallBack() {
					@Override       
					public void onSuccess() {
						Log.e(TAG, "登录===成功" + IMSdkInt.get().getTinyId());

						if(fdbk != null) {
							fdbk.onSuccess();
						}
					}

					@Override
					public void onError(int i, String s) {
						Log.e(TAG, "登录===失败的错误码" + i + ", 错误的原因" + s);

						if(fdbk != null) {
							fdbk.onFail(i, s);
						}
					}
				});
	}

	@Override
	public void imStop() {
		TIMManager.getInstance().logout(new TIMCallBack() {
			@Override
			public void onError(int i, String s) {
				Log.d(TAG, "登出的错误码是：" + i + "  登出的错误是：" + s);
			}

			@Override
			public void onSuccess() {
				Log.d(TAG, "登出成功");
			}
		});
	}

	@Override
	public TIMConversation imInitGrp(String groupid, TIMMessageListener msgList, final IMFeedback fdbk) {
		TIMConversation currConvsn;
		
		if (msgList == null || fdbk == null) {
			Log.d("host_live", "imInitGrp null");
			return null;
		}
		
		currConvsn = TIMManager.getInstance().getConversation(TIMConversationType.Group, groupid);

        //设置消息监听
        TIMManager.getInstance().addMessageListener(msgList);
        
        // Connection events become feedback: a connect gives onSuccess, and a disconnect or Wi-Fi
        // login prompt gives onFail with GRP_INIT_DISCONNECT or GRP_INIT_WIFI_INVALID plus the
        // SDK's text or network name.
        TIMManager.getInstance().setConnectionListener(new TIMConnListener() {
            @Override
            public void onConnected() {
            	Log.d("host_live", "imInitGrp onConnected");
            	fdbk.onSuccess();
            }

            @Override
            public void onDisconnected(int code, String desc) {
            	Log.d("host_live", "imInitGrp onDisconnected");
				fdbk.onFail(GRP_INIT_DISCONNECT, desc);
            }

            @Override
            public void onWifiNeedAuth(String name) {
            	Log.d("host_live", "imInitGrp onWifiNeedAuth");
				fdbk.onFail(GRP_INIT_WIFI_INVALID, name);
            }
        });

        return currConvsn;
	}
	
	@Override
	public void imCreateGrp(final IMFeedback fdbk) {
		if (fdbk == null) {
			return;
		}
		
		int uid = CurrentUser.getInstance().getUid();
		// The group name is the current uid plus " group", for example uid 42 gives "42 group".
		TIMGroupManager.getInstance().createAVChatroomGroup(uid + " group", new TIMValueCallBack<String>() {
			@Override
			public void onSuccess(String s) {
				Log.d(TAG, "create group succ: " + s);
				// The SDK returns the new group's id, which is stored before the caller is
				// notified so that getGrpId already holds it inside onSuccess.
				mGrpId = s;

				fdbk.onSuccess();
			}

			@Override
			public void onError(int i, String s) {
				// On the 10025 path mGrpId is left unchanged, so getGrpId keeps its earlier value,
				// or null if none was set.
				Log.e(TAG, "createGroup i=" + i + "; s=" + s);
				// 错误码 10025 也按成功处理
				if (i == 10025) {
					fdbk.onSuccess();
				} else {
					fdbk.onFail(i, s);
				}
			}
		});
	}

	@Override
	public void imDeleteGrp(String groupid, final IMFeedback imFeedback) {
		if (imFeedback == null || StringUtil.isEmpty(groupid)) {
			return;
		}
		
		TIMGroupManager.getInstance().deleteGroup(groupid, new TIMCallBack() {
			@Override
			public void onError(int errCode, String errMsg) {
				imFeedback.onFail(errCode, errMsg);
			}

			@Override
			public void onSuccess() {
				imFeedback.onSuccess();
			}
		});
	}
	
	@Override
	public void imJoinGrp(final String grpid, final IMFeedback feedback) {
		// The join request text is "申请加入" followed by the id, for example "申请加入123". A null
		// feedback is allowed, and the result is then discarded.
		TIMGroupManager.getInstance().applyJoinGroup(grpid, "申请加入" + grpid, new TIMCallBack() {
			@Override
			public void onError(int code, String desc) {
				switch (code) {
				case 10013:
					// 错误码 10013 也按成功处理
					if (feedback != null) {
						feedback.onSuccess();
					}
					
					break;
					
				default:
					if (feedback != null) {
						feedback.onFail(code, desc);
					}
					break;
				}
			}

			@Override
			public void onSuccess() {
				if (feedback != null) {
					feedback.onSuccess();
				}
			}
		});
	}

	@Override
	public void imQuiteGrp(String groupid, TIMMessageListener msgList, final IMFeedback fdbk) {
		if (StringUtil.isEmpty(groupid)) {
			return;
		}
		
		// The listener is removed before the quit request, so messages for that listener stop
		// regardless of whether the quit succeeds.
		TIMManager.getInstance().removeMessageListener(msgList);
		TIMGroupManager.getInstance().quitGroup(groupid, new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
				if(fdbk != null) {
					fdbk.onFail(code, desc);
				}
            }

            @Override
            public void onSuccess() {
				if(fdbk != null) {
					fdbk.onSuccess();
				}
            }
        });
		
		// The local conversation is deleted right after the quit request is issued, without
		// waiting for its callback.
		TIMManager.getInstance().deleteConversation(TIMConversationType.Group, groupid);
	}
}
