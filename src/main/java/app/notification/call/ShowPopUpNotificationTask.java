/*
 * Posts a message notification for a target, but only when an enabled settings row exists and has
 * popUpNotification set. Text, style, intent, actions and id come from the MessageNotification.
 * Channel, vibration mode and ringtone come from the row, or from createDumbNotificationParam for
 * muted or silent messages. The device ringer mode can then redirect the channel and drop the
 * sound.
 */
package app.notification.call;

import android.app.Notification;
import android.media.AudioManager;
import android.net.Uri;

import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.appDatabase.entities.CustomNotificationParam;
import com.elvalio.itelmobiledialer.appDatabase.repo.CustomNotificationParamRepo;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationCompat.Builder;

import app.notification.NotificationHelper;

public final class ShowPopUpNotificationTask implements Runnable {
    public final MessageNotification helper;

    public ShowPopUpNotificationTask(MessageNotification helper) {
        this.helper = helper;
    }

    @Override
    public void run() {
        CustomNotificationParam param = CustomNotificationParamRepo.get().getEnabledNotificationParam(helper.target);
        if (param != null && param.popUpNotification) {
            // The pop-up check above uses the target's own row. After that, muted or silent
            // messages take all their channel and sound settings from the dumb param.
            if (helper.isMuted || helper.isSilent) {
                param = CustomNotificationParam.createDumbNotificationParam();
            }
            String notificationChannelID = param.notificationChannelID;
            AudioManager audioManager = (AudioManager) helper.context.getSystemService("audio");
            // For example, with a normal ringer and a row holding "bob-4", the notification goes
            // to channel "bob-4".
            String channelId = audioManager.getRingerMode() == AudioManager.RINGER_MODE_VIBRATE ? "incoming_message_notification_channel-vibrate"
                    : notificationChannelID;
            // Ringer mode overrides the chosen channel. Vibrate and silent use the fixed
            // channels from NotificationHelper.createChannels.
            String finalChannelId = audioManager.getRingerMode() == AudioManager.RINGER_MODE_SILENT ? "incoming_message_notification_channel-silent" : channelId;
            helper.readShownLines();
            Builder builder = new Builder(helper.context, finalChannelId);
            builder.setSmallIcon(R.drawable.ic_app_logo_small);
            builder.setContentTitle(helper.title);
            builder.setContentText(helper.text);
            builder.setStyle(helper.style);
            builder.setColor(helper.context.getResources().getColor(R.color.primary));
            builder.setPriority(NotificationCompat.PRIORITY_DEFAULT);
            builder.setCategory("msg");
            builder.setContentIntent(helper.contentIntent);
            builder.setAutoCancel(true);
            int messageVibrationMode = param.messageVibrationMode;
            // For example, mode 3 gives the long pattern {0, 500, 500, 500, 500}.
            long[] pattern = NotificationHelper.vibrationPatterns.get(messageVibrationMode);
            builder.setVibrate(pattern);
            builder.setGroup(helper.target);
            builder.addAction(helper.primaryAction);
            // Silent messages get only the primary action.
            if (!helper.isSilent) {
                builder.addAction(helper.extraAction);
            }
            // The ringtone is attached only in normal ringer mode and when one is stored.
            if (param.messageRingTone != null && audioManager.getRingerMode() == AudioManager.RINGER_MODE_NORMAL) {
                builder.setSound(Uri.parse(param.messageRingTone));
            } else {
                builder.setSound(null);
            }
            Notification notification = builder.build();
            // The notification is always built but is posted only when suppressNotification is
            // false.
            if (!helper.suppressNotification) {
                NotificationHelper.instance.compatManager.notify(helper.notificationId, notification);
            }
        }
    }
}
