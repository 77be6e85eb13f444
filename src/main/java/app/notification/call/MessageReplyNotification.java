package app.notification.call;

import android.app.Notification;
import android.content.Context;
import android.text.TextUtils;

import com.kloudtalk.app.R;

import androidx.core.app.NotificationCompat.Builder;
import androidx.core.app.NotificationCompat.InboxStyle;

import app.notification.NotificationHelper;

/**
 * The chat's message notification after an inline reply (SendReplyRunnable): it shows the sent
 * text in place of the received lines, quietly, under the chat's notification id.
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
            InboxStyle style = new InboxStyle();
            if (isReply) {
                style.addLine(context.getString(R.string.you) + ": " + message);
            } else {
                style.addLine(message);
            }
            Builder builder = new Builder(context, "incoming_message_notification_channel-silent");
            builder.setSmallIcon(R.drawable.ic_app_logo_small);
            builder.setColor(context.getResources().getColor(R.color.primary));
            builder.setStyle(style);
            builder.setContentText(message);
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
