/*
 * Builds the content for a missed-call notification and keeps per-number state in three static
 * tables, so that repeated misses from one number update one notification instead of adding new
 * ones. The constructor resolves the notification id, reuses or creates that number's InboxStyle,
 * appends one line per miss and raises the count shown in the summary. It then builds four
 * broadcast PendingIntents for MissedCallNotificationIntentReceiver and a Message action that
 * carries inline reply input on Android N and later. Callers read the public fields after
 * construction, because nothing here posts the notification.
 */
package app.notification.call;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;

import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.appDatabase.repo.ContactRepo;
import com.elvalio.itelmobiledialer.fileAndMediaUtil.ImageUtil;
import com.elvalio.itelmobiledialer.notification.notification_intent_receiver.MissedCallNotificationIntentReceiver;

import androidx.core.app.NotificationCompat.Action;
import androidx.core.app.NotificationCompat.Builder;
import androidx.core.app.NotificationCompat.InboxStyle;
import androidx.core.app.RemoteInput;

import app.chat.media.AppUtils;
import app.notification.NotificationHelper;

import java.util.HashSet;
import java.util.Hashtable;

public class MissedCallNotificationContent {

    /**
     * Static, so it outlives each instance: every later miss from the same number gets the same
     * id, and posting with an existing id replaces that notification rather than adding another.
     */
    public static Hashtable<String, Integer> notificationIdByNumber = new Hashtable<>();
    /**
     * Misses counted so far per number: 1 after the first miss, then one more for each later miss.
     */
    public static Hashtable<String, Integer> missedCallCounts = new Hashtable<>();
    /**
     * One InboxStyle per number, reused so that the lines added for earlier misses stay in the
     * expanded view.
     */
    public static Hashtable<String, InboxStyle> inboxStyles = new Hashtable<>();

    /**
     * Send action for the notification. On Android N and later it is an inline reply; on older
     * versions it is a plain button that fires chatIntent.
     */
    public Action notification;
    public PendingIntent contentIntent;
    public PendingIntent chatIntent;
    public PendingIntent callBackIntent;
    public PendingIntent replyIntent;

    public Context context;

    public Bitmap contactAvatar;
    public String contactName;
    public String phoneNumber;
    public int notificationId;

    public boolean isVideoCall;

    public InboxStyle inboxStyle;

    /**
     * What DialerService's notification shows: the caller's name, the missed-call line and the
     * avatar, grouped per number. deleteIntent stays null: dismissing it does nothing.
     */
    public String title;
    public String text;
    public Bitmap largeIcon;
    public PendingIntent deleteIntent;
    public String groupId;


