// Stand-in for Alibaba Cloud Push (not served here): the receiver the push service broadcasts to. No
// push server reaches this process, so only broadcasts a test sends arrive. onReceive dispatches them by
// action, reading these extras:
//   com.alibaba.push2.action.NOTIFICATION_OPENED   title, summary, extraMap (JSON) -> onNotificationOpened
//   com.alibaba.push2.action.NOTIFICATION_REMOVED  msgId -> onNotificationRemoved
//   com.alibaba.sdk.android.push.RECEIVE            msgId, title, content -> onMessage
package com.alibaba.sdk.android.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.alibaba.sdk.android.push.notification.CPushMessage;

import java.util.Map;

public abstract class MessageReceiver extends BroadcastReceiver {
    public static final String ACTION_NOTIFICATION_OPENED = "com.alibaba.push2.action.NOTIFICATION_OPENED";
    public static final String ACTION_NOTIFICATION_REMOVED = "com.alibaba.push2.action.NOTIFICATION_REMOVED";
    public static final String ACTION_RECEIVE = "com.alibaba.sdk.android.push.RECEIVE";

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (ACTION_NOTIFICATION_OPENED.equals(action)) {
            onNotificationOpened(context, intent.getStringExtra("title"), intent.getStringExtra("summary"),
                    intent.getStringExtra("extraMap"));
        } else if (ACTION_NOTIFICATION_REMOVED.equals(action)) {
            onNotificationRemoved(context, intent.getStringExtra("msgId"));
        } else if (ACTION_RECEIVE.equals(action)) {
            CPushMessage message = new CPushMessage();
            message.setMessageId(intent.getStringExtra("msgId"));
            message.setTitle(intent.getStringExtra("title"));
            message.setContent(intent.getStringExtra("content"));
            onMessage(context, message);
        }
    }

    /**
     * onReceive in this stub never calls onNotification, onNotificationClickedWithNoAction or
     * onNotificationReceivedInApp, so a subclass's versions run only when called directly; the
     * push SDK calls them as notifications arrive or are tapped.
     */
    protected abstract void onNotification(Context context, String title, String summary, Map<String, String> extraMap);

    protected abstract void onMessage(Context context, CPushMessage message);

    protected abstract void onNotificationOpened(Context context, String title, String summary, String extraMap);

    protected abstract void onNotificationClickedWithNoAction(Context context, String title, String summary, String extraMap);

    protected abstract void onNotificationReceivedInApp(Context context, String title, String summary,
            Map<String, String> extraMap, int openType, String openActivity, String openUrl);

    protected abstract void onNotificationRemoved(Context context, String messageId);
}
