/*
 * Replaces a target's message channel with a new one built from its current settings. It creates
 * the channel under the next id, updates the row to that id, and only then deletes the old
 * channel. With this order, a failure at any step leaves the stored row naming a channel that
 * still exists. Any exception is logged, and the task ends without rethrowing.
 */
package app.notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import com.elvalio.itelmobiledialer.appDatabase.entities.CustomNotificationParam;
import com.elvalio.itelmobiledialer.appDatabase.repo.CustomNotificationParamRepo;

import app.notification.call.MessageNotification;

public final class UpdateChannelTask implements Runnable {
    public final NotificationHelper helper;
    public final CustomNotificationParam param;
    public final String channelName;

    public UpdateChannelTask(NotificationHelper helper, CustomNotificationParam param, String channelName) {
        this.helper = helper;
        this.param = param;
        this.channelName = channelName;
    }

    @Override
    public void run() {
        try {
            MessageNotification.cancelNotification();
            String oldChannelID = param.notificationChannelID;
            // For example, "bob-4" gives "bob-5". A malformed id throws here, before anything is
            // created.
            String notificationChannelID = helper.nextChannelId(param.notificationChannelID);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel notificationChannel = new NotificationChannel(notificationChannelID, channelName, NotificationManager.IMPORTANCE_HIGH);
                AudioAttributes audioAttributes = new AudioAttributes.Builder()
                        .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                        .build();
                notificationChannel.setSound(Uri.parse(param.messageRingTone), audioAttributes);
                // Only on or off is set, and no pattern from vibrationPatterns is applied to this
                // channel.
                if (param.messageVibrationMode == 0)
                    notificationChannel.enableVibration(false);
                else notificationChannel.enableVibration(true);
                notificationChannel.enableLights(true);
                helper.notificationManager.createNotificationChannel(notificationChannel);
            }
            // The param in memory takes the new id even if the update below then fails.
            param.notificationChannelID = notificationChannelID;
            CustomNotificationParamRepo.get().update(param);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // The old channel is deleted only after the row points at the new one.
                helper.notificationManager.deleteNotificationChannel(oldChannelID);
            }
        } catch (Exception e) {
            Log.e("UpdateChannelTask", "Notification channel update failed", e);
            return;
        }
    }
}