    /**
     * params.number must be non-null, because Hashtable rejects null keys and containsKey would
     * throw NullPointerException; params.context must be non-null for the getString calls.
     */
    public MissedCallNotificationContent(MissedCallParams params) {

        this.phoneNumber = params.number;
        this.context = params.context;

        this.isVideoCall = params.isVideoCall;

        if (notificationIdByNumber.containsKey(phoneNumber) && notificationIdByNumber.get(phoneNumber) != null) {

            Integer identifier = notificationIdByNumber.get(phoneNumber);
            if (identifier != null) {
                notificationId = identifier;
            } else {
                NotificationHelper.idBaseA = (NotificationHelper.idBaseA + 1) % 10000 + 10000;
                notificationId = NotificationHelper.idBaseA;
            }

        } else {
            // Takes a new id in 10000..19999 from the shared counter. A counter of 10005 gives
            // (10006 % 10000) + 10000 = 10006, and a counter of 19999 wraps to 10000.
            NotificationHelper.idBaseA = (NotificationHelper.idBaseA + 1) % 10000 + 10000;
            notificationId = NotificationHelper.idBaseA;
        }
        // The id is stored even when it was reused, so the table always holds the id this
        // notification uses.
        notificationIdByNumber.put(phoneNumber, notificationId);

        if (inboxStyles.containsKey(phoneNumber) && inboxStyles.get(phoneNumber) != null) {
            inboxStyle = inboxStyles.get(phoneNumber);
        } else {
            inboxStyle = new InboxStyle();
        }
        // The same object is put back, so the addLine and summary calls below change the stored
        // style as well.
        inboxStyles.put(phoneNumber, inboxStyle);

        // Falls back to the raw number when no contact matches, so the title and the text avatar
        // always have something to show.
        contactName = ContactRepo.get().getNameByNumber(phoneNumber);
        if (contactName == null) {
            contactName = phoneNumber;
        }

        // Uses the contact photo if one exists, otherwise a 128-pixel text avatar drawn from the
        // name; either result is then cropped to a circle.
        contactAvatar = AppUtils.getContactPhoto(context, phoneNumber);
        if (contactAvatar == null) {
            contactAvatar = AppUtils.createTextAvatar(contactName, 128);
        }
        contactAvatar = ImageUtil.getCircularBitmap(contactAvatar);
        title = contactName;
        text = context.getString(isVideoCall ? R.string.missed_video_call : R.string.missed_audio_call);
        largeIcon = contactAvatar;
        // Uses the number as the group key, so each caller's notifications group on their own.
        groupId = phoneNumber;

        // Add a line to the inbox style
        if (!isVideoCall) {
            String line = context.getString(R.string.missed_audio_call);
            if (line != null) {
                inboxStyle.addLine(line);
            }
        } else {
            String line = context.getString(R.string.missed_video_call);
            if (line != null) {
                inboxStyle.addLine(line);
            }
        }

        // The expanded title is the formatted string with the resolved name, or with the number
        // when no contact name exists.
        inboxStyle.setBigContentTitle(String.format(context.getString(R.string.missed_call_colon_name), contactName));

        // Worked case: on the first miss there is no entry, so count stays 1 and the summary is
        // the plain string. On the second miss the stored 1 becomes 2, and the summary is the
        // count format with 2.
        int count = 1;
        if (missedCallCounts.containsKey(phoneNumber)) {
            Integer i = missedCallCounts.get(phoneNumber);
            if (i != null) {
                count = i + 1;
                inboxStyle.setSummaryText(String.format(context.getString(R.string.missed_call_with_count), count));
            } else {
                inboxStyle.setSummaryText(context.getString(R.string.missed_call));
            }
        } else {
            inboxStyle.setSummaryText(context.getString(R.string.missed_call));
        }
        missedCallCounts.put(phoneNumber, count);


        Intent contentIntent = new Intent(context, MissedCallNotificationIntentReceiver.class);
        // PendingIntent identity compares action and type but not extras. A timestamp action plus
        // a distinct type therefore keeps these four apart and stops them from matching older
        // ones. Otherwise, with request code 0 and FLAG_UPDATE_CURRENT, a match would have its
        // extras overwritten.
        contentIntent.setAction(Long.toString(System.currentTimeMillis()));
        contentIntent.setType("content_intent");
        contentIntent.putExtra("missed_call_notification_number", phoneNumber);
        this.contentIntent = PendingIntent.getBroadcast(context, 0, contentIntent, PendingIntent.FLAG_UPDATE_CURRENT);


        Intent chatIntent = new Intent(context, MissedCallNotificationIntentReceiver.class);
        chatIntent.setAction(Long.toString(System.currentTimeMillis()));
        chatIntent.setType("chat_window_intent");
        chatIntent.putExtra("missed_call_notification_number", phoneNumber);
        this.chatIntent = PendingIntent.getBroadcast(context, 0, chatIntent, PendingIntent.FLAG_UPDATE_CURRENT);


        Intent callBackIntent = new Intent(context, MissedCallNotificationIntentReceiver.class);
        callBackIntent.setAction(Long.toString(System.currentTimeMillis()));
        callBackIntent.setType("call_back");
        callBackIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        callBackIntent.putExtra("missed_call_notification_number", phoneNumber);
        callBackIntent.putExtra("notification_id", notificationId);
        this.callBackIntent = PendingIntent.getBroadcast(context, 0, callBackIntent, PendingIntent.FLAG_UPDATE_CURRENT);


        Intent replyIntent = new Intent(context, MissedCallNotificationIntentReceiver.class);
        replyIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_SINGLE_TOP
                | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        replyIntent.setAction(Long.toString(System.currentTimeMillis()));
        replyIntent.putExtra("missed_call_notification_number", phoneNumber);
        replyIntent.setType("direct_reply");
        replyIntent.putExtra("target", phoneNumber);
        replyIntent.putExtra("is_group_chat", false);
        replyIntent.putExtra("notification_id", notificationId);
        this.replyIntent = PendingIntent.getBroadcast(context, 0, replyIntent, PendingIntent.FLAG_UPDATE_CURRENT);


        // RemoteInput inline replies exist from Android N (API 24); older versions get a button
        // that fires chatIntent instead.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The result key ends with the notification id, so id 10006 gives key_text_reply10006.
            // The code that reads the reply must build the same key from the same id.
            String replyLabel = new StringBuilder("key_text_reply")
                    .append(notificationId).toString();

            HashSet<String> keys = new HashSet<>();
            Bundle extra = new Bundle();
            if (replyLabel == null) {
                throw new IllegalArgumentException("Result key can't be null");
            }

            String label = context.getString(R.string.your_reply);
            RemoteInput remoteInput = new RemoteInput.Builder(replyLabel).setLabel(label).build();

            Action.Builder actionBuilder =
                    new Action.Builder(R.drawable.ic_send,
                            context.getString(R.string.message), this.replyIntent);
            actionBuilder.addRemoteInput(remoteInput);

            notification = actionBuilder.build();

        } else {

            notification = new Action.Builder(R.drawable.ic_send,
                    context.getString(R.string.message), this.chatIntent)
                    .build();
        }
    }

    /**
     * Input for the constructor; isVideoCall defaults to false, which means an audio miss.
     */
    public static final class MissedCallParams {

        public String number;
        public Context context;

        public boolean isVideoCall = false;
    }

}
