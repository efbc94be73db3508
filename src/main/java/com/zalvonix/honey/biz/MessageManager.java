/*
 * Keeps the local chat history in a greenDAO ChatMsgDao, sends outgoing messages and runs the
 * message drivers. Outgoing messages are inserted first so they get a row key, then sent through
 * MsgSender; images are uploaded through ImageUploader before they are sent. The send callback
 * writes the server msgId and the sent or fail state back to the row before calling the caller's
 * reactor. Incoming batches pass through saveMsgs, which skips messages already stored under their
 * msgId and echoes of the user's own recent sends. refreshChats runs an OfflineDriver before
 * starting the background driver and any waiting foreground driver, and a logout event stops all
 * drivers.
 */
package com.zalvonix.honey.biz;

import com.zalvonix.honey.bean.ChatMsgBean;
import com.zalvonix.honey.bean.EmotionVO;
import com.zalvonix.honey.bizchat.BackDriver;
import com.zalvonix.honey.bizchat.ForeDriver;
import com.zalvonix.honey.bizchat.MessageDriver;
import com.zalvonix.honey.bizchat.MsgConverter;
import com.zalvonix.honey.bizchat.OfflineDriver;
import com.zalvonix.honey.db.ChatMsg;
import com.zalvonix.honey.db.ChatMsgDao;
import com.zalvonix.honey.loader.ImageUploader;
import com.zalvonix.honey.loader.base.AbsLoader;
import com.zalvonix.honey.loader.chat.MsgSender;
import com.zalvonix.honey.model.chat.MsgSendInBody;
import com.zalvonix.honey.model.chat.MsgSendOutBody;
import com.zalvonix.honey.util.ListUtil;
import com.zalvonix.honey.util.TimeUtil;

