/*
 * Builds and posts the one notification shown while a call is running: a tap target and an End
 * call button, both of which open the call screen. The constructor copies the params, hands this
 * instance to ResolveNameTask through Executor.ex and prepares two PendingIntents. show() posts
 * with the fixed id 40002, and cancelNotification() removes it by that same id. contentTitle and
 * largeIcon are not assigned by any code here, so show() uses whatever they hold when it is
 * called.
 */
package app.notification.call;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.appDatabase.Executor;
import com.elvalio.itelmobiledialer.dialer.CallFrameGUIActivityAppRTC;

import androidx.core.app.NotificationCompat.Builder;
import androidx.core.app.NotificationManagerCompat;

import app.notification.NotificationHelper;

public class OngoingCallNotification {

    public PendingIntent contentIntent;
    public PendingIntent endCallIntent;
    public Context context;
    public boolean isOutgoing;
    public String text;
    public int notificationId;
    public String contentTitle;
    public Bitmap largeIcon;

    public OngoingCallNotification(OngoingCallParams params) {

        context = params.context;
        text = params.text;
        isOutgoing = params.isOutgoing;

        // Fixed id used for the ongoing call notification
        notificationId = 40002;

        Executor.ex(new ResolveNameTask(this));

        Intent contentIntent = new Intent(context, CallFrameGUIActivityAppRTC.class);
        contentIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        // REORDER_TO_FRONT brings a running call screen forward instead of starting a second one.
        this.contentIntent = PendingIntent.getActivity(
                context, 0, contentIntent, PendingIntent.FLAG_UPDATE_CURRENT
        );

        Intent endCallIntent = new Intent(context, CallFrameGUIActivityAppRTC.class);
        contentIntent.setAction(Long.toString(System.currentTimeMillis()));
        endCallIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        endCallIntent.putExtra("app.intent.running_call", "dismiss");
        // Request code 1 keeps this PendingIntent apart from the content one. Both intents name
        // the same activity with no action or type, so with equal request codes
        // FLAG_UPDATE_CURRENT would give the content tap the dismiss extra as well.
        this.endCallIntent = PendingIntent.getActivity(
                context, 1, endCallIntent, PendingIntent.FLAG_UPDATE_CURRENT
        );
    }

    /**
     * Clears the notification by its fixed id without needing an instance;
     * NotificationHelper.instance must already be set, or this throws NullPointerException.
     */
    public static void cancelNotification() {
        NotificationManagerCompat manager = NotificationHelper.instance.compatManager;
        manager.cancel(40002);
        manager = NotificationHelper.instance.compatManager;
        manager.cancel(40002);
    }

    public static OngoingCallParams createParams() {
        return new OngoingCallParams();
    }

    public void show() {

        // Returns early and posts nothing when notifications are blocked; any notification posted
        // before stays in place.
        if (NotificationHelper.isNotificationBlocked()) {
            return;
        }

        // On Android O and later this channel must already exist, or the system drops the post.
        Builder builder = new Builder(context, "muted_notification_channel");

        builder.setSmallIcon(R.drawable.ic_app_logo_small);
        builder.setContentTitle(contentTitle);
        builder.setColor(context.getResources().getColor(R.color.primary));
        if (isOutgoing) {
            builder.setContentText(context.getString(R.string.running_outgoing_call));
        } else {
            builder.setContentText(context.getString(R.string.running_incoming_call));
        }

        builder.setLargeIcon(largeIcon);
        builder.setPriority(Notification.PRIORITY_DEFAULT);

        builder.setContentIntent(contentIntent);
        // Tapping opens the call screen but leaves the notification up; it stays until
        // cancelNotification() runs.
        builder.setAutoCancel(false);

        builder.addAction(R.drawable.ic_call_reject, context.getString(R.string.end_call), endCallIntent);

        builder.setGroup("missed_call_group");

        Notification notification = builder.build();

        // Posting again with the same id replaces the earlier ongoing-call notification instead of
        // adding one.
        NotificationHelper.instance.compatManager.notify(notificationId, notification);
    }

    /**
     * Input holder; build() passes itself to the constructor.
     */
    public static final class OngoingCallParams {

        public Context context;
        public String text;

        public boolean isOutgoing;

        public OngoingCallNotification build() {
            return new OngoingCallNotification(this);
        }
    }
}
