package com.zalvonix.honey.bizchat;

import com.zalvonix.honey.bean.ChatMsgBean;
import com.zalvonix.honey.bean.EmotionVO;
import com.zalvonix.honey.biz.CurrentUser;
import com.zalvonix.honey.biz.EnumCenter;
import com.zalvonix.honey.db.ChatMsg;

import java.util.Date;

/**
 * Builds outgoing messages and converts between ChatMsgBean and its database row.
 */
public class MsgConverter {

    /**
     * A new message from the current user to chatId, in init state and dated now.
     */
    private static ChatMsgBean buildMine(int chatId, EnumCenter.MsgType type) {
        return new ChatMsgBean()
                .setSenderId(CurrentUser.getInstance().getUid())
                .setReceiverId(chatId)
                .setMsgType(type)
                .setState(EnumCenter.MsgState.init)
                .setDateTime(new Date());
    }

    public static ChatMsgBean buildText(int chatId, String text) {
        return buildMine(chatId, EnumCenter.MsgType.text).setText(text);
    }

    /**
     * path is the local file; the URL is set after upload.
     */
    public static ChatMsgBean buildImage(int chatId, String path) {
        return buildMine(chatId, EnumCenter.MsgType.image).setImgPath(path);
    }

    public static ChatMsgBean buildEmotion(int chatId, EmotionVO em) {
        return buildMine(chatId, EnumCenter.MsgType.emotion).setEmotionId(em.getId());
    }

    /**
     * A row without state reads as receive, see EnumCenter.parseMsgState.
     */
    public static ChatMsgBean fromDbEntity(ChatMsg dbmsg) {
        ChatMsgBean msg = new ChatMsgBean()
                .setDbKey(dbmsg.getId())
                .setMsgId(dbmsg.getMsgId())
                .setSenderId(dbmsg.getSenderId())
                .setReceiverId(dbmsg.getReceiverId())
                .setTypeStr(dbmsg.getType())
                .setState(EnumCenter.parseMsgState(dbmsg.getState()))
                .setText(dbmsg.getText())
                .setImgUrl(dbmsg.getImgUrl())
                .setAudioUrl(dbmsg.getAudioUrl())
                .setEmotionId(dbmsg.getEmotionId())
                .setGiftId(dbmsg.getGiftId())
                .setImgPath(dbmsg.getImgPath())
                .setAudioPath(dbmsg.getAudioPath());
        if (dbmsg.getCreateTime() != null) {
            msg.setDateTime(dbmsg.getCreateTime());
        }
        return msg;
    }

    /**
     * Messages from the server carry no state: they are stored as receive, so
     * MessageManager.queryLastRecvMsg finds them.
     */
    public static ChatMsg toDbEntity(ChatMsgBean msg) {
        EnumCenter.MsgState state = msg.getState() != null ? msg.getState() : EnumCenter.MsgState.receive;
        return new ChatMsg(msg.getDbKey(), msg.getMsgId(), msg.getSenderId(), msg.getReceiverId(),
                msg.getTypeStr(), state.name(), msg.getDateTime(), msg.getText(), msg.getImgUrl(),
                msg.getAudioUrl(), msg.getEmotionId(), msg.getGiftId(), msg.getImgPath(), msg.getAudioPath());
    }
}
