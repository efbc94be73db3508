/*
 * Wraps Handler calls so callers can pass a handler that may be null, for example one cleared when
 * its screen closed; each method does nothing on null.
 */
package com.mellabex.baby;

import android.os.Handler;
import android.os.Message;

/**
 * Posts messages to a handler; a null handler (a screen already gone) is skipped.
 */
public class HandlerUtil
{
    public static void sendMessage(Handler handler, int what, int arg1, int arg2, Object obj)
    {
        if (handler != null)
        {
            Message msg = handler.obtainMessage(what, arg1, arg2, obj);
            handler.sendMessage(msg);
        }
    }

    public static void sendEmptyMessage(Handler handler, int what)
    {
        if (handler != null)
        {
            handler.sendEmptyMessage(what);
        }
    }

    public static void removeCallbacksAndMessages(Handler handler)
    {
        if (handler != null)
        {
            // A null token removes every pending message and posted callback of the handler at
            // once.
            handler.removeCallbacksAndMessages(null);
        }
    }
}
