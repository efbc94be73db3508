/*
 * Chat input dialog for a live room that sends text either as a plain message through LiveImHelper
 * or, when the toggle is on, as a paid message posted over HTTP in the background. The constructor
 * inflates the layout and wires the toggle, the send button, the Enter key, and touch and layout
 * listeners on the root content. Both send paths share the empty-input toast and keep the keyboard
 * up. The dialog closes on a touch of the content or when the layout grows by more than a third of
 * the window height. setDialogEndListener must be called before the dialog can be dismissed.
 */
package com.zalvonix.honey.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.zalvonix.honey.AppHttpRequest;
import com.zalvonix.honey.AsyncExecutor;
import com.zalvonix.honey.Result;
import com.zalvonix.honey.biz.CurrentUser;
import com.zalvonix.honey.live.frg.PlayerGifFrg;
import com.zalvonix.honey.live.presenters.LiveImHelper;
import com.zalvonix.honey.util.StringUtil;
import com.mellabex.baby.HandlerUtil;
import com.rockerhieu.emojicon.EmojiconEditText;
import com.branero.app.baby.R;

import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Pattern;

public class InputTextMsgDialog extends Dialog implements View.OnLayoutChangeListener {

	private static final String TAG = InputTextMsgDialog.class.getSimpleName();
	public interface OnToggleButtonChangedListener{
		void onstatusChanged(boolean isChecked);
	}
	public interface OnDialogEndListener{
		void dialogMiss();
	}

	private Context mContext;
	private EmojiconEditText messageEt;
	private OnDialogEndListener onDialogEndListener;
	private RelativeLayout content;
	private ToggleButton danmuTb;
	private int screenHeight;
	private int keyHeight;

	private RelativeLayout rlDlg;
	private PlayerGifFrg playerFrg;
	private Handler mhandler;
	private String mroomid;
	private int mLastDiff = 0;
	private int heightDifference;
	private OnToggleButtonChangedListener onToggleButtonChangedListener;
	private LiveImHelper mLiveControlHelper;
	private String chatContent;
	private final  String reg = "[`~@#$%^&*()-_+=|{}':;,/.<>￥…（）—【】‘；：”“’。，、]";
	private Pattern pattern = Pattern.compile(reg);
	private Button sendBt;
	private  InputMethodManager imm;
	private  int msgType = 0;

	public InputTextMsgDialog(Context context, int Style, LiveImHelper liveControl,Handler mhandler,String roomId) {
		super(context, Style);
		this.mContext = context;
		this.mLiveControlHelper = liveControl;
		this.mhandler = mhandler;
		this.mroomid = roomId;
		this.playerFrg = new PlayerGifFrg();
		setContentView(R.layout.cell_live_input);
		screenHeight = getWindow().getDecorView().getRootView().getHeight();
		// keyHeight is the height jump that onLayoutChange treats as large enough to close the
		// dialog.
		keyHeight = screenHeight / 3;
		messageEt = (EmojiconEditText) findViewById(R.id.messageEt);
		sendBt=(Button) findViewById(R.id.sendBt);
		danmuTb=(ToggleButton) findViewById(R.id.danmuTb);
		imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);

