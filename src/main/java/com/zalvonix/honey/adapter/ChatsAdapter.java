package com.zalvonix.honey.adapter;

import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zalvonix.honey.GlobalBeans;
import com.zalvonix.honey.chatdb.ChatSimpleMsg;
import com.zalvonix.honey.util.StringUtil;
import com.zalvonix.honey.util.TimeUtil;
import com.mellabex.baby.FaceTextUtil;
import com.mellabex.baby.PictureDisplayManager;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.branero.app.baby.R;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.List;

/**
 * 聊天列表适配器(多个聊天的简要信息的列表)
 */
public class ChatsAdapter extends AbsFitAdapter {
	/**
	 * Holds the session list by reference, so changes made to it outside the adapter show up on
	 * the next redraw. A null list counts as empty.
	 */
	private List<ChatSimpleMsg> sessions;

	/**
	 * Caches the bound views of one row. pos is rewritten on every bind, so fillData always reads
	 * the session the row currently shows.
	 */
	class ChatHolder {
		int pos;
		@Bind(R.id.chat_image) ImageView ivHead;
		@Bind(R.id.chat_unread) TextView tvUnread;
		@Bind(R.id.chat_title) TextView tvTitle;
		@Bind(R.id.chat_desc) TextView tvDesc;
		@Bind(R.id.chat_time) TextView tvTime;
	}

	public ChatsAdapter(List<ChatSimpleMsg> data) {
		this.sessions = data;
	}

	@Override
	public int getCount() {
		return sessions == null ? 0 : sessions.size();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ChatHolder h;
		// A recycled row already carries its holder in the tag, so ButterKnife binding runs once
		// per inflated view.
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.cell_chat, parent, false);
			h = new ChatHolder();
			ButterKnife.bind(h, convertView);
			convertView.setTag(h);
		} else {
			h = (ChatHolder) convertView.getTag();
		}
		h.pos = position;
		fillData(h);
		return convertView;
	}

	private void fillData(ChatHolder h) {
		ChatSimpleMsg chat = sessions.get(h.pos);
		// 9000/9003/9002/9001 为系统、收礼、来访、关注等特殊会话
		if (chat.getUid() == 9000L || chat.getUid() == 9003L
				|| chat.getUid() == 9002L || chat.getUid() == 9001L) {
			// The image loader is set up here because the special rows load their icons through it
			// rather than through drawThumbFace.
			PictureDisplayManager.initImageLoader();
			if (chat.getUid() == 9000L) {
				ImageLoader.getInstance().displayImage("drawable://2130903155", h.ivHead);
				h.tvTitle.setText( "系统消息" );
			} else if (chat.getUid() == 9003L) {
				ImageLoader.getInstance().displayImage("drawable://2130903152", h.ivHead);
				h.tvTitle.setText("最近收礼");
			} else if (chat.getUid() == 9002L) {
				ImageLoader.getInstance().displayImage("drawable://2130903153", h.ivHead);
				h.tvTitle.setText("最近来访");
			} else if (chat.getUid() == 9001L) {
				ImageLoader.getInstance().displayImage("drawable://2130903150", h.ivHead);
				h.tvTitle.setText("关注我的");
			}

			h.tvTime.setText(TimeUtil.friendlyTime(chat.getTime()));
			h.tvDesc.setText(chat.getContent());
			int unread = chat.getUnread();
			// Both branches set the visibility because a recycled row may still show the badge
			// from an earlier session. A count of 0 or less hides it.
			if (unread > 0){
				h.tvUnread.setVisibility(View.VISIBLE);
				h.tvUnread.setText(unread + "");
			}
			else
				h.tvUnread.setVisibility(View.GONE);
		} else {
			if (chat.getFace() != null) {
				// When the session uid is the current user, the avatar is drawn for the owner uid
				// instead.
				if (chat.getUid() == GlobalBeans.getSelf().getCurUser()
						.getUid()) {
					PictureDisplayManager.drawThumbFace(chat.getOwneruid(),
							chat.getFace(), h.ivHead);
				} else {
					PictureDisplayManager.drawThumbFace(chat.getUid().intValue(),
							chat.getFace(), h.ivHead);
				}
			}
			h.tvTitle.setText(chat.getNickname() + "");
			h.tvTime.setText(TimeUtil.friendlyTime(chat.getTime()));
			fillDesc(h.tvDesc, chat);

			int unread = chat.getUnread();
			if (unread > 0){
				h.tvUnread.setVisibility(View.VISIBLE);
				h.tvUnread.setText(unread + "");
			}
			else
				h.tvUnread.setVisibility(View.GONE);
		}
	}

	// 填充描述
	private void fillDesc(TextView tvDesc, ChatSimpleMsg msg){
		if ( msg == null ){
			tvDesc.setText("");
			return;
		}
		// 设置颜色
		tvDesc.setTextColor( tvDesc.getResources().getColor(R.color.txt_lvl_3) );
		// 根据类型转译编码
		try {
			switch ( msg.getType() ){
			case 0:
				// A % not followed by two hex digits is swapped for the full-width ％, so
				// URLDecoder does not throw on it. For example, "50%" becomes "50％" while "%E4" is
				// left to be decoded.
				String aas = msg.getContent().replaceAll("%(?![0-9a-fA-F]{2})", "％");
                String bbs = URLDecoder.decode(aas,"UTF-8");
				// 解析文字内容
				if ( !StringUtil.isEmpty( bbs ) ){
					SpannableString spannableString = FaceTextUtil.toEmojiString(bbs);
					tvDesc.setText(spannableString);
				}
				break;
			case 1:	// 图片
				tvDesc.setText("[" + "图片" + "]");
				break;
			case 2:	// 礼物
				tvDesc.setText("[" + "礼物" + "]");
				break;
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Redraws one visible row in place without notifying the whole list. The view must come from
	 * getView because its tag is cast to ChatHolder. A null view is ignored.
	 */
	public void updateView(View view, int itemIndex) {
        if (view == null) return;
		ChatHolder holder = (ChatHolder) view.getTag();
		holder.pos = itemIndex;
		fillData(holder);
	}
}
