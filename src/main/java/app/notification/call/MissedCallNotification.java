/*
 * Builds and posts a missed-call notification with three actions: open the chat, call back, and
 * reply. The constructor takes the next id from NotificationHelper.idBaseC and submits
 * ResolveContactTask to fill contactName, avatar and a default message. It also prepares the
 * PendingIntents and the reply action. show posts to the "app_alert_notification" channel using
 * the fields that task fills, so it must run after the task has finished.
 */
package app.notification.call;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;

import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.appDatabase.Executor;
import com.elvalio.itelmobiledialer.chat.chatWindow.theWindow.ChatWindowActivity;
import com.elvalio.itelmobiledialer.notification.notification_intent_receiver.MissedCallNotificationIntentReceiver;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationCompat.Action;
import androidx.core.app.NotificationCompat.Builder;
import androidx.core.app.RemoteInput;

import app.notification.NotificationHelper;

import java.util.HashSet;

public class MissedCallNotification {
    public String contactName;
    public Bitmap avatar;
    public Context context;
    public String number;
    public int notificationId;
    public String message;
    public PendingIntent contentIntent, callBackIntent, replyIntent;
    public Action replyAction;

    /**
     * The only constructor that does the work. Outside callers arrive through the public Builder
     * constructor.
     */
    private MissedCallNotification(MissedCallArgs args) {
        this.context = args.context;
        this.number = args.number;
        // The id cycles through 30000 to 39999. For example, 30000 gives 30001, and 39999 gives
        // (40000 % 10000) + 30000 = 30000.
        NotificationHelper.idBaseC = (NotificationHelper.idBaseC + 1) % 10000 + 30000;
        this.notificationId = NotificationHelper.idBaseC;
        this.message = args.message;
        Executor.ex(new ResolveContactTask(this));

        Intent intent = new Intent(context, ChatWindowActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        // A timestamp action keeps this PendingIntent from matching an earlier one. With
        // FLAG_UPDATE_CURRENT, a match would have its extras replaced.
        intent.setAction(Long.toString(System.currentTimeMillis()));
        intent.putExtra("KEY_NUMBER", number);
        intent.putExtra("KEY_GROUP_ID", "");
        contentIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        Intent callBackIntent1 = new Intent(context, MissedCallNotificationIntentReceiver.class);
        callBackIntent1.setAction(Long.toString(System.currentTimeMillis()));
        // The type differs from the reply intent's, so the two broadcasts stay distinct even when
        // their timestamps match.
        callBackIntent1.setType("call_back");
        callBackIntent1.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        callBackIntent1.putExtra("missed_call_notification_number", number);
        callBackIntent1.putExtra("notification_id", notificationId);
        callBackIntent = PendingIntent.getBroadcast(context, 0, callBackIntent1, PendingIntent.FLAG_UPDATE_CURRENT);

        Intent replyIntent1 = new Intent(context, MissedCallNotificationIntentReceiver.class);
        replyIntent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        replyIntent1.setAction(Long.toString(System.currentTimeMillis()));
        replyIntent1.putExtra("missed_call_notification_number", number);
        replyIntent1.setType("direct_reply");
        replyIntent1.putExtra("target", number);
        replyIntent1.putExtra("is_group_chat", false);
        // The notification id travels in both broadcasts, so the receiver gets the id of the
        // notification it acts on.
        replyIntent1.putExtra("notification_id", notificationId);
        replyIntent = PendingIntent.getBroadcast(context, 0, replyIntent1, PendingIntent.FLAG_UPDATE_CURRENT);

        // Inline reply via RemoteInput is used from Android N on. Older versions get a plain
        // action that opens the chat through contentIntent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The key embeds the id; for example, id 30001 gives "key_text_reply30001". A reader
            // of the reply text must use the same key.
            String replyLabel = "key_text_reply" + notificationId;

            HashSet<String> allowedDataTypes = new HashSet<>();
            Bundle extras = new Bundle();

            if (replyLabel == null) {
                throw new IllegalArgumentException("Result key can't be null");
            }

            RemoteInput remoteInput = new RemoteInput.Builder(replyLabel).setLabel("Your reply...").build();

            Action.Builder replyActionB = new Action.Builder(R.drawable.ic_send, "Send Message", replyIntent);
            replyActionB.addRemoteInput(remoteInput);
            replyAction = replyActionB.build();
        } else {
            replyAction = new Action.Builder(R.drawable.ic_send, "Send Message", contentIntent).build();
        }
    }

    public void show() {
        // Returns without posting when no user is signed in, when readiness is unset, or when
        // notifications are switched off.
        if (NotificationHelper.isNotificationBlocked()) {
            return;
        }
        androidx.core.app.NotificationCompat.Builder builder = new androidx.core.app.NotificationCompat.Builder(context, "app_alert_notification");
        builder.setSmallIcon(R.drawable.ic_app_logo_small);
        builder.setContentTitle(contactName);
        builder.setColor(context.getResources().getColor(R.color.primary));
        builder.setContentText(message);
        builder.setLargeIcon(avatar);
        builder.setPriority(NotificationCompat.PRIORITY_DEFAULT);
        builder.setContentIntent(contentIntent);
        builder.setAutoCancel(true);
        builder.addAction(R.drawable.ic_call, "Call Back", callBackIntent);
        builder.addAction(replyAction);
        builder.setGroup("missed_call_group");
        Notification notification = builder.build();
        // The id matches the one placed in the broadcast extras. The call fails if
        // NotificationHelper.instance is unset.
        NotificationHelper.instance.compatManager.notify(notificationId, notification);
    }

    /**
     * A missed call that a push reported while the app was not running (FirebaseSubscriberTask,
     * HmsSubscriberTask): text is the missed-call line.
     */
    public MissedCallNotification(Builder builder, Object unused) {
        // The second argument is ignored. The Builder's fields are copied through toArgs.
        this(builder.toArgs());
    }

    public static final class Builder {
        public Context context;
        public String number;
        public String text;

        /**
         * The argument is ignored; callers set context, number and text directly afterward.
         */
        public Builder(Object unused) {
        }

        /**
         * text becomes message. A null or blank text is replaced later by ResolveContactTask.
         */
        public MissedCallArgs toArgs() {
            MissedCallArgs args = new MissedCallArgs();
            args.context = context;
            args.number = number;
            args.message = text;
            return args;
        }
    }

    public static final class MissedCallArgs {
        public Context context;
        public String number;
        public String message;

        /**
         * Private, so only toArgs in this file creates instances.
         */
        private MissedCallArgs() {}
    }
}
