/*
 * Receives broadcasts from the Getui push SDK and branches on the integer action extra. For 10001
 * it sends a receipt to the push service and shows the JSON payload as a notification. For 10002
 * it stores the client id and, if a user is logged in, uploads it through AsyncExecutor. A static
 * counter shared across instances numbers the notifications and makes each tag distinct.
 */
package com.zalvonix.honey.receiver;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;

import com.alibaba.fastjson.JSON;
import com.zalvonix.honey.AppHttpRequest;
import com.zalvonix.honey.AsyncExecutor;
import com.zalvonix.honey.GlobalBeans;
import com.zalvonix.honey.act.MainActivity;
import com.zalvonix.honey.biz.CurrentUser;
import com.zalvonix.honey.util.LoggerUtil;
import com.igexin.sdk.PushManager;
import com.mellabex.baby.AppSharedPrefs;
import com.branero.app.baby.R;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class GetuiReceiver extends BroadcastReceiver {

    private static final Logger LOG = LoggerFactory.getLogger(GetuiReceiver.class);
    private static final String TAG = "GetuiReceiver";

    /**
     * Serves both as the action value for chat messages and as the id of every notification, so
     * notifications differ only by tag.
     */
    private static final int NTF_CHAT_MSG = 10001;

    /**
     * Static, so it counts across receiver instances for the life of the process. It restarts at 0
     * with the process, so tags can repeat after that.
     */
    private static int tmpCount = 0;

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        // Without extras there is no action to read, so the broadcast is dropped.
        if (bundle == null) {
            return;
        }
        // getInt returns 0 when action is missing, which lands in default and is only logged.
        switch (bundle.getInt("action")) {

            case NTF_CHAT_MSG:
                byte[] payload = bundle.getByteArray("payload");
                String taskid = bundle.getString("taskid");
                String messageid = bundle.getString("messageid");
                // 向推送服务回执消息已收到
                boolean result = PushManager.getInstance().sendFeedbackMessage(context, taskid, messageid, 90001);
                LoggerUtil.d(LOG, TAG, "----回执接口调用" + (result ? "成功" : "失败"));
                // The receipt above is sent before this check, so a message with no payload is
                // still acknowledged but shows nothing.
                if (payload != null) {
                    // Decodes the bytes with the platform default charset.
                    String data = new String(payload);
                    LoggerUtil.d(LOG, "GetuiSdkDemo", "----receiver payload : " + data);
                    dispatchMsg(context, data);
                }
                break;
            case 10002:
                String cid = bundle.getString("clientid");
                saveCid(cid);
                break;
            default:
                LoggerUtil.d(LOG, TAG, "----onReceive:" + bundle.getInt("action"));
                break;
        }
    }

    /**
     * Does nothing while GlobalBeans.getSelf() is null, so a client id that arrives then is
     * neither kept nor uploaded.
     */
    private void saveCid(String cid) {
        if (GlobalBeans.getSelf() != null) {
            GlobalBeans.getSelf().getCurUser().setCid(cid);
            AppSharedPrefs.setCid(cid);
            updateCid(cid);
        }
    }

    /**
     * The upload is skipped when CurrentUser reports no login, although saveCid has already stored
     * the id locally. Any exception from the request is only printed and is not retried.
     */
    private void updateCid(final String cid) {
        if (CurrentUser.getInstance().isLogin()) {
            AsyncExecutor.doInBackground(new Runnable() {
                @Override
                public void run() {
                    try {
                        AppHttpRequest.cidsave("", cid);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    private void dispatchMsg(Context ctx, String payload) {
        // The counter is incremented before use, so the first message gets tag chatmsg_1, the
        // second chatmsg_2, and so on.
        tmpCount++;
        // The parsed GetuiMsg supplies title and msg, which become the notification title and
        // text.
        GetuiMsg getuiMsg = JSON.parseObject(payload, GetuiMsg.class);
        createNotification(ctx, "chatmsg_" + tmpCount, getuiMsg.getTitle(), getuiMsg.getMsg());
    }

    /**
     * Posts with the fixed id NTF_CHAT_MSG and the given tag. Android keys notifications by tag
     * plus id, so each new tag adds a notification instead of replacing the previous one.
     */
    private static void createNotification(Context ctx, String tag, String title, String desc) {
        NotificationManagerCompat ntfManager = NotificationManagerCompat.from(ctx);
        // setNumber shows the running count. Tapping opens MainActivity with
        // FLAG_ACTIVITY_SINGLE_TOP, which reuses the activity if it is already on top, and
        // auto-cancel then removes the notification.
        Notification ntf = new NotificationCompat.Builder(ctx).setAutoCancel(true)
                .setColor(ctx.getResources().getColor(R.color.main_blue))
                .setContentTitle(title).setContentText(desc).setTicker(title)
                .setSmallIcon(R.mipmap.ic_small).setNumber(tmpCount)
                .setDefaults(Notification.DEFAULT_VIBRATE | Notification.DEFAULT_SOUND)
                .setContentIntent(PendingIntent.getActivity(ctx, 0,
                        new Intent(ctx, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP), 0))
                .build();
        ntfManager.notify(tag, NTF_CHAT_MSG, ntf);
    }
}
