package app.notification.call;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;

import com.kloudtalk.app.R;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationCompat.Builder;

import app.notification.NotificationHelper;

/**
 * The chat's message notification after an inline reply (SendReplyRunnable): it shows the sent
 * text in place of the received lines (the reply read them, so the next message's notification
 * lists and counts only the messages received after it), quietly, under the chat's notification id.
 */
public class MessageReplyNotification {

    public static MessageReplyParams createParams() {
        return new MessageReplyParams();
    }

    public static final class MessageReplyParams {
        public Context context;
        public String groupId;
        public String number;
        public boolean isReply;
        public String message;
        /** 1 for an end-to-end encrypted chat. */
        public int messageType;

        public Notification build() {
            String target = TextUtils.isEmpty(groupId) ? number : groupId;
            Integer id = MessageNotification.notificationIdByTarget.get(target == null ? "" : target);
            Builder builder = new Builder(context, "incoming_message_notification_channel-silent");
            builder.setSmallIcon(R.drawable.ic_app_logo_small);
            builder.setColor(context.getResources().getColor(R.color.primary));
            builder.setContentText(isReply ? context.getString(R.string.you) + ": " + message : message);
            // the chat's notification shown keeps its sender, its tap and its actions
            for (StatusBarNotification active : context.getSystemService(NotificationManager.class).getActiveNotifications()) {
                if (id != null && active.getId() == id) {
                    Notification chat = active.getNotification();
                    builder.setContentTitle(chat.extras.getCharSequence(Notification.EXTRA_TITLE)).setContentIntent(chat.contentIntent);
                    for (int i = 0; i < NotificationCompat.getActionCount(chat); i++) builder.addAction(NotificationCompat.getAction(chat, i));
                }
            }
            builder.setOnlyAlertOnce(true);
            builder.setAutoCancel(true);
            builder.setGroup(target);
            Notification notification = builder.build();
            if (id != null && NotificationHelper.instance != null && !NotificationHelper.isNotificationBlocked()) {
                NotificationHelper.instance.compatManager.notify(id, notification);
            }
            return notification;
        }
    }
}
