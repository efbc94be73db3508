package com.zalvonix.honey.biz;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;

/**
 * App-wide event bus: listeners register per event type, and sendType delivers the event to each
 * of them on the main thread (at once when sent from the main thread, posted otherwise).
 */
public class EventCenter {

    public enum EventType {
        EVT_MSG_UNREAD,         // 未读消息数变化
        EVT_LOGIN,              // 登录成功
        EVT_LOGOUT,             // 退出登录
        EVT_USERINFO_FILLED,    // 基本资料已填写
        EVT_NET_STATE,          // 网络状态变化
        EVT_BARRAGE_REFRESH,    // 弹幕已刷新
        EVT_CHATS_GOT,          // 会话列表已获取
        EVT_PHOTO_EDITED,       // 相册已修改
        EVT_USER_EDITED,        // 个人资料已修改
    }

    public interface EventListener {
        void onEvent(HcbEvent event);
    }

    public static class HcbEvent {
        public final EventType type;

        public HcbEvent(EventType type) {
            this.type = type;
        }
    }

    private final EnumMap<EventType, List<EventListener>> listeners = new EnumMap<>(EventType.class);
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Registering the same listener twice for one type keeps one entry.
     */
    public synchronized void registEvent(EventListener listener, EventType type) {
        List<EventListener> list = listeners.get(type);
        if (list == null) {
            list = new ArrayList<>();
            listeners.put(type, list);
        }
        if (!list.contains(listener)) {
            list.add(listener);
        }
    }

    public synchronized void unregistEvent(EventListener listener, EventType type) {
        List<EventListener> list = listeners.get(type);
        if (list != null) {
            list.remove(listener);
        }
    }

    public void sendType(EventType type) {
        final HcbEvent event = new HcbEvent(type);
        if (Looper.myLooper() == Looper.getMainLooper()) {
            dispatch(event);
        } else {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    dispatch(event);
                }
            });
        }
    }

    /**
     * Works on a copy, so a listener may unregister itself while the event is delivered.
     */
    private void dispatch(HcbEvent event) {
        List<EventListener> copy;
        synchronized (this) {
            List<EventListener> list = listeners.get(event.type);
            if (list == null || list.isEmpty()) {
                return;
            }
            copy = new ArrayList<>(list);
        }
        for (EventListener l : copy) {
            l.onEvent(event);
        }
    }
}
