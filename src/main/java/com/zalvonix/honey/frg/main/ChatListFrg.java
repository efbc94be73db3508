/*
 * Shows the current user's conversations from the local chat list, newest first, and rebuilds that
 * list on every resume. load() filters the stored rows to those where the user is either uid or
 * owneruid, sorts them by their time string and refreshes the adapter and the empty view. Resuming
 * also clears the unread flag in AppSharedPrefs and on MainActivity's tab. A tap first zeroes the
 * row's unread count in the database, then opens a page chosen by the row's uid: the follow,
 * visitor or gift list for the special uids, and MessageFrg for the system row and for ordinary
 * conversations.
 */
package com.zalvonix.honey.frg.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zalvonix.honey.act.MainActivity;
import com.zalvonix.honey.adapter.ChatsAdapter;
import com.zalvonix.honey.biz.ActivitySwitcher;
import com.zalvonix.honey.chatdb.ChatListHelper;
import com.zalvonix.honey.chatdb.ChatSimpleMsg;
import com.zalvonix.honey.frg.TitleFragment;
import com.zalvonix.honey.frg.chat.MessageFrg;
import com.zalvonix.honey.frg.personal.MyGiftFrg;
import com.zalvonix.honey.frg.personal.MyLikeFrg;
import com.zalvonix.honey.frg.personal.VisitorFrg;
import com.mellabex.baby.AppSharedPrefs;
import com.branero.app.baby.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 聊天列表页（主页第二个标签）：本地 chat_list 中当前用户的会话，最新的在前。
 * 9000 系统消息、9001 关注、9002 来访、9003 收礼为特殊会话。
 */
public class ChatListFrg extends TitleFragment implements AdapterView.OnItemClickListener {

    /**
     * The system row is the one special uid that still opens MessageFrg, with a fixed nickname
     * instead of a stored one.
     */
    private static final long UID_SYSTEM = 9000L;
    private static final long UID_FOLLOW = 9001L;
    private static final long UID_VISIT = 9002L;
    private static final long UID_GIFT = 9003L;

    /**
     * The adapter is built on this list instance, so load() refills it in place rather than
     * replacing it.
     */
    private final List<ChatSimpleMsg> chats = new ArrayList<>();
    private ChatsAdapter adapter;
    private View emptyView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A new view is inflated on each call, and the adapter is rebuilt over the same chats
        // list.
        rootView = inflater.inflate(R.layout.frg_chat_list, container, false);
        ListView listView = (ListView) rootView.findViewById(R.id.chat_list);
        emptyView = rootView.findViewById(R.id.chat_list_empty);
        adapter = new ChatsAdapter(chats);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume picks up rows that changed while another screen was open, such
        // as new messages or cleared unread counts.
        load();
        // 看过会话列表即清除标签上的未读提示
        AppSharedPrefs.setHasunread(false);
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).clearUnread();
        }
    }

    private void load() {
        int me = curUser.getUid();
        chats.clear();
        for (ChatSimpleMsg msg : ChatListHelper.getSimpleMsgAll()) {
            // A row belongs to the user when they are its uid (a row they sent) or its owneruid;
            // the null check keeps the Integer unboxing from throwing on rows with no owner.
            if (msg.getUid() == me || (msg.getOwneruid() != null && msg.getOwneruid() == me)) {
                chats.add(msg);
            }
        }
        // 时间格式 yyyy-MM-dd HH:mm:ss，按字符串倒序即最新在前
        Collections.sort(chats, new Comparator<ChatSimpleMsg>() {
            @Override
            public int compare(ChatSimpleMsg lhs, ChatSimpleMsg rhs) {
                // A null time becomes "", which sorts below every real time, so such rows end up
                // last. For example, with "2020-01-01 09:30:00" against "2020-01-01 08:15:00",
                // r.compareTo(l) is negative, so the 09:30 row comes first.
                String l = lhs.getTime() == null ? "" : lhs.getTime();
                String r = rhs.getTime() == null ? "" : rhs.getTime();
                return r.compareTo(l);
            }
        });
        adapter.notifyDataSetChanged();
        // The empty view is shown only when the filter left no rows.
        emptyView.setVisibility(chats.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ChatSimpleMsg chat = chats.get(position);
        // The database is written only when there is something to clear, so tapping an
        // already-read row costs no update.
        if (chat.getUnread() != null && chat.getUnread() > 0) {
            chat.setUnread(0);
            ChatListHelper.updateByUid(chat);
            adapter.notifyDataSetChanged();
        }

        // The special uids below are compared as long values, so their constants are declared
        // long.
        long uid = chat.getUid();
        if (uid == UID_FOLLOW) {
            ActivitySwitcher.startFragment(getActivity(), MyLikeFrg.class);
        } else if (uid == UID_VISIT) {
            ActivitySwitcher.startFragment(getActivity(), VisitorFrg.class);
        } else if (uid == UID_GIFT) {
            ActivitySwitcher.startFragment(getActivity(), MyGiftFrg.class);
        } else {
            Bundle b = new Bundle();
            if (uid == UID_SYSTEM) {
                // 9000 fits in an int, so narrowing it for the bundle loses nothing.
                b.putInt("uid", (int) UID_SYSTEM);
                b.putString("nickname", "系统消息");
            } else {
                // 自己发出的会话行 uid 是自己，对方在 owneruid
                int other = uid == curUser.getUid() ? chat.getOwneruid() : (int) uid;
                b.putInt("uid", other);
                b.putString("nickname", chat.getNickname());
                // A missing face id is passed as 0.
                b.putInt("otherface", chat.getFace() == null ? 0 : chat.getFace());
            }
            ActivitySwitcher.startFragment(getActivity(), MessageFrg.class, b);
        }
    }
}
