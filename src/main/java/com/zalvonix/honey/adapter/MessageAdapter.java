/*
 * Feeds a chat list in which position 0 is a load-more header and each later position shows
 * msgs[position - 1] in a sent or received cell chosen by sender id. getView picks the view type,
 * oneGetView inflates or reuses a row with a ButterKnife-bound holder kept in the view's tag, and
 * fillData fills the time label, avatar and text. Showing the header asks the delegate to load
 * more while the state is idle. The owner reports back through setLoadDone, setNoMore or
 * setLoadError, which redraw the header. The msgs list is shared with the caller and read by
 * position.
 */
package com.zalvonix.honey.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalvonix.honey.GlobalBeans;
import com.zalvonix.honey.HoneyApp;
import com.zalvonix.honey.bean.ActionVO;
import com.zalvonix.honey.bean.ChatMsgBean;
import com.zalvonix.honey.bean.UserBasicVO;
import com.zalvonix.honey.biz.ActionManager;
import com.zalvonix.honey.biz.ActivityWatcher;
import com.zalvonix.honey.biz.CurrentUser;
import com.zalvonix.honey.biz.EmotionManager;
import com.zalvonix.honey.biz.GiftManager;
import com.zalvonix.honey.biz.UserBriefManager;
import com.zalvonix.honey.chatdb.ChatMsg;
import com.zalvonix.honey.dialog.ChatGifDlg;
import com.zalvonix.honey.util.FileUtil;
import com.zalvonix.honey.util.FormatUtil;
import com.zalvonix.honey.util.StringUtil;
import com.mellabex.baby.AppImageOptions;
import com.mellabex.baby.EnumCenter;
import com.mellabex.baby.FaceTextUtil;
import com.mellabex.baby.PictureDisplayManager;
import com.mellabex.baby.TimeUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.branero.app.baby.R;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.List;

import pl.droidsonroids.gif.GifDrawable;

public class MessageAdapter extends AbsFitAdapter {
	/**
	 * 3 minutes, i.e. 180000 ms; a message more than this after the previous one gets its own time
	 * label.
	 */
	private static final long SECTION_TIME = 3 * 60 * 1000;// 分段的毫秒数

	/**
	 * Indexed by view type; type 0 is the header, which is built in code, so its entry is never
	 * inflated.
	 */
	private static final int[] CELL_IDS = { 0, //
			R.layout.cell_msgaction_sent, //消息互动，本人显示
			R.layout.cell_msgaction_recv, //消息互动，对方显示
			R.layout.cell_msg_sent, //消息，本人所发
			R.layout.cell_msg_recv, //消息，对方所发
	};

	private String[] times;
	private List<ChatMsg> msgs;
	private static final int LOAD_IDLE = 0;
	private static final int LOAD_LOADING = 1;
	private static final int LOAD_ERROR = 2;
	private static final int LOAD_NOMORE = 3;
	/**
	 * Decides both the header's look in refreshLoading and whether drawing the header starts a
	 * load.
	 */
	private int loadState = LOAD_IDLE;
	private ImageView header;
	private final Context ctx;
	private final Activity act;
	private final CurrentUser curUser;
	private final UserBriefManager userManager;
	private MessageDelegate delegate;
	/**
	 * Face passed to PictureDisplayManager for messages not sent by the current user.
	 */
	private int mOtherFace=0;

	/**
	 * Back to idle means the next time the header is drawn it schedules another loadMore.
	 */
	public void setLoadDone() {
		loadState = LOAD_IDLE;
		notifyDataSetChanged();
	}

	/**
	 * The header becomes invisible on its next redraw and no further automatic loads are
	 * scheduled.
	 */
	public void setNoMore() {
		loadState = LOAD_NOMORE;
		notifyDataSetChanged();
	}

	/**
	 * The header shows a warning icon that retries loadMore when tapped.
	 */
	public void setLoadError() {
		loadState = LOAD_ERROR;
		super.notifyDataSetChanged();
	}