		// The listener is read on each change, so one set later through
		// setOnToggleButtonChangedListener is seen by this handler.
		danmuTb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
										 boolean isChecked) {
				final OnToggleButtonChangedListener listener = onToggleButtonChangedListener;
				if(isChecked){
					messageEt.setHint("开启大喇叭，1金币/条");
					if (listener!=null){
						listener.onstatusChanged(true);
					}
				}else{
					messageEt.setHint("和大家说点什么");
					if (listener!=null){
						listener.onstatusChanged(false);
					}
				}
			}
		});
		sendBt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// With the toggle off, the text goes straight to LiveImHelper with type 1 and is
				// cleared at once. With it on, sendMsg posts it and the text is cleared only after
				// the server accepts it.
				if(messageEt.getText().length()>0){
					if(!danmuTb.isChecked()){
						mLiveControlHelper.sendTxtMsg(messageEt.getText().toString(), 1, 0, 0, 0);
						messageEt.setText("");
					}else {
						sendMsg(messageEt,InputTextMsgDialog.this.mhandler);
					}
					imm.showSoftInput(messageEt,InputMethodManager.SHOW_IMPLICIT);
				}else{
					Toast.makeText(mContext,"输入不能为空",Toast.LENGTH_LONG).show();
				}

			}
		});

		messageEt.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				boolean flag = false;
				// Only key-up is handled, so one Enter press sends once. Returning true consumes
				// Enter, so the field gets no newline from it.
				if (event.getAction() == KeyEvent.ACTION_UP) {
					switch (keyCode) {
						case KeyEvent.KEYCODE_ENTER:
							if(messageEt.getText().length()>0){
								if(!danmuTb.isChecked()){
									// Inside this branch the toggle is off, so the type passed is
									// always 1.
									mLiveControlHelper.sendTxtMsg(messageEt.getText().toString(),danmuTb.isChecked()?2:1, 0, 0, 0);
									messageEt.setText("");
								}else {
									sendMsg(messageEt,InputTextMsgDialog.this.mhandler);
								}
								imm.showSoftInput(messageEt,InputMethodManager.SHOW_IMPLICIT);
							}else{
								Toast.makeText(mContext,"输入不能为空",Toast.LENGTH_LONG).show();
							}
							flag=true;
							break;
						default:
							break;
					}
				}
				return flag;
			}
		});

		content = (RelativeLayout) findViewById(R.id.pwWhole);

		content.addOnLayoutChangeListener(InputTextMsgDialog.this);

		// Any touch on the root content closes the dialog. Returning false leaves the event
		// unconsumed.
		content.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				dismiss();
				return false;
			}
		});

	}

	private void sendMsg(EditText messageEt ,Handler handler) {

		chatContent = messageEt.getText().toString();
		// Runs of two or more newlines are removed before the emptiness check, so input made only
		// of such runs sends nothing.
		chatContent=chatContent.replaceAll("\\n{2,}", "");//去除多个连续的换行符
		if(!StringUtil.isEmpty(chatContent)){
			boolean isdanmu = danmuTb.isChecked();
			if(danmuTb.isChecked()){
				msgType = 1;
			}else{
				msgType = 2;
			}
			// The HTTP type is 2 when the toggle is on and 1 otherwise.
			livechat(CurrentUser.getInstance().getUid(), mroomid,isdanmu?2:1, messageEt.getText().toString(),handler);
		}

	}
	/**
	 * Runs the request off the UI thread. On errno 200 it passes what 14 for type 1, or 16
	 * otherwise, to the handler, along with msgType and the content. On 10017 it forwards
	 * result_msg. Any other errno, or a null result, does nothing, and exceptions are only logged.
	 */
	private void livechat(final int owneruid, final String roomid,final int type,final  String content,final Handler handler){
		AsyncExecutor.doInBackground(new Runnable() {

			@Override
			public void run() {
				try{

					Result mresult = AppHttpRequest.liveChat(owneruid, roomid, type, content);
					if(mresult != null){
						if(mresult.result_errno == 200){
							//如果是普通文本消息
							if(type==1){
								HandlerUtil.sendMessage(handler, 14, -1, msgType, content);
							}else{
								HandlerUtil.sendMessage(handler,16,-1,msgType,content);
							}
							// This code runs on a background thread, so the field is cleared
							// through post, which runs the change on the view's UI thread.
							messageEt.post(new Runnable() {
								@Override
								public void run() {
									messageEt.setText("");
								}
							});
						}else if(mresult.result_errno == 10017){
							HandlerUtil.sendMessage(handler, -1, -1,0, mresult.result_msg);
						}
					}
				} catch (Exception e) {
					Log.e(TAG,"-----Exception-----"+e.getMessage());
				}
			}
		});
	}

	@Override
	public void dismiss() {
		super.dismiss();
		// The listener is called without a null check, so it must be set before any dismiss,
		// including one from a touch or a layout change.
		onDialogEndListener.dialogMiss();
	}

	@Override
	public void cancel() {

		super.cancel();
	}

	public void setDialogEndListener(OnDialogEndListener dialogEndListener) {
		onDialogEndListener = dialogEndListener;
	}

	public void setOnToggleButtonChangedListener(OnToggleButtonChangedListener onToggleButtonChangedListener){
		this.onToggleButtonChangedListener = onToggleButtonChangedListener;
	}

	@Override
	public void show() {
		super.show();
		// The keyboard is requested 500 ms after showing, and the timer cancels itself in run so
		// its thread ends after the single task.
		final Timer timer = new Timer();
		timer.schedule(new TimerTask(){
			@Override
			public void run(){
				timer.cancel();
				InputMethodManager inputManager = (InputMethodManager)messageEt.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
				inputManager.showSoftInput(messageEt, InputMethodManager.RESULT_UNCHANGED_SHOWN);
			}
		}, 500);
	}



	@Override
	public void onLayoutChange(View v, int left, int top, int right, int bottom,
							   int oldLeft, int oldTop, int oldRight, int oldBottom) {

		// Only a growth of the bottom edge larger than keyHeight dismisses. For example, with a
		// window height of 1920, keyHeight is 640, and a bottom moving from 1100 to 1920 (+820)
		// closes the dialog. Zero bottoms are ignored.
		if (oldBottom != 0 && bottom != 0 &&(bottom - oldBottom <= keyHeight)) {
		} else if (oldBottom != 0 && bottom != 0 &&(bottom - oldBottom > keyHeight)) {
			dismiss();
		}
	}
}
