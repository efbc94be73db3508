/*
 * Shows a bottom popup with a message field, a send button and a toggle that picks the send type,
 * and reports show, hide and send to an InputInteract. The constructor builds the popup and
 * inflates its view once. show attaches the view, focuses the field and raises the keyboard, while
 * hide and every dismissal lower the keyboard. send reads the toggle and the text, and passes only
 * non-empty text to onSend.
 */
package com.zalvonix.honey.live.presenters.input_method;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.zalvonix.honey.util.KeyboardUtil;
import com.zalvonix.honey.util.ToastUtil;
import com.rockerhieu.emojicon.EmojiconEditText;
import com.branero.app.baby.R;

public class LiveInputMethod extends InputMethod {
    private View mRootView;
    private Context mContext;
    private PopupWindow mPopupWindow;
    private View mPopView;
    private InputInteract mInputListener;

    private ToggleButton danmuTb;
    private Button sendBt;
    private EmojiconEditText messageEt;

    /**
     * Builds the window and inflates its view once; nothing appears until show() attaches the
     * view.
     */
    public LiveInputMethod(Context context, View rootView, InputInteract inputListener) {
        mContext = context;
        mRootView = rootView;
        mInputListener = inputListener;
        initPopupWindow();
        initPopView();
    }

    private void initPopupWindow() {
        mPopupWindow = new PopupWindow(mContext);
        mPopupWindow.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        mPopupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable());
        // Focusable so the message field inside the popup can receive keyboard input.
        mPopupWindow.setFocusable(true);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Every dismissal, including outside touches and back, hides the keyboard and reports onHide.
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                KeyboardUtil.hideKeyboard(mRootView);
                mInputListener.onHide();
            }
        });
    }

    private void initPopView() {
        mPopView = LayoutInflater.from(mContext).inflate(R.layout.cell_live_input, null);
        // Touches that reach the popup's root view without being consumed by a child widget hide
        // the input; returning false leaves the event unconsumed.
        mPopView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hide();
                return false;
            }
        });
        danmuTb = (ToggleButton) mPopView.findViewById(R.id.danmuTb);
        sendBt = (Button) mPopView.findViewById(R.id.sendBt);
        messageEt = (EmojiconEditText) mPopView.findViewById(R.id.messageEt);
        // Only the hint changes here; send() reads the toggle's state itself when it chooses the
        // message type.
        danmuTb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    messageEt.setHint("开启大喇叭，1金币/条");
                } else {
                    messageEt.setHint("和大家说点什么");
                }
            }
        });
        sendBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                send();
            }
        });
        // Returns true for every action, so all editor actions are consumed, but only
        // IME_ACTION_SEND triggers a send.
        messageEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                if (EditorInfo.IME_ACTION_SEND == i) {
                    send();
                }
                return true;
            }
        });
    }

    @Override
    public void show() {
        // The same view is reused on each show, so text that was typed but not sent is still in
        // the field next time.
        mPopupWindow.setContentView(mPopView);
        mPopupWindow.showAtLocation(mRootView,Gravity.BOTTOM, 0, 0);
        final EmojiconEditText comment_edit = (EmojiconEditText) mPopView.findViewById(R.id.messageEt);
        comment_edit.requestFocus();
        KeyboardUtil.showKeyboard(mRootView);
        mInputListener.onShow();
    }

    /**
     * Either branch reports onHide exactly once: directly when the popup is not showing, otherwise
     * through the dismiss listener, which also hides the keyboard again.
     */
    @Override
    public void hide() {
        KeyboardUtil.hideKeyboard(mRootView);
        if (mPopupWindow.isShowing()) {
            // The dismiss listener reports onHide.
            mPopupWindow.dismiss();
        } else {
            mInputListener.onHide();
        }
    }

    /**
     * With the toggle on and the text hi, this calls onSend(DANMU_MSG, "hi") and clears the field.
     * With empty text it shows a toast, calls nothing and keeps the field as it is. The returned
     * value is 0 in every case.
     */
    @Override
    public int send() {
        int type;
        if (danmuTb.isChecked()) {
            type = LiveSendType.DANMU_MSG;
        } else {
            type = LiveSendType.TXT_MSG;
        }
        String message = messageEt.getText().toString();
        if (TextUtils.isEmpty(message)){
            ToastUtil.show("消息不能为空");
        } else {
            mInputListener.onSend(type,message);
            messageEt.setText("");
        }
        return 0;
    }
}