	/**
	 * data is kept by reference, so changes the caller makes to that list appear after
	 * notifyDataSetChanged.
	 */
	public MessageAdapter(Activity act, List<ChatMsg> data, MessageDelegate stub,
			int otherFace)
	{
		this.act = act;
		GlobalBeans beans = GlobalBeans.getSelf();
		ctx = HoneyApp.getInstance();
		curUser = beans.getCurUser();
		msgs = data;
		delegate = stub;
		mOtherFace = otherFace;
		userManager = null;
	}

	// ---------是否是消息互动---------
	private boolean isAction(ChatMsg msg) {
		return false;
	}

	// ---------是否是自己发出的消息---------
	private boolean isSent(ChatMsg msg) {
		int uid = msg.getFromuid();
		return curUser.getUid() == uid;
	}

	@Override
	public int getCount() {
		// One extra row for the header, so a null or empty list still yields a count of 1.
		int count = msgs == null ? 0 : msgs.size();
		return count + 1;// 增加一个header占位
	}

	// ---------数据有多少种---------
	@Override
	public int getViewTypeCount() {
		// The list requires every value from getItemViewType to be below this count; values 0 to 4
		// are used.
		return 7;
	}

	// ---------不同位置的布局---------
	@Override
	public int getItemViewType(int position) {
		if (position == 0) {// 最顶端的header
			return 0;
		}

		// Shifted by one for the header: position 1 shows msgs[0].
		final ChatMsg msg = msgs.get(position - 1);
		final boolean sent = isSent(msg);
		final boolean isAction = isAction(msg);

		// Types 1 and 2 are action cells and 3 and 4 plain message cells, sent before received,
		// matching CELL_IDS.
		if (isAction) {// 互动消息
			return sent ? 1 : 2;
		} else {
			return sent ? 3 : 4;
		}
	}

	/**
	 * Lets getView choose the holder subclass while oneGetView decides whether a holder is needed,
	 * so one is created only when a new row is inflated.
	 */
	interface HolderMaker {
		abstract BaseHolder make();
	}

	@Override
	public View getView(final int position, View v, ViewGroup group) {
		final int vtype = getItemViewType(position);
		// The header never goes through the row-recycling path.
		if (vtype == 0) {// 头部
			return loadingHeader(group);
		} else {
			return oneGetView(position - 1, vtype, v, new HolderMaker() {
				@Override
				public BaseHolder make() {
					if (vtype == 1 || vtype == 2) {
						return new ActionHolder();
					} else {
						return new MsgHolder();
					}
				}
			});
		}
	}

	// ----------返回某个位置处的view----------
	private View oneGetView(final int realPos, final int viewType, View v,
			HolderMaker maker) {
		BaseHolder h;
		// A null convertView means a fresh row: inflate the layout for this type, bind a new
		// holder and keep it in the tag. The list reuses a row only for the same view type, so the
		// tag's holder matches the layout.
		if (v == null) {
			v = View.inflate(ctx, CELL_IDS[viewType], null);
			h = maker.make();
			ButterKnife.bind(h, v);

			v.setTag(h);
		} else {
			h = (BaseHolder) v.getTag();
		}

		// pos must be set before fillData, which reads the message and its predecessor through it;
		// click handlers read it later too.
		h.pos = realPos;
		fillData(h);// 填充数据

		return v;
	}

	// ---------填充数据---------
	private void fillData(BaseHolder holder) {
		final ChatMsg msg = msgs.get(holder.pos);

		holder.vMsgBox.setVisibility(View.VISIBLE);

		// --时间--
		refreshTimeLabel(holder.tvTime, holder.pos);

		// Own messages use the current user's face; all others use the face given to the
		// constructor.
		if(msg.getFromuid().intValue()==curUser.getUid())
		{
			PictureDisplayManager.drawThumbFace(msg.getFromuid(), curUser.getUserInfo().getFace(), holder.ivAvatar);
		}else{
			PictureDisplayManager.drawThumbFace(msg.getFromuid(), mOtherFace, holder.ivAvatar);
		}

		// --根据消息类型加载--
		fillGenearl((MsgHolder) holder, msg);
	}

