/*
 * Backs a chat ListView. Row 0 is a loading header that pages older messages through the delegate,
 * and each later row shows msgs[row-1] in a sent or received cell. getView inflates a cell and
 * binds a holder once per recycled view, then fillData sets the time label, the avatar and a body
 * chosen by message type. loadState is shared by the header, loadMore and the public setters that
 * the delegate's owner calls when a load ends. Holder clicks read msgs at the holder's pos.
 */
package com.zalvonix.honey.frg.chat;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zalvonix.honey.HoneyApp;
import com.zalvonix.honey.adapter.AbsFitAdapter;
import com.zalvonix.honey.bean.ChatMsgBean;
import com.zalvonix.honey.biz.ActivitySwitcher;
import com.zalvonix.honey.biz.ActivityWatcher;
import com.zalvonix.honey.biz.CurrentUser;
import com.zalvonix.honey.biz.GiftManager;
import com.zalvonix.honey.chatdb.ChatMsg;
import com.zalvonix.honey.dialog.ChatGifDlg;
import com.zalvonix.honey.util.FileUtil;
import com.zalvonix.honey.util.FormatUtil;
import com.zalvonix.honey.util.StringUtil;
import com.zalvonix.honey.widget.emojitextview.EmojiTextView;
import com.mellabex.baby.AppImageOptions;
import com.mellabex.baby.FaceTextUtil;
import com.mellabex.baby.PictureDisplayManager;
import com.mellabex.baby.TimeUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.branero.app.baby.R;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import pl.droidsonroids.gif.GifDrawable;

public class MessageAdapter extends AbsFitAdapter {
    /**
     * 3 * 60 * 1000 = 180000 ms, the gap between consecutive messages above which a time label is
     * shown.
     */
    private static final long SECTION_TIME = 3 * 60 * 1000;
    /**
     * In IDLE, drawing the header requests a page. LOADING blocks repeat requests, ERROR shows a
     * tap-to-retry icon, and NOMORE hides the header.
     */
    private static final int LOAD_IDLE = 0;
    private static final int LOAD_LOADING = 1;
    private static final int LOAD_ERROR = 2;
    private static final int LOAD_NOMORE = 3;
    /**
     * Indexed by the view type from getItemViewType. Slot 0 belongs to the header, which never
     * goes through this table because getView builds it separately.
     */
    private static final int[] CELL_IDS = new int[]{
            0,
            R.layout.cell_msg_sent,
            R.layout.cell_msg_recv
    };

    private MessageDelegate delegate;
    private final Activity act;
    private final Context ctx;
    private final CurrentUser curUser;
    /**
     * The caller's list is kept by reference, so changes the caller makes appear after
     * notifyDataSetChanged.
     */
    private List<ChatMsg> msgs;
    private int loadState = LOAD_IDLE;
    /**
     * Face id drawn for every message not sent by the current user.
     */
    private int mOtherFace = 0;

    /**
     * Back to IDLE means the next time the header is drawn, for example when the list is scrolled
     * to the top again, another page is requested.
     */
    public void setLoadDone() {
        loadState = LOAD_IDLE;
        notifyDataSetChanged();
    }

    public void setNoMore() {
        loadState = LOAD_NOMORE;
        notifyDataSetChanged();
    }

    public void setLoadError() {
        loadState = LOAD_ERROR;
        super.notifyDataSetChanged();
    }

    public MessageAdapter(Activity act, List<ChatMsg> data, MessageDelegate messageDelegate, int otherFace) {
        this.act = act;
        this.ctx = HoneyApp.getInstance();
        this.curUser = CurrentUser.getInstance();
        this.msgs = data;
        this.delegate = messageDelegate;
        this.mOtherFace = otherFace;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    private boolean isSent(ChatMsg msg) {
        return curUser.getUid() == msg.getFromuid();
    }

    @Override
    public int getCount() {
        // One extra row for the header, so a null or empty list still yields a count of 1.
        return (msgs == null ? 0 : msgs.size()) + 1;
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0)
            return 0;
        // Example: position 3 reads msgs[2] and returns 1 if its fromuid equals the current uid,
        // selecting cell_msg_sent.
        ChatMsg msg = msgs.get(position - 1);
        boolean sent = isSent(msg);
        return sent ? 1 : 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final int vtype = getItemViewType(position);
        return vtype == 0 ? loadingHeader(parent) :
                getView(position - 1, vtype, convertView, new HolderMaker() {
                    @Override
                    public BaseHolder make() {
                        return new MsgHolder();
                    }
                });
    }

