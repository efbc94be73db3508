/*
 * Keeps the chat sessions in memory and builds the session list shown to the user. loadDelay
 * schedules a repeating fetch. On success, the server's chat list replaces chats, each partner's
 * brief is saved, and the visit, gift and follower summary entries are rebuilt into recents. The
 * fetch then hands the partner ids to the message manager and sends EVT_CHATS_GOT. getMySessions
 * merges chats, refreshed with each partner's last message, with recents, newest first. chats and
 * recents are shared between the fetch callback, getOrCreateChatBean and clear().
 */
package com.zalvonix.honey.biz;

import android.text.TextUtils;

import com.zalvonix.honey.bean.ChatMsgBean;
import com.zalvonix.honey.bean.ChatSessionBean;
import com.zalvonix.honey.bean.RecentSys;
import com.zalvonix.honey.loader.base.AbsLoader;
import com.zalvonix.honey.loader.chat.SessionFetcher;
import com.zalvonix.honey.model.chat.SessionInBody;
import com.zalvonix.honey.util.FormatUtil;
import com.zalvonix.honey.util.ListUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class SessionManager implements EventCenter.EventListener {
    /**
     * Partner id of the system-message session. updateUserInfos gives this session a fixed nick
     * and avatar and stores it only as a user brief.
     */
    private static final int SYSTEM_ID = 9000;

    private final ScheduledExecutorService threadPool;
    private final EventCenter eventCenter;
    private final MessageManager msgManager;
    private final UserBriefManager userBriefManager;
    private final LoverManager loverManager;

    private List<ChatSessionBean> chats;
    private List<ChatSessionBean> recents;
    private ScheduledFuture<?> loadFuture;

    public SessionManager(ScheduledExecutorService threadPool, EventCenter eventCenter,
                          MessageManager msgManager, UserBriefManager userBriefManager,
                          LoverManager loverManager) {
        this.threadPool = threadPool;
        this.eventCenter = eventCenter;
        this.msgManager = msgManager;
        this.userBriefManager = userBriefManager;
        this.loverManager = loverManager;

        eventCenter.registEvent(this, EventCenter.EventType.EVT_LOGIN);
    }

    @Override
    public void onEvent(EventCenter.HcbEvent e) {
        switch (e.type) {

        }
    }

    /**
     * First load runs after secs seconds, then every 90 seconds at a fixed rate. A later call
     * replaces the earlier schedule.
     */
    public synchronized void loadDelay(int secs) {
        // synchronized keeps two concurrent callers from each creating a schedule. Cancelling with
        // false lets a running load finish, so after each call only one repeating schedule
        // remains.
        if (loadFuture != null) {
            loadFuture.cancel(false);
        }
        // For example, loadDelay(5) starts loads 5, 95, 185 seconds after the call, and so on.
        loadFuture = threadPool.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                load();
            }
        }, secs, 90, TimeUnit.SECONDS);
    }

    /**
     * After this, getMySessions returns an empty list until a load or getOrCreateChatBean fills
     * chats again.
     */
    public void clear() {
        chats = null;
        recents = null;
    }

    /**
     * 获取或创建一个聊天相关信息。
     */
    public ChatSessionBean getOrCreateChatBean(int otherId, String otherNick, String otherAva) {
        // Sessions are matched by partner id only. The nick and avatar arguments are used only
        // when a new session is created and are ignored for an existing one.
        if (!ListUtil.isEmpty(chats)) {
            for (ChatSessionBean sb : chats) {
                if (sb.getOtherId() == otherId) {
                    return sb;
                }
            }
        }

        ChatSessionBean cb = new ChatSessionBean().setOtherId(otherId);
        cb.setOtherNick(otherNick);
        cb.setOtherAvatar(otherAva);
        // saveLoverBrief swallows any exception, so the session is still created and returned even
        // when saving fails.
        saveLoverBrief(cb); // 保存到数据库

        if (chats == null) {
            chats = new ArrayList<>(1);
        }
        // The new session goes to the front of chats, and EVT_CHATS_GOT listeners are notified
        // just as they are after a server load.
        chats.add(0, cb);
        eventCenter.sendType(EventCenter.EventType.EVT_CHATS_GOT);
        return cb;
    }

    public List<ChatSessionBean> getMySessions() {
        // Building a new list means sorting never reorders chats or recents. The beans themselves
        // are shared, and updateLastMsg changes them in place.
        List<ChatSessionBean> res = new ArrayList<>();
        if (!ListUtil.isEmpty(chats)) {
            for (ChatSessionBean bean : chats) {
                updateLastMsg(bean);
            }
            res.addAll(chats);
        }

        if (!ListUtil.isEmpty(recents)) {
            res.addAll(recents);
        }

        Collections.sort(res, new Comparator<ChatSessionBean>() {
            @Override
            public int compare(ChatSessionBean lhs, ChatSessionBean rhs) {
                // lastTime strings are parsed to milliseconds on every comparison. For example,
                // times of 2000 and 1000 ms compare as -1 for the 2000 one, which puts the later
                // session first.
                long ldt = FormatUtil.msOfTime(lhs.getLastTime());
                long rdt = FormatUtil.msOfTime(rhs.getLastTime());
                // 时间倒序
                return rdt > ldt ? 1 : (ldt > rdt ? -1 : 0);
            }
        });
        return res;
    }

    /**
     * Returns partner ids in chats order. The result is an empty list, never null, when there are
     * no chats.
     */
    public List<Integer> getSessionsForLoop() {
        List<Integer> res;
        if (ListUtil.isEmpty(chats)) {
            res = new ArrayList<>();
        } else {
            res = new ArrayList<>();
            for (ChatSessionBean bean : chats) {
                res.add(bean.getOtherId());
            }
        }
        return res;
    }

    /**
     * Copies the id, type, text, emotions and formatted time of the stored last message onto the
     * session. If the message manager has no message for the partner, the session keeps the values
     * it already had.
     */
    private void updateLastMsg(ChatSessionBean bean) {
        if (bean != null) {
            ChatMsgBean last = msgManager.getLastMsg(bean.getOtherId());
            if (last != null) {
                bean.setLastMsgId(last.getMsgId());
                bean.setLastType(last.getMsgType());
                bean.setLastText(last.getText());
                bean.setMixedEmotions(last.getMixedEmotions());
                bean.setLastTime(FormatUtil.formatDate(last.getDateTime()));
            }
        }
    }

    private void load() {
        SessionFetcher fetcher = new SessionFetcher();
        // The order matters. chats is replaced first, so that updateUserInfos and
        // getSessionsForLoop see the new list. EVT_CHATS_GOT is sent last, after recents and the
        // message manager are up to date.
        fetcher.fetch(new AbsLoader.RespReactor<SessionInBody>() {
            @Override
            public void succeed(SessionInBody resData) {
                chats = resData.getChatList();
                updateUserInfos();
                addRecents(resData);
                msgManager.refreshChats(getSessionsForLoop());
                eventCenter.sendType(EventCenter.EventType.EVT_CHATS_GOT);
            }

            @Override
            public void failed(String code, String msg) {

            }
        });
    }

    /**
     * 把最近来访、收礼等添加到会话内，在会话列表中显示。
     */
    private void addRecents(SessionInBody resData) {
        // Emptying the list before refilling keeps at most one entry of each kind per load, so
        // recents does not grow on every cycle.
        if (recents != null) {
            recents.clear();
        } else {
            recents = new ArrayList<>();
        }

        addRecentVisit(resData.getRecentVisit());
        addRecentGift(resData.getRecentGift());
        addRecentFans(resData.getRecentFans());
    }

    private void addRecentVisit(RecentSys vst) {
        if (vst == null) {
            return;
        }

        ChatSessionBean sb = new ChatSessionBean();
        sb.setSsType(EnumCenter.SessionType.visit);
        sb.setOtherAvatar("drawable://2130903153");
        sb.setOtherNick("最近来访");
        sb.setLastTime(vst.getDatetime());
        // A null summary adds no entry at all. A summary whose nickname is null or empty still
        // adds an entry, shown as read with placeholder text.
        if (!TextUtils.isEmpty(vst.getNickname())) {
            sb.setLastText(vst.getNickname() + "访问了你");
            sb.setRead(vst.isRead());
        } else {
            sb.setLastText("没有来访");
            sb.setRead(true);
        }
        recents.add(sb);
    }

    private void addRecentGift(RecentSys gft) {
        // Follows the same pattern as addRecentVisit: no entry for null, and placeholder text
        // shown as read when the nickname is empty.
        if (gft == null) {
            return;
        }

        ChatSessionBean sb = new ChatSessionBean();
        sb.setSsType(EnumCenter.SessionType.gift);
        sb.setOtherAvatar("drawable://2130903152");
        sb.setOtherNick("最近收礼");
        sb.setLastTime(gft.getDatetime());
        if (!TextUtils.isEmpty(gft.getNickname())) {
            sb.setLastText(gft.getNickname() + "送了你礼物");
            sb.setRead(gft.isRead());
        } else {
            sb.setLastText("没有人送礼");
            sb.setRead(true);
        }
        recents.add(sb);
    }

    private void addRecentFans(RecentSys flw) {
        // Follows the same pattern as addRecentVisit, using the follower summary.
        if (flw == null) {
            return;
        }

        ChatSessionBean sb = new ChatSessionBean();
        sb.setSsType(EnumCenter.SessionType.follow);
        sb.setOtherAvatar("drawable://2130903150");
        sb.setOtherNick("关注我的");
        sb.setLastTime(flw.getDatetime());
        if (!TextUtils.isEmpty(flw.getNickname())) {
            sb.setLastText(flw.getNickname() + "关注了你");
            sb.setRead(flw.isRead());
        } else {
            sb.setLastText("没有人关注你");
            sb.setRead(true);
        }
        recents.add(sb);
    }

    private void addRecentFight(RecentSys fgt) {
        if (fgt == null) {
            return;
        }

        ChatSessionBean sb = new ChatSessionBean();
        sb.setSsType(EnumCenter.SessionType.fight);
        sb.setOtherAvatar("drawable://2130903151");
        sb.setOtherNick("最近被抢");
        sb.setLastTime(fgt.getDatetime());
        if (!TextUtils.isEmpty(fgt.getNickname())) {
            sb.setLastText("你被" + fgt.getNickname() + "偷袭了");
            sb.setRead(fgt.isRead());
        } else {
            // With no nickname, this entry shows empty text rather than a placeholder and is
            // marked read.
            sb.setLastText("");
            sb.setRead(true);
        }
        recents.add(sb);
    }

    /**
     * 获取最新的用户信息。
     */
    private void updateUserInfos() {
        // The system session is saved only to the user brief store. Every other chat goes through
        // saveLoverBrief, which first saves it through loverManager.
        if (!ListUtil.isEmpty(chats)) {
            for (ChatSessionBean bean : chats) {
                if (SYSTEM_ID == bean.getOtherId()) {
                    bean.setSsType(EnumCenter.SessionType.system);
                    bean.setOtherNick("系统消息");
                    bean.setOtherAvatar("drawable://2130903155");
                    userBriefManager.save(bean.getOtherId(), bean.getOtherNick(), bean.getOtherAvatar());
                } else {
                    saveLoverBrief(bean);
                }
            }
        }
    }

    private void saveLoverBrief(ChatSessionBean bean) {
        // Any exception from either save is swallowed, so one bad record never aborts a load or a
        // session creation. If loverManager.save throws, the user brief save is skipped for that
        // session.
        try {
            loverManager.save(bean);
            userBriefManager.save(bean.getOtherId(), bean.getOtherNick(), bean.getOtherAvatar());
        } catch (Exception e) {
            // DO NOTHING
        }
    }
}
