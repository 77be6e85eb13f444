/*
 * Builds a high-importance message channel from the stored default notification settings and
 * registers it with the helper's NotificationManager. The channel takes the default row's channel
 * id, ringtone URI and vibration mode. There is no SDK check here, so it relies on
 * NotificationHelper.createChannels, which submits it only on Android O and later.
 */
package app.notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.media.AudioAttributes;
import android.net.Uri;

import com.elvalio.itelmobiledialer.appDatabase.entities.CustomNotificationParam;
import com.elvalio.itelmobiledialer.appDatabase.repo.CustomNotificationParamRepo;

public final class CreateDefaultChannelTask implements Runnable {
    public final NotificationHelper helper;

    public CreateDefaultChannelTask(NotificationHelper helper) {
        this.helper = helper;
    }

    @Override
    public void run() {
        CustomNotificationParam param = CustomNotificationParamRepo.get().getDefaultNotificationParam();
        NotificationChannel notificationChannel = new NotificationChannel(param.notificationChannelID, "Message Notification", NotificationManager.IMPORTANCE_HIGH);
        AudioAttributes audioAttributes = new AudioAttributes.Builder()
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .build();
        notificationChannel.setSound(Uri.parse(param.messageRingTone), audioAttributes);

        // Mode 0 turns vibration off. Modes 1 to 3 take a pattern from the static map that the
        // NotificationHelper constructor fills; for example, mode 2 gives {0, 200, 500, 200, 500}.
        if (param.messageVibrationMode == 0) {
            notificationChannel.enableVibration(false);
        } else {
            notificationChannel.enableVibration(true);
            notificationChannel.setVibrationPattern(NotificationHelper.vibrationPatterns.get(param.messageVibrationMode));
        }
        notificationChannel.enableLights(true);
        helper.notificationManager.createNotificationChannel(notificationChannel);
    }
}
