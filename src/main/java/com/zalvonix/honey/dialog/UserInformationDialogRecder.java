/*
 * Adds a room ban button to the user information dialog. When uuid matches the current user's uid,
 * the button is greyed and disabled. Otherwise a click opens a confirmation dialog, and confirming
 * runs roomgag in the background. fillData later sets the button's label and enabled state from
 * the livechatban flag in the loaded user data.
 */
package com.zalvonix.honey.dialog;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.Bind;

import com.alibaba.fastjson.JSONObject;
import com.zalvonix.honey.AppHttpRequest;
import com.zalvonix.honey.AsyncExecutor;
import com.zalvonix.honey.Result;
import com.zalvonix.honey.biz.CurrentUser;
import com.zalvonix.honey.util.ToastUtil;
import com.branero.app.baby.R;

public class UserInformationDialogRecder extends UserInformationDialog {
	private String groupid;
	@Bind(R.id.bannedBt)
	Button bannedBt;
	
	
	
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater,@Nullable ViewGroup container,@Nullable Bundle savedInstanceState) {
		View content = super.onCreateView(inflater, container, savedInstanceState);
		// Only the else branch makes the button visible and clickable; the own-profile case keeps
		// its layout visibility and just looks grey and inert.
		if(CurrentUser.getInstance().getUid()==uuid){
			bannedBt.setTextColor(Color.parseColor("#666666"));
			bannedBt.setEnabled(false);
			bannedBt.setClickable(false);
		}else{
			bannedBt.setVisibility(View.VISIBLE);
			bannedBt.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					banned();
				}
			});
		}
		
		return content;
	}
    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            int what = msg.what;
        }
    };
	/**
	 * Sends the ban for userid off the main thread. Only errno 200 posts event 5, and any
	 * exception is logged and reported to the user with a short toast.
	 */
	private void roomgag(final int userid){

        AsyncExecutor.doInBackground(new Runnable() {
            @Override
            public void run() {
                try {
                    Result result = AppHttpRequest.bannedRoom(userid, 0);
                    if (result != null && result.result_errno == 200) {
                        sendHandlerEvt(5, null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.show("禁言失败");
                }
            }
        });
    }

	@Override
	protected void fillData(JSONObject jsonObject) {
		super.fillData(jsonObject);
		// Without the livechatban key the button keeps the state onCreateView gave it; a value
		// that can't be read as an int is only logged.
		if(jsonObject.containsKey("livechatban")){
			try {
				int livechatban = jsonObject.getIntValue("livechatban");
				// 1 means already banned, so the button gets a grey "banned" label and is
				// disabled; any other value restores the plain label and enables it.
				if(livechatban==1){
					bannedBt.setTextColor(Color.parseColor("#666666"));
					bannedBt.setText("已禁言");
					bannedBt.setEnabled(false);
				}else{
					bannedBt.setText("禁言");
					bannedBt.setEnabled(true);
				}
			}catch (Exception e){
				e.printStackTrace();
			}

		}
	}

	public void banned(){
		// Only the sure listener calls roomgag with uuid, so dismissing the warning about the
		// 24-hour chat ban sends nothing.
		ConfirmDialog dlg = new ConfirmDialog();
        dlg.setActivity(getActivity());
		
    	dlg.setDesc("你确定要禁言他?\n禁言后对方将24小时内不能在你的直播间聊天")
		.setSureLabel("确定")
		.setSureListener(new ConfirmDialog.SureListener() {
			@Override
			public void onSure() {
				roomgag(uuid);
			}
		}).show(getFragmentManager(), "banned");
         
	}
}
