/*
 * Drives the chat screen's bottom input bar: a text field capped at 420 characters, an emoji or
 * gift panel that swaps adapters, and three buttons wired by the view binder. Text reaches the
 * SendDelegate through prepareSend, which refuses empty input. Emoji picks are appended to the
 * field, while gift and action picks go straight to the delegate. Opening the gift panel shows a
 * progress view and starts loadGiftData, which asks the server in the background and posts results
 * to handler. Handler message 0 downloads png and then gif files before posting message 1, and
 * message 1 builds the gift adapter, shows the panel and stores the version.
 */
package com.zalvonix.honey.frg.chat;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.zalvonix.honey.AppHttpRequest;
import com.zalvonix.honey.AsyncExecutor;
import com.zalvonix.honey.Result;
import com.zalvonix.honey.adapter.ChatActionAdapter;
import com.zalvonix.honey.adapter.ChatGiftAdapter;
import com.zalvonix.honey.adapter.EmotionPanelAdapter;
import com.zalvonix.honey.bean.ActionVO;
import com.zalvonix.honey.bean.GiftLocal;
import com.zalvonix.honey.biz.EnumCenter;
import com.zalvonix.honey.biz.GiftManager;
import com.zalvonix.honey.util.KeyboardUtil;
import com.zalvonix.honey.util.ToastUtil;
import com.zalvonix.honey.widget.EmotionPanel;
import com.zalvonix.honey.widget.WatchableEmotionEditText;
import com.mellabex.baby.AppSharedPrefs;
import com.mellabex.baby.FaceTextUtil;
import com.mellabex.baby.FileUtil;
import com.mellabex.baby.HandlerUtil;
import com.mellabex.baby.LimitLengthUtil;
import com.mellabex.baby.MultipleDownloadTaskManager;
import com.branero.app.baby.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天页面底部切换面板控制类<br/>
 * 负责键盘收起、切换面板切换
 */
public class ChatInputController {

    private static final String TAG = "ChatInputController";

    /**
     * 代理发送
     */
    public interface SendDelegate {
        //发送文字
        void sendText(String text);

        //图片
        void sendImage();

        //送礼物
        void sendGift(GiftLocal gift);

        //系列互动
        void sendAction(EnumCenter.MsgType actionMsgType);
    }

    @Bind(R.id.input_panel)
    View pnlInput;

    @Bind(R.id.input_txt)
    WatchableEmotionEditText edtInput;

    @Bind(R.id.emotion_panel)
    EmotionPanel emotionPanel;

    @Bind(R.id.progressRl)
    RelativeLayout progressRl;


    //负责代理发送类
    private SendDelegate sender;
    /**
     * Caps the field at 420 characters, the same limit addEmoji checks before appending.
     */
    LimitLengthUtil limitLengthUtil;
    private final Activity act;

    /**
     * Id of the other chat party, only passed on to ChatActionAdapter.
     */
    private final int otherId;

    /**
     * Binding must come before initInputPanel, which dereferences edtInput and emotionPanel. The
     * handler field is built during construction on the calling thread's Looper, so construction
     * needs a thread with a Looper.
     */
    public ChatInputController(Activity act, int otherId, View view) {
        this.act = act;
        this.otherId = otherId;
        ButterKnife.bind(this, view);
        initInputPanel();
    }
    //=================================================================

    /**
     * 设置发送代理
     *
     * @param delegate 发送代理
     * @return 链式调用
     */
    public ChatInputController setSendDelegate(SendDelegate delegate) {
        // Until a delegate is set, action, gift and image requests are dropped, and typed text
        // stays in the field.
        this.sender = delegate;
        return this;
    }

    /**
     * 设置面板是否可用
     */
    public void setEnabled(boolean enable) {
        // View.setEnabled does not reach the panel's children, so the field and buttons keep their
        // own enabled state.
        pnlInput.setEnabled(enable);
    }

    /**
     * 配置可见性
     *
     * @param visibility 可见性
     */
    public void setVisibility(final int visibility) {
        pnlInput.setVisibility(visibility);
    }