	// ---------填充状态---------
	private void fillState(BaseHolder holder, final ChatMsgBean msg) {
		if (holder.ivState == null)
			return;

		// Each case resets the listener and animation because holders move between rows. init
		// shows a spinning loading icon, fail shows a warning icon whose tap asks the delegate to
		// resend, and sent hides the icon.
		switch (msg.getState()) {
		case init:
			holder.ivState.setVisibility(View.VISIBLE);
			holder.ivState.setOnClickListener(null);
			holder.ivState.setImageResource(R.mipmap.loading);
			holder.ivState.startAnimation(AnimationUtils.loadAnimation(holder.ivState.getContext(),
					R.anim.rotate_self));
			break;

		case fail:
			holder.ivState.setVisibility(View.VISIBLE);
			holder.ivState.clearAnimation();
			holder.ivState.setImageResource(R.mipmap.warning);
			holder.ivState.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dlgResend(msg);
				}
			});
			break;

		case sent:
			holder.ivState.clearAnimation();
			holder.ivState.setVisibility(View.GONE);
			break;

		default:
			break;
		}
	}

	// ---------填充互动消息---------
	private void fillAction(ActionHolder holder, ChatMsgBean msg) {
		final ActionVO action = ActionManager.actionOfType(msg.getMsgType());
		// An unknown action type only sets the placeholder text; the nickname and image keep
		// whatever the reused row had.
		if (action == null) {
			holder.tvAction.setText("未知消息");
		} else {
			final UserBasicVO user = userManager.getUser(msg.getSenderId());

			final String name;
			if (user != null && !TextUtils.isEmpty(user.getNickname())) {
				name = user.getNickname();
			} else {
				name = "Ta";
			}
			holder.tvNick.setText(name);
			holder.tvAction.setText(action.getShowText());
			PictureDisplayManager.initImageLoader();
			ImageLoader.getInstance().displayImage("drawable://" + action.getPngId(),
					holder.ivAction, AppImageOptions.noStubOptions);
		}
	}

	// ---------填充通用消息---------
	private void fillGenearl(MsgHolder holder, ChatMsg msg) {
		switch (msg.getType()) {
		default:// 所有类型都按文字显示
			fillText(holder, msg);
			break;
		}
	}

	// ---------填充文字消息---------
	private void fillText(MsgHolder holder, ChatMsg msg) {
		// Every content view's visibility is reset because a reused row may have shown an image or
		// emotion before.
		holder.vContent.setVisibility(View.VISIBLE);
		holder.vTrangle.setVisibility(View.VISIBLE);
		holder.ivEmotion.setVisibility(View.GONE);
		holder.ivImage.setVisibility(View.GONE);

		holder.tvText.setVisibility(View.VISIBLE);
		holder.tvText.setTag(msg);

		if (StringUtil.isEmpty(msg.getContent())) {
			holder.tvText.setText("未知消息");
		} else {
			try {
				String str=msg.getContent();
				// URLDecoder rejects a % not followed by two hex digits, so such a % becomes the
				// full-width ％ first. For example, "50%off" becomes "50％off", while "%41" is kept
				// and decodes to "A"; a + also decodes to a space.
				str = str.replaceAll("%(?![0-9a-fA-F]{2})", "％");//%号引起的解析异常
				String decodeStr = URLDecoder.decode(str,"UTF-8");
				SpannableString ss = FaceTextUtil.toEmojiString(decodeStr);
				
				holder.tvText.setText(ss);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}

		}
	}

	// ---------填充图片消息---------
	private void fillImage(MsgHolder holder, ChatMsgBean msg) {
		holder.vContent.setVisibility(View.VISIBLE);
		holder.vTrangle.setVisibility(View.VISIBLE);
		holder.ivEmotion.setVisibility(View.GONE);

		holder.tvText.setVisibility(View.GONE);
		holder.ivImage.setVisibility(View.VISIBLE);

		final String imgPath = msg.getImgPath();
		final String url;
		// A local file at imgPath wins over the remote URL; with neither available, the stub image
		// is shown.
		if (FileUtil.exist(imgPath)) {
			url = "file://" + imgPath;
		} else {
			url = msg.getImgUrl();
		}
		if (url != null) {
			ImageLoader.getInstance().displayImage(url, holder.ivImage);
		} else {
			holder.ivImage.setImageResource(R.mipmap.stub_image);
		}
	}

	// ---------填充表情消息---------
	private void fillEmotion(MsgHolder holder, ChatMsgBean msg) {
		holder.vContent.setVisibility(View.GONE);
		// INVISIBLE rather than GONE keeps the tail's space while only the emotion image shows.
		holder.vTrangle.setVisibility(View.INVISIBLE);
		holder.ivEmotion.setVisibility(View.VISIBLE);
		ImageLoader.getInstance().displayImage(
				EmotionManager.getUriById(ctx, msg.getEmotionId()), holder.ivEmotion,
				AppImageOptions.noStubOptions);
	}

	// ---------重新发送---------
	private void dlgResend(ChatMsgBean msg) {
		// Without a delegate, a tap on resend does nothing.
		if (delegate != null) {
			delegate.resend(msg);
		}
	}

	// ---------视图持有者---------
	abstract class BaseHolder {
		/**
		 * Index into msgs, reset on each getView; click handlers use it to find the row's current
		 * message.
		 */
		int pos;
		@Bind(R.id.msg_time)
		TextView tvTime;

		@Bind(R.id.msg_box)
		View vMsgBox;

		@Bind(R.id.msg_avatar)
		ImageView ivAvatar;

		@Bind(R.id.msg_content)
		ViewGroup vContent;

		@Bind(R.id.stub_trangle)
		View vTrangle;

		/**
		 * Null when the layout has no send_state view, so readers must check it.
		 */
		@Nullable
		@Bind(R.id.send_state)
		ImageView ivState;// 部分布局中没有

		/**	头像被点击	 */
		@OnClick(R.id.msg_avatar)
		void avatarClicked(View v) {
			if (delegate != null) {
			}
		}
	}

	class MsgHolder extends BaseHolder {
		@Bind(R.id.msg_text)
		TextView tvText;

		@Bind(R.id.msg_image)
		ImageView ivImage;

		@Bind(R.id.msg_emotion)
		ImageView ivEmotion;

		/**	点击图片	 */
		@OnClick(R.id.msg_image)
		void imgClicked(View v) {
		}

		// 点击礼物
		@OnClick(R.id.msg_emotion)
		void giftClicked(View v) {
			// Uses the holder's current pos, which follows the row as it is reused.
			ChatMsg msg = msgs.get(pos);
			if (EnumCenter.MsgType.gift.ordinal() == msg.getType()) {
			}
		}
	}

	class ActionHolder extends BaseHolder {
		@Bind(R.id.action_nick)
		TextView tvNick;

		@Bind(R.id.action_content)
		TextView tvAction;

		@Bind(R.id.action_image)
		ImageView ivAction;

		/**	点击互动消息框	 */
		@OnClick(R.id.msg_frame)
		void showActionGif() {
			if (delegate != null) {
			}
		}
	}

	/**
	 * Implemented by the owner; loadMore returns whether a load began, which puts the header into
	 * the loading state.
	 */
	public interface MessageDelegate {
		/**
		 * 加载更多
		 * @return 是否可以加载
		 */
		boolean loadMore();

		/** 点击了好友头像	 */
		void avatarClicked(ChatMsgBean msg);

		/** 点击了动作 */
		void actionClicked(ChatMsgBean msg);

		/** 点击了重发消息 */
		void resend(ChatMsgBean msg);
	}

	// ---------加载载更多----------
	private View loadingHeader(ViewGroup group) {
		// Built once, full width and 40 dp high, and returned for every header request.
		if (header == null) {
			header = new ImageView(group.getContext());
			header.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
					FormatUtil.pixOfDip(40f)));
			header.setScaleType(ImageView.ScaleType.CENTER);
		}

		refreshLoading();

		// While idle, each draw of the header schedules loadMore 100 ms later instead of running
		// it inside getView. The loading check in loadMore stops a second start once a load has
		// begun.
		if (loadState == LOAD_IDLE) {
			header.postDelayed(new Runnable() {
				@Override
				public void run() {
					loadMore();
				}
			}, 100);
		}

		return header;
	}

	private void refreshLoading() {
		if (header != null) {
			// Error shows a tappable warning icon, idle and loading show the spinning icon with no
			// tap action, and no-more hides the header.
			switch (loadState) {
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

			case LOAD_LOADING:
			case LOAD_IDLE:

				header.setImageResource(R.mipmap.loading);
				header.startAnimation(AnimationUtils.loadAnimation(header.getContext(),
						R.anim.rotate_self));
				header.setOnClickListener(null);
				break;

			case LOAD_NOMORE:
				header.clearAnimation();
				header.setVisibility(View.INVISIBLE);
				break;
			}
		}
	}

	// ----------加载更多----------
	private void loadMore() {
		if (delegate != null) {
			// A load starts only with a delegate, when not already loading, and when the delegate
			// accepts. Otherwise the state is left as it was, so an error state stays until a
			// retry is accepted.
			if (loadState != LOAD_LOADING) {
				boolean isLoad = delegate.loadMore();
				if (isLoad) {
					loadState = LOAD_LOADING;
					refreshLoading();
				}
			}
		}
	}

	/**
	 * 刷新时间
	 */
	private void refreshTimeLabel(TextView tv, int pos) {
		// For pos 0 the message is compared with itself, giving 0, so the first message shows its
		// time.
		int lastIndex = 0;
		if( (pos-1) >=0 )
		{
			lastIndex = pos - 1;
		}
		else
		{
			lastIndex = 0;
		}
		ChatMsg lastChatMsg = msgs.get(lastIndex);
		ChatMsg nowChatMsg = msgs.get(pos);
		long passedTime = TimeUtil.formatTime2timestamp(nowChatMsg.getTime()) - TimeUtil.formatTime2timestamp(lastChatMsg.getTime());
		
		
		// The label shows on a gap over 3 minutes or exactly 0. For example, 12:00:00 then
		// 12:05:00 gives 300000 > 180000, so the label is shown, while 12:00:00 then 12:01:00
		// gives 60000, so it is hidden. Two messages with equal times also show it.
		if(passedTime > SECTION_TIME || passedTime == 0)
		{
			tv.setVisibility(View.VISIBLE);
			tv.setText(TimeUtil.formatPassedTime(nowChatMsg.getTime()));
		}
		else
		{
			tv.setVisibility(View.GONE);
		}
	}

	public void showGiftGif(String giftId) {
		GifDrawable gd = null;
		try {
			// If the gift's GIF cannot be opened from assets, the IOException is printed and no
			// dialog appears.
			gd = new pl.droidsonroids.gif.GifDrawable(ctx.getAssets(), GiftManager.getGifPathInAsset(ctx, giftId));
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		if (gd != null) {
			ChatGifDlg dlg = new ChatGifDlg();
			dlg.setActivity(act);
			// The dialog is shown through ActivityWatcher.curAct()'s fragment manager under the
			// tag gifplay; act is only handed to the dialog.
			dlg.setGifDrawable(gd).show(ActivityWatcher.curAct().getSupportFragmentManager(),
					"gifplay");
		}
	}
}