    /**
     * ListView hands back only convertViews of the same type, because getViewTypeCount returns 3,
     * so a recycled view's tag is always a holder for the right layout.
     */
    private View getView(int realPos, int viewType, View originV, HolderMaker holderMaker) {
        View v = originV;
        BaseHolder h;
        if (v == null) {
            v = View.inflate(ctx, CELL_IDS[viewType], null);
            h = holderMaker.make();
            ButterKnife.bind(h, v);
            v.setTag(h);
        } else {
            h = (BaseHolder) v.getTag();
        }
        // pos must be reset on every reuse, because the click handlers look up msgs.get(pos) when
        // tapped.
        h.pos = realPos;
        fillData(h);
        return v;
    }


    private void fillData(BaseHolder h) {
        ChatMsg msg = msgs.get(h.pos);
        h.vMsgBox.setVisibility(View.VISIBLE);
        refreshTimeLabel(h.tvTime, h.pos);
        PictureDisplayManager.initImageLoader();
        // A sender uid of 9000 gets a fixed bundled image instead of a face thumbnail.
        if (msg.getFromuid() == 9000) {
            ImageLoader.getInstance().displayImage("drawable://2130903155", h.ivAvatar);
        } else {
            // Own messages use the current user's face only once user info is loaded, and
            // otherwise fall back to mOtherFace.
            if ((msg.getFromuid() == curUser.getUid()) && (curUser.getUserInfo() != null))
                PictureDisplayManager.drawThumbFace(msg.getFromuid(), curUser.getUserInfo().getFace(), h.ivAvatar);
            else
                PictureDisplayManager.drawThumbFace(msg.getFromuid(), mOtherFace, h.ivAvatar);
        }
        fillGenearl((MsgHolder) h, msg);
    }


    private void fillGenearl(MsgHolder h, ChatMsg msg) {
        // Type codes: 0 is text, 1 is an image, 2 is a gift. Any other code changes nothing in the
        // body views.
        switch (msg.getType()) {
            case 0:
                fillText(h, msg);
                break;
            case 1:
                fillImage(h, msg);
                break;
            case 2:
                fillGift(h, msg);
                break;
        }
    }