    /**
     * 获取面板左上角的Y位置
     *
     * @return 左上角y位置
     */
    public int getViewTop() {
        // Relative to the panel's parent, and 0 before the first layout pass.
        return pnlInput.getTop();
    }

    //================Util方法【分割】=================================

    /**
     * 发送文字
     *
     * @param text 要发送的文字
     */
    private void sendText(String text) {
        if (sender != null) {
            // The field is cleared before the delegate runs and only when a delegate exists, so
            // with no delegate the text is kept.
            edtInput.setText("");
            sender.sendText(text);
        }
    }

    private void addEmoji(String emotion) {
        int len = edtInput.getText().length();
        // Example: with 418 characters and a 3-character emoji code, 421 exceeds 420 and nothing
        // is appended.
        if (len + emotion.length() <= 420) {
            edtInput.append(emotion);
            Spannable spanText = edtInput.getText();
            int afterAddLen = len + emotion.length();
            // If the field holds fewer characters than len plus the emoji after the append, for
            // example because its text watcher changed it, the cursor is left alone and the limit
            // toast is shown. Otherwise the cursor moves to just after the new emoji.
            if (afterAddLen <= edtInput.length()) {
                Selection.setSelection(spanText, len + emotion.length());
            } else {
                ToastUtil.show("输入内容已达到上限");
            }
        }
        // Runs whether or not the emoji was appended.
        emotionPanel.setSendEnabled(true);
    }

    private void prepareSend() {

        String text = edtInput.getText().toString();
        // Only an empty field is refused; whitespace-only text is still sent.
        if (TextUtils.isEmpty(text)) {
            ToastUtil.show("请输入消息内容");
        } else {
            sendText(text);
        }
    }

    //================初始化【分割】=================================

