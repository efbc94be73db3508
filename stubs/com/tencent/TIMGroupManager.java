// Stand-in for Tencent IM SDK: in-process AV chat-room groups: create, join, quit, delete, the server's send into a group; callbacks on the main thread.
package com.tencent;

import java.util.HashSet;
import java.util.Set;

public class TIMGroupManager {
    private static final TIMGroupManager instance = new TIMGroupManager();

    /** Groups the logged-in user is a member of. */
    private final Set<String> joined = new HashSet<String>();
    private int created;

    public static TIMGroupManager getInstance() {
        return instance;
    }

    /**
     * Creates a group with a new id; its creator is a member of it.
     */
    public void createAVChatroomGroup(String name, final TIMValueCallBack<String> cb) {
        final String groupId;
        synchronized (this) {
            groupId = "@AVGroup#" + (++created);
            joined.add(groupId);
        }
        TIMManager.getInstance().post(new Runnable() {
            @Override
            public void run() {
                cb.onSuccess(groupId);
            }
        });
    }

    /**
     * Groups of other hosts live outside this process, so any group id can be joined;
     * 10013 answers a join of a group the user is already in.
     */
    public void applyJoinGroup(String groupId, String reason, TIMCallBack cb) {
        boolean added;
        synchronized (this) {
            added = joined.add(groupId);
        }
        answer(cb, added, 10013, "already group member");
    }

    public void quitGroup(String groupId, TIMCallBack cb) {
        boolean removed;
        synchronized (this) {
            removed = joined.remove(groupId);
        }
        answer(cb, removed, 10007, "not group member");
    }

    public void deleteGroup(String groupId, TIMCallBack cb) {
        boolean removed;
        synchronized (this) {
            removed = joined.remove(groupId);
        }
        answer(cb, removed, 10010, "group not found");
    }

    /**
     * What the live server sends into a group through the IM's server API (a viewer came or left,
     * chat, danmu, praise, a gift): it reaches this process's listeners when the logged-in user is
     * a member of the group.
     */
    public void sendGroupMsg(String groupId, TIMMessage msg) {
        synchronized (this) {
            if (!joined.contains(groupId)) {
                return;
            }
        }
        TIMManager.getInstance().getConversation(TIMConversationType.Group, groupId).receive(msg);
    }

    private void answer(final TIMCallBack cb, final boolean ok, final int code, final String desc) {
        TIMManager.getInstance().post(new Runnable() {
            @Override
            public void run() {
                if (ok) {
                    cb.onSuccess();
                } else {
                    cb.onError(code, desc);
                }
            }
        });
    }
}