    /**
     * Each fill method sets the visibility of every body view, because a recycled holder may have
     * last shown a different type.
     */
    private void fillText(MsgHolder h, ChatMsg msg) {
        h.vContent.setVisibility(View.VISIBLE);
        h.vTrangle.setVisibility(View.VISIBLE);
        h.ivEmotion.setVisibility(View.GONE);
        h.ivImage.setVisibility(View.GONE);
        h.tvText.setVisibility(View.VISIBLE);
        h.tvText.setTag(msg);
        if (StringUtil.isEmpty(msg.getContent())) {
            h.tvText.setText("未知消息");
        } else {
            try {
                // The regex turns any % not followed by two hex digits into a fullwidth percent
                // sign, so URLDecoder does not throw on malformed escapes. For example, "50% off"
                // keeps its sign, while "%20" still decodes to a space. A plain + also decodes to
                // a space.
                String content = URLDecoder.decode(msg.getContent().replaceAll("%(?![0-9a-fA-F]{2})", "％"), "UTF-8");
                Spannable span = FaceTextUtil.toEmojiString(new SpannableStringBuilder(content));
                h.tvText.setText(span, act);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sends a link tap to the in-app web page through ActivitySwitcher instead of the default URL
     * handling.
     */
    private class ClickURLSpan extends ClickableSpan {
        private String url;

        ClickURLSpan(String url) {
            this.url = url;
        }

        @Override
        public void onClick(View widget) {
            ActivitySwitcher.startWebFragment(act, url);
        }
    }

    private void fillImage(MsgHolder h, ChatMsg msg) {
        h.vContent.setVisibility(View.VISIBLE);
        h.vTrangle.setVisibility(View.VISIBLE);
        h.ivEmotion.setVisibility(View.GONE);
        h.tvText.setVisibility(View.GONE);
        h.ivImage.setVisibility(View.VISIBLE);
        String imgPath = msg.getContent();
        if (FileUtil.exist(imgPath))
            ImageLoader.getInstance().displayImage("file://" + imgPath, h.ivImage);
        else
            PictureDisplayManager.drawThumbPhoto(imgPath, h.ivImage);
    }

    /**
     * Gift content is URL-encoded JSON with id and num. Empty content or a missing key returns
     * before any view is touched. The RuntimeException catch covers JSON parse failures and a null
     * num being unboxed.
     */
    private void fillGift(MsgHolder h, ChatMsg msg) {
        try {
            String content = URLDecoder.decode(msg.getContent(), "UTF-8");
            if (StringUtil.isEmpty(content))
                return;
            JSONObject jsonObject = JSON.parseObject(content);
            if (!jsonObject.containsKey("id") || !jsonObject.containsKey("num"))
                return;
            String id = jsonObject.getString("id");
            int num = jsonObject.getInteger("num");

            h.vContent.setVisibility(View.GONE);
            // INVISIBLE rather than GONE keeps the pointer's space in the layout while hiding it.
            h.vTrangle.setVisibility(View.INVISIBLE);
            h.ivEmotion.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage("file:///" + GiftManager.getPngLocalPathById(id), h.ivEmotion,
                    AppImageOptions.noStubOptions);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    private void dlgResend(final ChatMsgBean msg){
        if(delegate!=null)
            delegate.resend(msg);
    }

    private void refreshTimeLabel(TextView tv, int pos) {
        // For pos 0 the index clamps to 0, so the message is compared with itself, giving a gap of
        // 0, and the pos == 0 clause forces the label on. Example: messages at 10:00:00 and
        // 10:03:01 differ by 181000 ms, which is over 180000, so the label shows; exactly 3
        // minutes hides it.
        int lastIndex = pos - 1 >= 0 ? pos - 1 : 0;
        ChatMsg lastChatMsg = msgs.get(lastIndex);
        ChatMsg nowChatMsg = msgs.get(pos);
        if ((TimeUtil.formatTime2timestamp(nowChatMsg.getTime()) - TimeUtil.formatTime2timestamp(lastChatMsg.getTime())) > SECTION_TIME  //超过3分钟则显示时间
                || pos == 0) {
            tv.setVisibility(View.VISIBLE);
            tv.setText(TimeUtil.formatPassedTime(nowChatMsg.getTime()));
        } else {
            tv.setVisibility(View.GONE);
        }
    }

    /**
     * A single ImageView, created lazily with the parent's context, is returned for every header
     * request.
     */
    private ImageView header;

    private View loadingHeader(ViewGroup parent) {
        if (header == null) {
            header = new ImageView(parent.getContext());
            header.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                    FormatUtil.pixOfDip(40)));
            header.setScaleType(ImageView.ScaleType.CENTER);
        }
        refreshLoading();
        // Because the header triggers loading when drawn, reaching the top of the list fetches the
        // next page with no explicit call.
        if (loadState == LOAD_IDLE) {
            loadMore();
        }
        return header;
    }

    private void refreshLoading() {
        if (header != null)
            switch (loadState) {
                case LOAD_LOADING:
                case LOAD_IDLE:
                    header.setImageResource(R.mipmap.loading);
                    header.startAnimation(AnimationUtils.loadAnimation(header.getContext(), R.anim.rotate_self));
                    header.setOnClickListener(null);
                    break;
                case LOAD_ERROR:
                    header.clearAnimation();
                    header.setImageResource(R.mipmap.warning);
                    header.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            loadMore();
                        }
                    });
                    break;
                case LOAD_NOMORE:
                    header.clearAnimation();
                    header.setVisibility(View.INVISIBLE);
                    break;
            }
    }

    private void loadMore() {
        // LOADING is set before calling the delegate, so a re-entrant call, such as a header
        // redraw during delegate.loadMore, is ignored.
        if (delegate != null && loadState != LOAD_LOADING) {
            loadState = LOAD_LOADING;
            delegate.loadMore();
            refreshLoading();
        }
    }