    /**
     * 初始化输入面板
     */
    private void initInputPanel() {
        limitLengthUtil = new LimitLengthUtil(edtInput, 420);
        limitLengthUtil.setMaxBeyond(new LimitLengthUtil.MaxBeyond() {
            @Override
            public void beyondEvent() {
                ToastUtil.show("输入内容已达到上限");
            }
        });
        edtInput.addTextChangedListener(limitLengthUtil);
        //输入键盘的监听事件
        edtInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (EditorInfo.IME_ACTION_SEND == actionId) {
                    prepareSend();
                }
                // Returning true consumes every editor action, not just send.
                return true;
            }
        });
        edtInput.setTouchWatcher(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // 输入框事件触发某些面板隐藏
                emotionPanel.animHide(true, null);
                // Returning false lets the touch go on to the field's normal handling.
                return false;
            }
        });
        emotionPanel.setSendListener(new EmotionPanel.SendListener() {
            @Override
            public void onSend() {
                prepareSend();
            }
        });
        // Each picked emoji goes through addEmoji, so the 420 cap applies to picks as well as
        // typing.
        emotionAdapter = new EmotionPanelAdapter(act, FaceTextUtil.getFaceTexts(), new EmotionPanelAdapter.PickListener() {
            @Override
            public void onPickEmotion(String emotion) {
                addEmoji(emotion);
            }
        });
        // Action picks skip the text field and hand only the action's message type to the
        // delegate.
        actionAdapter = new ChatActionAdapter(act, otherId, new ChatActionAdapter.PickListener() {
            @Override
            public void onPickAction(ActionVO action) {
                if (sender != null) {
                    sender.sendAction(action.getMsgType());
                }
            }
        });

    }

    //================配置表情,送礼物显示操作【分割】=================================

    @OnClick(R.id.input_emotion)
    void emotionClicked() {
        emotionPanel.showSend();
        // The panel's send button is enabled only when the field already holds text.
        emotionPanel.setSendEnabled(!TextUtils.isEmpty(edtInput.getText().toString()));
        shiftToPanel(emotionAdapter,EMOTION);
    }



    /**
     * Category codes for shiftToPanel. They are separate from handler's message codes, even though
     * those also use 0 and 1.
     */
    private static final int EMOTION = 0,GIFT =1;

    @OnClick(R.id.input_gift)
    void giftClicked() {
        emotionPanel.hideSend();
        // Resetting the flag lets the handler's fallback request from version 0 run once for this
        // press.
        fullGiftRequested = false;
        // giftAdapter may still be null here. The GIFT branch ignores the adapter argument and
        // builds the panel content from loaded data.
        shiftToPanel(giftAdapter,GIFT);
    }

    @OnClick(R.id.input_action)
    void actionClicked() {
        if(sender!=null ){
            sender.sendImage();
        }
    }

    /**
     * 切换显示截面
     */
    private void shiftToPanel(final PagerAdapter adapter,final int category) {
        // The keyboard is hidden in both branches before the panel changes.
        KeyboardUtil.hideKeyboard(edtInput);
        // A visible panel is animated out and its content is switched in the animation end
        // callback. A hidden one gets the same switch after a fixed 200 ms delay. EMOTION sets the
        // adapter and animates the panel in, while GIFT only shows progressRl and loads data,
        // leaving the showing to handler message 1.
        if (emotionPanel.getVisibility() == View.VISIBLE) {
            emotionPanel.animHide(false, new EmotionPanel.AnimListener() {
                @Override
                public void onAnimEnd() {
                    switch (category) {
                        case EMOTION:
                            emotionPanel.setAdapter(adapter);
                            emotionPanel.animShow(null);
                            break;
                        case GIFT:
                            progressRl.setVisibility(View.VISIBLE);
                            loadGiftData(AppSharedPrefs.getGiftVersion());
                            break;
                    }
                }
            });
        } else {
            emotionPanel.postDelayed(new Runnable() {
                @Override
                public void run() {
                    switch (category) {
                        case EMOTION:
                            emotionPanel.setAdapter(adapter);
                            emotionPanel.animShow(null);
                            break;
                        case GIFT:
                            progressRl.setVisibility(View.VISIBLE);
                            loadGiftData(AppSharedPrefs.getGiftVersion());
                            break;
                    }

                }
            }, 200L);
        }
    }



    //=================================================================
    private PagerAdapter emotionAdapter;
    private PagerAdapter giftAdapter;
    private PagerAdapter actionAdapter;
    // Set once the full gift list has been requested for the current gift button press.
    private boolean fullGiftRequested;


    /**
     * 发送面板隐藏操作
     */
    public void hideInput() {
        KeyboardUtil.hideKeyboard(edtInput);
        // Hides at once, without the animation used by animHide.
        emotionPanel.setVisibility(View.GONE);
    }


    /**
     * Messages from the background request are handled on the thread that built the controller, so
     * they may touch views.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Message 0 carries a fresh gift list in obj and its server version in arg1. The
                // version is held back until the files are downloaded.
                case 0:
                    int downLoadVersion = msg.arg1;
                    List<GiftLocal> list = (List<GiftLocal>) msg.obj;
                    loadResource(list, downLoadVersion);
                    break;
                case 1:
                    // arg1 is the version that is stored once gifts are shown.
                    int version = msg.arg1;
                    List<GiftLocal> giftLocals = GiftManager.getGifts();
                    // No gifts held, so the full list is requested again from version 0, once per press.
                    if (giftLocals == null) {
                        if (!fullGiftRequested) {
                            fullGiftRequested = true;
                            loadGiftData(0);
                        }
                    } else {
                        // A new adapter is built and the panel animated in on every message 1 that
                        // finds gifts. One press can therefore show the panel twice: first from
                        // the immediate message in loadGiftData, then after the server answer.
                        giftAdapter = new ChatGiftAdapter(act, giftLocals, new ChatGiftAdapter.PickListener() {
                            @Override
                            public void onPickGift(GiftLocal gift) {
                                if (sender != null) {
                                    sender.sendGift(gift);
                                }
                            }
                        });
                        emotionPanel.setAdapter(giftAdapter);
                        emotionPanel.animShow(null);
                        // Storing the version only here, once gifts are shown, means the next
                        // press sends this version to the server.
                        AppSharedPrefs.setGiftVersion(version);
                        progressRl.setVisibility(View.GONE);
                    }
                    break;
            }
        }
    };

    private void loadGiftData(final int giftversion) {
        // Posts message 1 with the stored version at once, so gifts already held by GiftManager
        // appear before the network answer.
        HandlerUtil.sendMessage(handler, 1, AppSharedPrefs.getGiftVersion(), 0, null);
        AsyncExecutor.doInBackground(new Runnable() {
            @Override
            public void run() {
                try {
                    Result commonResult = AppHttpRequest.giftData(giftversion);
                    // Responses without a desc key are ignored, and so is any exception. In that
                    // case progressRl stays visible unless the message above already hid it.
                    if (commonResult.object.containsKey("desc")) {
                        int gift_ver = commonResult.object.getJSONObject("info").getInteger("gift_ver");
                        // Example: a request with 3 and an answer of 5 with a list saves the list,
                        // parses it and posts message 0 with 5. An answer of 3 or lower posts
                        // message 1 with that version.
                        if (gift_ver > giftversion) {
                            if (commonResult.object.getJSONObject("info").containsKey("list")) {
                                JSONArray jsonArray = commonResult.object.getJSONObject("info").getJSONArray("list");
                                saveGiftData(jsonArray);
                                List<GiftLocal> list = JSON.parseArray(jsonArray.toJSONString(), GiftLocal.class);
                                HandlerUtil.sendMessage(handler, 0, gift_ver, 0, list);
                            }
                        } else {
                            HandlerUtil.sendMessage(handler, 1, gift_ver, 0, null);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Builds png and gif URL lists in gift order, then downloads them in two stages through the
     * shared MultipleDownloadTaskManager instance.
     */
    private void loadResource(List<GiftLocal> list, final int ver) {
        List<String> pngResourceList = new ArrayList<>();
        final List<String> gifResourceList = new ArrayList<>();
        for (GiftLocal giftLocal : list) {
            String value = GiftManager.getPngUrlById(giftLocal.getGift_id());
            pngResourceList.add(value);
            String gifValue = GiftManager.getGifUrlById(giftLocal.getGift_id());
            gifResourceList.add(gifValue);
        }
        final MultipleDownloadTaskManager multipleDownloadTaskManager = MultipleDownloadTaskManager.getInstance();
        // The gif batch is queued only from this png batch's onFinish.
        multipleDownloadTaskManager.setTargetDirectory("gift/png").addDownloadTask(pngResourceList).setBinLoadListener(new MultipleDownloadTaskManager.BinLoadListener() {

            @Override
            public void onStart() {

            }

            @Override
            public void onLoadingProgress(int downLoadingIndex, int downloadTotalCount, long downloadLength, long totalLength) {

            }

            @Override
            public void onError(String downLoadFailUrl, String reason) {
            }

            @Override
            public void onFinish(boolean isAbsoluteSuccess, List<String> successedPath) {
                Log.d(TAG, "礼物png资源更新完毕");
                // isAbsoluteSuccess is not checked, so the gif stage, and then the final message
                // 1, follow even after failed downloads.
                multipleDownloadTaskManager.setTargetDirectory("gift/gif").addDownloadTask(gifResourceList).setBinLoadListener(new MultipleDownloadTaskManager.BinLoadListener() {

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onLoadingProgress(int downLoadingIndex, int downloadTotalCount, long downloadLength, long totalLength) {

                    }

                    @Override
                    public void onError(String downLoadFailUrl, String reason) {

                    }

                    @Override
                    public void onFinish(boolean isAbsoluteSuccess, List<String> successedPath) {
                        Log.d(TAG, "礼物gif资源更新完毕");
                        // ver is the server version from message 0, which message 1 then stores.
                        HandlerUtil.sendMessage(handler, 1, ver, 0, null);
                    }
                }).startDownLoad();
            }
        }).startDownLoad();
    }


    /**
     * 保存json
     */
    private void saveGiftData(JSONArray jsonArray) {
        // Called before parsing and downloading, so the file is written even if the later
        // downloads fail.
        FileUtil.writeJsonArrayPublic( "gift/gift.json", jsonArray);
    }
}