import de.greenrobot.dao.query.QueryBuilder;
import de.greenrobot.dao.query.WhereCondition;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MessageManager implements EventCenter.EventListener {

    private static final Logger LOG = LoggerFactory.getLogger(MessageManager.class);

    /**
     * Three minutes in milliseconds: the minimum gap between two shown time labels in
     * calculateTimes.
     */
    private static final long SECTION_TIME = 180000L;

    private final ChatMsgDao msgDao;
    private final CurrentUser curUser;
    private final EventCenter eventCenter;

    /**
     * Replaced or cleared by refreshChats, startFgDriver, stopFgDriver and stopLooper. A non-null
     * offDriver means the offline pass is still running and the foreground driver must wait for
     * it.
     */
    private BackDriver bgDriver;
    private ForeDriver fgDriver;
    private OfflineDriver offDriver;

    public MessageManager(ChatMsgDao msgDao, CurrentUser curUser, EventCenter eventCenter) {
        this.msgDao = msgDao;
        this.curUser = curUser;
        this.eventCenter = eventCenter;

        eventCenter.registEvent(this, EventCenter.EventType.EVT_LOGOUT);
        eventCenter.registEvent(this, EventCenter.EventType.EVT_LOGIN);
    }

    @Override
    public void onEvent(EventCenter.HcbEvent event) {
        // Only EVT_LOGOUT has an action, although EVT_LOGIN is also registered; other types fall
        // through the switch.
        switch (event.type) {
            case EVT_LOGOUT:
                stopLooper();
                break;
        }
    }

    /**
     * Pages backwards through the conversation with otherId. A null fromMsg gives the newest size
     * messages; otherwise it gives those strictly older than fromMsg's time. Results are oldest
     * first. An invalid otherId or no rows gives null, and stored messages still in init state
     * come back marked fail.
     */
    public List<ChatMsgBean> olderMsg(int otherId, ChatMsgBean fromMsg, int size) {
        List<ChatMsgBean> res;
        if (otherId <= 0) {
            LOG.warn("loadMsg Invalid: otherId should > 0");
            res = null;
        } else {
            Date date = null;
            if (fromMsg != null) {
                date = fromMsg.getDateTime();
            }
            List<ChatMsg> dbMsgs = queryOlder(otherId, date, size);
            res = convertFlatList(dbMsgs);
        }
        return res;
    }

    /**
     * The message is inserted before sending so it already has a db key, and it is returned at
     * once; its state and msgId change later when the send callback fires.
     */
    public ChatMsgBean genTextMsgThenSend(int chatId, String text, AbsLoader.RespReactor reactor) {
        ChatMsgBean msg = MsgConverter.buildText(chatId, text);
        insertMsg(msg);
        innerSend(msg, reactor);
        return msg;
    }

    /**
     * Insert and return happen at once; the upload and send follow asynchronously, and an upload
     * failure marks the message fail.
     */
    public ChatMsgBean genImageMsgThenSend(int chatId, String path, AbsLoader.RespReactor reactor) {
        ChatMsgBean msg = MsgConverter.buildImage(chatId, path);
        insertMsg(msg);
        uploadImageThenSend(msg, reactor);
        return msg;
    }

    public ChatMsgBean genEmotionMsgThenSend(int chatId, EmotionVO em, AbsLoader.RespReactor reactor) {
        ChatMsgBean msg = MsgConverter.buildEmotion(chatId, em);
        insertMsg(msg);
        innerSend(msg, reactor);
        return msg;
    }

    /**
     * Sends without touching the database. On success the bean still gets the server msgId and
     * sent state; on failure it keeps its state.
     */
    public void sendWithoutSave(ChatMsgBean msg, AbsLoader.RespReactor reactor) {
        innerSendSavable(msg, reactor, false);
    }

    public void resendMsg(ChatMsgBean msg, AbsLoader.RespReactor reactor) {
        // Resets the message to init with the current time; these values reach the database only
        // when the send or upload callback saves the message.
        msg.setState(EnumCenter.MsgState.init).setDateTime(new Date());
        // An image whose earlier upload never produced a URL is uploaded again; one that has a URL
        // is only re-sent.
        if (msg.getMsgType() == EnumCenter.MsgType.image && msg.getImgUrl() == null) {
            uploadImageThenSend(msg, reactor);
        } else {
            innerSend(msg, reactor);
        }
    }

    public ChatMsgBean getLastMsg(int chatId) {
        // Null when the chat has no stored messages or chatId is not positive, since queryOlder
        // returns null for such an id.
        ChatMsg dbmsg = queryLastMsg(chatId);
        return dbmsg == null ? null : MsgConverter.fromDbEntity(dbmsg);
    }

    private void uploadImageThenSend(final ChatMsgBean msg, final AbsLoader.RespReactor reactor) {
        ImageUploader uploader = new ImageUploader();
        uploader.upload(msg.getImgPath(), new ImageUploader.UploadReactor() {
            @Override
            public void onResult(String url) {
                // A null URL means the upload failed: the message is saved as fail and the reactor
                // gets code "-1" without any send attempt.
                if (url != null) {
                    msg.setImgUrl(url);
                    saveMsg(msg);
                    innerSend(msg, reactor);
                } else {
                    msg.setState(EnumCenter.MsgState.fail);
                    saveMsg(msg);
                    reactor.failed("-1", "上传失败");
                }
            }
        });
    }

    /**
     * Only the receiver and content fields go to the server; the db key, state and time stay
     * local.
     */
    private MsgSendOutBody reqBodyForMsg(ChatMsgBean msg) {
        return new MsgSendOutBody()
                .setReceiverId(msg.getReceiverId())
                .setType(msg.getTypeStr())
                .setText(msg.getText())
                .setImgUrl(msg.getImgUrl())
                .setAudioUrl(msg.getAudioUrl())
                .setEmotionId(msg.getEmotionId())
                .setGiftId(msg.getGiftId())
                ;
    }

    private void innerSend(ChatMsgBean msg, AbsLoader.RespReactor reactor) {
        innerSendSavable(msg, reactor, true);
    }

    private void innerSendSavable(final ChatMsgBean msg, final AbsLoader.RespReactor reactor, final boolean save) {
        MsgSendOutBody reqBody = reqBodyForMsg(msg);
        MsgSender sender = new MsgSender();
        sender.send(reqBody, new AbsLoader.RespReactor<MsgSendInBody>() {
            @Override
            public void succeed(MsgSendInBody body) {
                // The server msgId stored here is what saveMsgs later matches to recognise the
                // same message arriving again.
                msg.setMsgId(body.getMsgId());
                msg.setState(EnumCenter.MsgState.sent);
                if (save) {
                    saveMsg(msg);
                }
                reactor.succeed(body);
            }

            @Override
            public void failed(String code, String reason) {
                if (save) {
                    msg.setState(EnumCenter.MsgState.fail);
                    saveMsg(msg);
                }
                reactor.failed(code, reason);
            }
        });
    }

    /**
     * Stores an incoming batch and returns only the newly inserted messages, in input order; null
     * or empty input gives an empty list rather than null.
     */
    public List<ChatMsgBean> saveMsgs(List<ChatMsgBean> msgBeans) {
        List<ChatMsgBean> received = new ArrayList<>();
        if (msgBeans != null && msgBeans.size() != 0) {
            for (ChatMsgBean msgBean : msgBeans) {
                if (insertIfNotExist(msgBean)) {
                    received.add(msgBean);
                }
            }
        }
        return received;
    }

    /**
     * Returns false for a message already stored under its msgId, which then takes over that row's
     * db key, and for an echo of the user's own send. A message without a msgId is always
     * inserted.
     */
    private boolean insertIfNotExist(ChatMsgBean msg) {
        boolean inserted = true;
        if (msg.getMsgId() == null) {
            insertMsg(msg);
        } else {
            ChatMsg dups = queryByMsgid(msg.getMsgId());
            if (dups != null) {
                msg.setDbKey(dups.getId());
                inserted = false;
            } else if (msg.getSenderId() == curUser.getUid() && recentSending(msg.getTypeStr())) {
                // 自己发出的消息若本地近期有同类型未确认发送成功的记录，视为回声，不再插入
                inserted = false;
            } else {
                insertMsg(msg);
            }
        }
        return inserted;
    }

    private void insertMsg(ChatMsgBean msg) {
        // The row id returned by insert becomes the bean's db key.
        msg.setDbKey(msgDao.insert(MsgConverter.toDbEntity(msg)));
    }

    public void saveMsg(ChatMsgBean msg) {
        // Update failures are printed and swallowed, so callers see no error.
        try {
            msgDao.update(MsgConverter.toDbEntity(msg));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the first row with this msgId, or null for a null id or no match.
     */
    private ChatMsg queryByMsgid(String mid) {
        ChatMsg dbmsg = null;
        if (mid != null) {
            List<ChatMsg> list = msgDao.queryBuilder()
                    .where(ChatMsgDao.Properties.MsgId.eq(mid))
                    .list();
            if (list != null && list.size() > 0) {
                dbmsg = list.get(0);
            }
        }
        return dbmsg;
    }

    private boolean recentSending(String type) {
        // Ten-second window: an own message counts as an echo only when a message of the same type
        // from the current user was created in the last 10 s and is still init or fail.
        Date from = new Date(System.currentTimeMillis() - 10000);
        QueryBuilder<ChatMsg> qb = msgDao.queryBuilder();
        List<ChatMsg> list = qb.where(qb.and(
                ChatMsgDao.Properties.SenderId.eq(curUser.getUid()),
                ChatMsgDao.Properties.Type.eq(type),
                ChatMsgDao.Properties.State.in(EnumCenter.MsgState.init.name(), EnumCenter.MsgState.fail.name()),
                ChatMsgDao.Properties.CreateTime.gt(from)
        )).list();
        return !ListUtil.isEmpty(list);
    }

    /**
     * Primary-key lookup; a null key or no row gives null.
     */
    private ChatMsg queryByDbkey(Long key) {
        ChatMsg dbmsg = null;
        if (key != null) {
            List<ChatMsg> list = msgDao.queryBuilder()
                    .where(ChatMsgDao.Properties.Id.eq(key))
                    .list();
            if (list != null && list.size() > 0) {
                dbmsg = list.get(0);
            }
        }
        return dbmsg;
    }

    /**
     * Matches rows whose sender and receiver are each either the current user or otherId. With
     * user 1 and other 7 that covers 1→7 and 7→1, and also 1→1 and 7→7.
     */
    private WhereCondition makePairQuery(QueryBuilder qb, int otherId) {
        return qb.and(ChatMsgDao.Properties.SenderId.in(curUser.getUid(), otherId)
                , ChatMsgDao.Properties.ReceiverId.in(curUser.getUid(), otherId));
    }

    private List<ChatMsg> queryOlder(int otherId, Date date, int size) {
        List<ChatMsg> res;
        if (otherId <= 0) {
            res = null;
        } else {
            QueryBuilder<ChatMsg> qb = msgDao.queryBuilder();
            // Without a date the query takes the newest size rows. With one, it takes only rows
            // created strictly before it, so a message sharing fromMsg's exact time is not
            // returned.
            if (date == null) {
                res = qb.where(makePairQuery(qb, otherId))
                        .orderDesc(ChatMsgDao.Properties.CreateTime)
                        .limit(size)
                        .list();
            } else {
                res = qb.where(qb.and(makePairQuery(qb, otherId)
                        , ChatMsgDao.Properties.CreateTime.lt(date)
                )).orderDesc(ChatMsgDao.Properties.CreateTime)
                        .limit(size)
                        .list();
            }
            // Rows are fetched newest first so that limit keeps the latest ones; reversing turns
            // the page into oldest-first order.
            Collections.reverse(res);
        }
        return res;
    }

    private ChatMsg queryLastMsg(int otherId) {
        // A page of one from queryOlder is the newest message in the conversation.
        List<ChatMsg> list = queryOlder(otherId, null, 1);
        return list != null && list.size() > 0 ? list.get(0) : null;
    }

    /**
     * Newest message in the conversation whose stored state is receive; unlike queryOlder, this
     * does not check otherId.
     */
    public ChatMsg queryLastRecvMsg(int otherId) {
        QueryBuilder<ChatMsg> qb = msgDao.queryBuilder();
        WhereCondition wc1 = makePairQuery(qb, otherId);
        WhereCondition wc2 = qb.and(wc1, ChatMsgDao.Properties.State.eq(EnumCenter.MsgState.receive.name()));
        List<ChatMsg> list = qb.where(wc2)
                .orderDesc(ChatMsgDao.Properties.CreateTime)
                .limit(1)
                .list();
        return list != null && list.size() >0 ? list.get(0) : null;
    }

    private List<ChatMsgBean> convertFlatList(List<ChatMsg> msgList) {
        List<ChatMsgBean> msgs;
        if (ListUtil.isEmpty(msgList)) {
            msgs = null;
        } else {
            msgs = new ArrayList<>();
            for (ChatMsg dbmsg : msgList) {
                ChatMsgBean msg = MsgConverter.fromDbEntity(dbmsg);
                // Messages still in init state are switched to fail in both the returned bean and
                // the stored row.
                if (msg.getState() == EnumCenter.MsgState.init) {
                    msg.setState(EnumCenter.MsgState.fail);
                    dbmsg.setState(EnumCenter.MsgState.fail.name());
                    msgDao.update(dbmsg);
                }
                msgs.add(msg);
            }
        }
        return msgs;
    }

    /**
     * Each of these three unread methods only broadcasts EVT_MSG_UNREAD; the argument does not
     * change the event.
     */
    public void plusUnread(HashMap<Integer, Integer> counts) {
        eventCenter.sendType(EventCenter.EventType.EVT_MSG_UNREAD);
    }

    public void clearUnread(int chatId) {
        eventCenter.sendType(EventCenter.EventType.EVT_MSG_UNREAD);
    }

    private void refreshUnread(List<Integer> list) {
        eventCenter.sendType(EventCenter.EventType.EVT_MSG_UNREAD);
    }

    /**
     * Stops all drivers, then runs an offline pass over the chats in list. Its end listener clears
     * offDriver, starts the background driver on the same list and starts any foreground driver
     * set up meanwhile, so neither runs during the offline pass.
     */
    public void refreshChats(final List<Integer> list) {
        refreshUnread(list);
        // stopDriver leaves the fields set, so fgDriver keeps its chat and can be restarted when
        // the offline pass ends.
        stopDriver(fgDriver);
        stopDriver(bgDriver);
        stopDriver(offDriver);

        offDriver = new OfflineDriver().setEndListener(new OfflineDriver.EndListener() {
            @Override
            public void onEnd() {
                offDriver = null;
                startBackDriver(list);
                if (fgDriver != null) {
                    fgDriver.start();
                }
            }
        });
        offDriver.setChats(list);
        offDriver.start();
    }

    private void stopDriver(MessageDriver driver) {
        if (driver != null) {
            driver.stop();
        }
    }

    private void startBackDriver(List<Integer> list) {
        // An existing background driver is stopped and then reused with the new chat list.
        if (bgDriver != null) {
            bgDriver.stop();
        } else {
            bgDriver = new BackDriver();
        }
        bgDriver.setChats(list);
        bgDriver.start();
    }

    public void startFgDriver(int chatId, ForeDriver.MessageReceiver msgRcver) {
        // The background driver skips this chat while the foreground driver handles it;
        // stopFgDriver enables the chat again.
        if (bgDriver != null) {
            bgDriver.disable(chatId);
        }
        if (fgDriver != null) {
            fgDriver.stop();
        } else {
            fgDriver = new ForeDriver();
        }
        fgDriver.setChat(chatId, msgRcver);
        // While an offline pass runs, the start is left to that pass's end listener.
        if (offDriver == null) {
            fgDriver.start();
        }
    }

    public void stopFgDriver(int chatId) {
        if (fgDriver != null) {
            // The driver is destroyed rather than stopped and the field is cleared, so a later
            // startFgDriver builds a new one.
            fgDriver.destroy();
            fgDriver = null;
        }
        if (bgDriver != null) {
            bgDriver.enable(chatId);
        }
    }

    /**
     * Called on logout: ends and drops every driver, so the next refreshChats builds new ones.
     */
    public void stopLooper() {
        if (fgDriver != null) {
            fgDriver.destroy();
            fgDriver = null;
        }
        if (bgDriver != null) {
            bgDriver.stop();
            bgDriver = null;
        }
        if (offDriver != null) {
            offDriver.stop();
            offDriver = null;
        }
    }

    /**
     * Returns labels parallel to msgs: a slot holds a friendly time only when its message is at
     * least SECTION_TIME after the last labelled one, and is null otherwise. For 10:00, 10:01 and
     * 10:04, the first is labelled because last starts at 0. The second is 60 s after it and stays
     * null, and the third, 240 s after 10:00, is labelled. Null or empty input gives null.
     */
    public static String[] calculateTimes(List<ChatMsgBean> msgs) {
        String[] times;
        if (msgs == null || msgs.size() == 0) {
            times = null;
        } else {
            times = new String[msgs.size()];
            long last = 0;
            for (int i = 0, count = msgs.size(); i < count; i++) {
                Date date = msgs.get(i).getDateTime();
                long current = date.getTime();
                if (current - last >= SECTION_TIME) {
                    times[i] = TimeUtil.friendlyTime(date);
                    last = current;
                }
            }
        }
        return times;
    }

}