    /**
     * Loads the gift's GIF from its local path and shows it in a ChatGifDlg on the current
     * activity's fragment manager. An IOException, such as a missing file, is only logged, and no
     * dialog appears.
     */
    public void showGiftGif(String giftId) {
        GifDrawable gd;
        try {
            gd = new GifDrawable(GiftManager.getGifLocalPathById(giftId));
            ChatGifDlg dlg = new ChatGifDlg();
            dlg.setActivity(act);
            dlg.setGifDrawable(gd)
                    .show(ActivityWatcher.curAct().getSupportFragmentManager(), "gifplay");

        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    private Spannable getClickableHtml(String html) {
        // Parses the HTML and passes each URLSpan to setLinkClickable, which lays a ClickURLSpan
        // over the same range with the same flags.
        Spannable spannedHtml = (Spannable) Html.fromHtml(html);
        SpannableStringBuilder clickableHtmlBuilder = new SpannableStringBuilder(spannedHtml);
        URLSpan[] urls = clickableHtmlBuilder.getSpans(0, spannedHtml.length(), URLSpan.class);
        for (final URLSpan span : urls) {
            setLinkClickable(clickableHtmlBuilder, span);
        }
        return clickableHtmlBuilder;
    }

    // replaces a plain URLSpan with one that opens the link in the in-app web page
    private void setLinkClickable(final SpannableStringBuilder clickableHtmlBuilder, final URLSpan urlSpan) {
        int start = clickableHtmlBuilder.getSpanStart(urlSpan);
        int end = clickableHtmlBuilder.getSpanEnd(urlSpan);
        int flags = clickableHtmlBuilder.getSpanFlags(urlSpan);
        ClickURLSpan myURLSpan = new ClickURLSpan(urlSpan.getURL());
        clickableHtmlBuilder.setSpan(myURLSpan, start, end, flags);
    }

    class MsgHolder extends BaseHolder {
        @Bind(R.id.msg_text) EmojiTextView tvText;
        @Bind(R.id.msg_image) ImageView ivImage;
        @Bind(R.id.msg_emotion) ImageView ivEmotion;

        /**
         * The picture viewer gets a one-item list holding the message content, opened at index 0.
         */
        @OnClick(R.id.msg_image)
        void imgClicked(View v) {
            ChatMsg msg = msgs.get(pos);
            ArrayList<String> uris = new ArrayList<>();
            String uri = msg.getContent();
            uris.add(uri);
            ActivitySwitcher.showBigPicture(act, uris, 0);
        }

        @OnClick(R.id.msg_emotion)
        void giftClicked(View v) {
            ChatMsg msg = msgs.get(pos);
            if (StringUtil.isEmpty(msg.getContent()))
                return;

            // The single-argument URLDecoder.decode uses the platform default charset, unlike the
            // UTF-8 decoding in fillGift.
            JSONObject jsonObject = JSON.parseObject(URLDecoder.decode(msg.getContent()));
            if (jsonObject != null
                    && jsonObject.containsKey("id")
                    && jsonObject.containsKey("num")) {
                String giftId = jsonObject.getString("id");
                int num = jsonObject.getInteger("num");
                showGiftGif(giftId);
            }
        }
    }

    /**
     * getView sets pos before each fill. ivState is nullable because send_state is bound as
     * optional.
     */
    abstract class BaseHolder {
        int pos;
        @Bind(R.id.msg_time) TextView tvTime;
        @Bind(R.id.msg_box) View vMsgBox;
        @Bind(R.id.send_state) @Nullable ImageView ivState;
        @Bind(R.id.msg_avatar) ImageView ivAvatar;
        @Bind(R.id.msg_content) ViewGroup vContent;
        @Bind(R.id.stub_trangle) View vTrangle;

        @OnClick(R.id.msg_avatar)
        void avatarClicked(View v) {
            if (delegate != null) {
                delegate.avatarClicked(msgs.get(pos));
            }
        }
    }


    /**
     * loadMore is called from the header, avatarClicked receives the tapped row's message, and
     * resend is reached through dlgResend.
     */
    public interface MessageDelegate {
        void resend(ChatMsgBean bean);

        void loadMore();

        void avatarClicked(ChatMsg chatMsg);
        void actionClicked(ChatMsgBean bean);
    }

    /**
     * Lets getView create the holder subtype only when a new cell is inflated.
     */
    interface HolderMaker {
        BaseHolder make();
    }
}
