/*
 * Number stepper with its own minus button, plus button and number field, inflated into itself
 * once XML inflation finishes. num follows the field: button taps move it by one with a floor of
 * 1, and typed text is parsed by a TextWatcher that forces any text starting with 0 back to 1.
 * Both paths report the new value to the optional OnNumChangeListener.
 */
package com.zalvonix.honey.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.zalvonix.honey.util.StringUtil;
import com.branero.app.baby.R;

public class AddAndSubView extends RelativeLayout {
	private Context mContext;
	private ImageButton addButton;
	private ImageButton subButton;
	private EditText editText;
	/**
	 * Last value accepted by the buttons or the watcher; getNum reads the field instead.
	 */
	private long num = 1;
	public AddAndSubView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// The child views exist only after this inflate, so setNum and getNum need onFinishInflate
		// to have run first.
		LayoutInflater.from(getContext()).inflate(R.layout.dlg_live_addsubgift,this);
		init_widget();
		setViewListener();

	}

	private void init_widget() {
		subButton=(ImageButton)findViewById(R.id.subBt);
		addButton=(ImageButton)findViewById(R.id.addBt);
		editText=(EditText)findViewById(R.id.numberEt);
		editText.setText("1");
	}
	public void setNum(int giftnum) {
		this.num = giftnum;
		editText.setText(String.valueOf(giftnum));
	}

	public long getNum() {
		// Parses the field text, so an empty field yields 0 even while num is still 1.
		return editText.length()!=0?Long.parseLong(editText.getText().toString()):0;
	}
	public Editable getText(){
		 return editText!=null?editText.getText():null;
	}
	public void setOnNumChangeListener(OnNumChangeListener onNumChangeListener){
		this.onNumChangeListener=onNumChangeListener;
	}

	private void setViewListener() {
		addButton.setTag("+");
		subButton.setTag("-");
		addButton.setOnClickListener(new OnButtonClickListener());
		subButton.setOnClickListener(new OnButtonClickListener());
		editText.addTextChangedListener(new OnTextChangeListener());
	}

	class OnTextChangeListener implements TextWatcher {
		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			String textstr = s.toString();
			// Setting "1" here runs this watcher again with "1", which parses normally, so the
			// listener hears 1 twice for one edit.
			if (textstr.equals("0") || textstr.startsWith("0")) {
				num=1;
				editText.setText("1");
				if(onNumChangeListener!=null){
					onNumChangeListener.onNumChange(AddAndSubView.this, num);
				}
				return;
			}
			if ( !StringUtil.isEmpty(textstr)) {
				long numint = Long.parseLong(textstr);
				if (numint >= 0) {
					// Keeps the cursor after the last digit.
					editText.setSelection(editText.getText().toString().length());
					num = numint;
					if(onNumChangeListener!=null){
						onNumChangeListener.onNumChange(AddAndSubView.this, num);
					}
				}
			}

		}
	}

	class OnButtonClickListener implements OnClickListener {
		@Override
		public void onClick(View v) {
			String oldnumstr = editText.getText().toString();
			// An empty field becomes "0"; that text passes through the watcher, which resets it to
			// "1", so a tap on an empty field leaves 1.
			if (StringUtil.isEmpty(oldnumstr)) {
				num = 0;
				editText.setText("0");
				return;
			}
			if (v.getTag().equals("+")) {
				num++;
				// num++ from Long.MAX_VALUE wraps to a negative value; the step is undone and a
				// toast is shown instead.
				if (num < 0) {
					num--;
					Toast.makeText(getContext(), "请输入一个大于0的数字", 0).show();
				} else {
					editText.setText(String.valueOf(num));
					if(onNumChangeListener!=null){
						onNumChangeListener.onNumChange(AddAndSubView.this, num);
					}
				}
			} else if (v.getTag().equals("-")) {
				num--;
				// At 1, minus drops to 0, is restored, and neither the text nor the listener
				// changes.
				if (num < 1) {
					num++;
				} else {
					editText.setText(String.valueOf(num));
					if(onNumChangeListener!=null){
						onNumChangeListener.onNumChange(AddAndSubView.this, num);
					}
				}
			}
		}
	}
	OnNumChangeListener onNumChangeListener;
	public interface OnNumChangeListener {
		void onNumChange(View v, long num);
	}
}
