package com.zalvonix.honey.frg;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalvonix.honey.AppHttpRequest;
import com.zalvonix.honey.AsyncExecutor;
import com.zalvonix.honey.Result;
import com.zalvonix.honey.util.ToastUtil;
import com.mellabex.baby.HandlerUtil;
import com.branero.app.baby.R;

public class FeedbackFrg extends TitleFragment {
    @Bind(R.id.feed_text)
    EditText etText;

    /**
     * Runs on the main thread after a submit attempt (what 0 is success, 1 is failure). isAlive
     * skips the toast and finishing once the fragment is gone.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (isAlive()) {
                if (msg.what == 0) {
                    ToastUtil.show("提交成功,谢谢反馈!");
                    act.finishSelf();
                } else {
                    ToastUtil.show("提交失败,请稍后重试");
                }
            }
        }
    };

    @Override
    public int getTitleId() {
        return R.string.feedback;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frg_personal_feedback, container, false);
        ButterKnife.bind(this, rootView);

        return rootView;
    }

    @OnClick(R.id.btn_commit)
    void commit() {
        final String text = etText.getText().toString();
        // Only empty input is rejected locally; whitespace-only text is still sent.
        if (TextUtils.isEmpty(text)) {
            ToastUtil.show("请输入内容");
            return;
        }
        // The network call runs off the main thread. Errno 200 posts success to the handler; other
        // results and exceptions post a failure message and leave the screen open.
        AsyncExecutor.doInBackground(new Runnable() {
            @Override
            public void run() {
                try {
                    Result result = AppHttpRequest.report(0, text);
                    if (null != result && result.result_errno == 200) {
                        HandlerUtil.sendEmptyMessage(handler, 0);
                    } else {
                        HandlerUtil.sendEmptyMessage(handler, 1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    HandlerUtil.sendEmptyMessage(handler, 1);
                }
            }
        });

    }

}
