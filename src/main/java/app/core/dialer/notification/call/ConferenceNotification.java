package app.core.dialer.notification.call;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationCompat;

import com.elvalio.itelmobiledialer.appDatabase.repo.GroupRepo;
import com.kloudtalk.app.R;

import app.notification.NotificationHelper;

/**
 * Tells the user that a group call started in one of the groups while the dialer could not bring
 * the call screen up (another call runs). Tapping it opens the app.
 */
public class ConferenceNotification {
    public final Context context;
    public final String groupId;
    public final int notificationId;
    public final boolean showAsGroup;

    public ConferenceNotification(ConferenceParams params) {
        this.context = params.context;
        this.groupId = params.groupId == null ? "" : params.groupId;
        // 0 asks for an id of the group's own, so a second call in the same group replaces it.
        this.notificationId = params.notificationId != 0 ? params.notificationId : 50000 + (this.groupId.hashCode() & 0x3fff);
        this.showAsGroup = params.showAsGroup;
    }

    public static ConferenceParams builder() {
        return new ConferenceParams();
    }

    public void show() {
        if (NotificationHelper.isNotificationBlocked() || NotificationHelper.instance == null) {
            return;
        }
        String groupName = GroupRepo.get().getGroupName(groupId);
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent == null) {
            intent = new Intent();
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent contentIntent = PendingIntent.getActivity(context, notificationId, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "app_alert_notification");
        builder.setSmallIcon(R.drawable.ic_app_logo_small);
        builder.setContentTitle(context.getString(R.string.group_call_started));
        builder.setContentText(groupName != null ? groupName : groupId);
        builder.setContentIntent(contentIntent);
        builder.setAutoCancel(true);
        if (showAsGroup) {
            builder.setGroup(groupId);
        }
        Notification notification = builder.build();
        NotificationHelper.instance.compatManager.notify(notificationId, notification);
    }

    public static final class ConferenceParams {
        public Context context;
        public String groupId;
        public int notificationId;
        public boolean showAsGroup;

        public ConferenceNotification build() {
            return new ConferenceNotification(this);
        }
    }
}
