// Stand-in for Tencent IM SDK: in-process IM: login/logout, conversations, listeners; callbacks on the main thread.
package com.tencent;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.openqq.IMSdkInt;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TIMManager {
    private static final TIMManager instance = new TIMManager();

    private final Map<String, TIMConversation> conversations = new HashMap<String, TIMConversation>();
    private final List<TIMMessageListener> msgListeners = new ArrayList<TIMMessageListener>();
    private TIMConnListener connListener;
    private TIMUserStatusListener userStatusListener;
    private Handler mainHandler;
    private int mode;
    private volatile String loginUser = "";

    public static TIMManager getInstance() {
        return instance;
    }

    public void init(Context context) {
        mode = 1;
    }

    /**
     * 0 before init, 1 after.
     */
    public int getMode() {
        return mode;
    }

    /**
     * The listener is stored but never called, because this in-process IM never takes a user
     * offline. The real SDK calls it when the same account logs in elsewhere or the user signature
     * expires.
     */
    public void setUserStatusListener(TIMUserStatusListener listener) {
        userStatusListener = listener;
    }

    public void setConnectionListener(TIMConnListener listener) {
        connListener = listener;
    }

    /**
     * Any identifier logs in; the connection listener, if set, hears that the connection is up.
     */
    public void login(int sdkAppId, TIMUser user, String userSig, final TIMCallBack cb) {
        // The sdkAppId and userSig arguments are ignored, so login always succeeds. The real
        // Tencent IM SDK checks the signature with its server and calls back onError when the
        // signature is invalid.
        loginUser = user.getIdentifier();
        IMSdkInt.get().login(loginUser);
        post(new Runnable() {
            @Override
            public void run() {
                if (connListener != null) {
                    connListener.onConnected();
                }
                cb.onSuccess();
            }
        });
    }

    public void logout(final TIMCallBack cb) {
        loginUser = "";
        IMSdkInt.get().login(null);
        post(new Runnable() {
            @Override
            public void run() {
                cb.onSuccess();
            }
        });
    }

    /**
     * The logged-in identifier, "" when nobody is logged in.
     */
    public String getLoginUser() {
        return loginUser;
    }

    public synchronized TIMConversation getConversation(TIMConversationType type, String peer) {
        String key = type + ":" + peer;
        TIMConversation conversation = conversations.get(key);
        if (conversation == null) {
            conversation = new TIMConversation(type, peer);
            conversations.put(key, conversation);
        }
        return conversation;
    }

    public synchronized boolean deleteConversation(TIMConversationType type, String peer) {
        return conversations.remove(type + ":" + peer) != null;
    }

    public synchronized void addMessageListener(TIMMessageListener listener) {
        msgListeners.add(listener);
    }

    public synchronized void removeMessageListener(TIMMessageListener listener) {
        msgListeners.remove(listener);
    }

    /**
     * Hands new messages to the listeners on the main thread, in the order they were added.
     */
    void deliver(final List<TIMMessage> msgs) {
        post(new Runnable() {
            @Override
            public void run() {
                List<TIMMessageListener> listeners;
                synchronized (TIMManager.this) {
                    listeners = new ArrayList<TIMMessageListener>(msgListeners);
                }
                for (TIMMessageListener listener : listeners) {
                    if (listener.onNewMessages(msgs)) {
                        break;
                    }
                }
            }
        });
    }

    synchronized void post(Runnable r) {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        mainHandler.post(r);
    }
}
