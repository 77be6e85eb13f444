/*
 * Stores a target's custom notification settings under a channel id and then registers a matching
 * high-importance channel. The id comes from the param's current id when the param already belongs
 * to this target, or starts fresh otherwise. The row is written first, so on devices before
 * Android O only the row changes.
 */
package app.notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Build;

import com.elvalio.itelmobiledialer.appDatabase.entities.CustomNotificationParam;
import com.elvalio.itelmobiledialer.appDatabase.repo.CustomNotificationParamRepo;

public final class InsertChannelTask implements Runnable {
    public final NotificationHelper helper;
    public final CustomNotificationParam param;
    public final String target;
    public final String channelName;

    public InsertChannelTask(NotificationHelper helper, CustomNotificationParam param, String target, String channelName) {
        this.helper = helper;
        this.param = param;
        this.target = target;
        this.channelName = channelName;
    }

    @Override
    public void run() {
        String notificationChannelID;
        // Same target: the suffix is bumped, so "bob-3" becomes "bob-4" and differs from the
        // stored id. New target: numbering starts at "bob-0".
        if (param.target.equals(target)) {
            notificationChannelID = helper.nextChannelId(param.notificationChannelID);
        } else {
            notificationChannelID = target + "-0";
        }

        param.target = target;
        param.notificationChannelID = notificationChannelID;
        param.isCustomNotificationEnable = true;
        // The param's target, id and enabled flag are set before the insert, so the stored row
        // matches the channel created below.
        CustomNotificationParamRepo.get().insert(param);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(param.notificationChannelID, channelName, NotificationManager.IMPORTANCE_HIGH);
            AudioAttributes audioAttributes = new AudioAttributes.Builder()
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .build();
            notificationChannel.setSound(Uri.parse(param.messageRingTone), audioAttributes);

            if (param.messageVibrationMode == 0) {
                notificationChannel.enableVibration(false);
            } else {
                notificationChannel.enableVibration(true);
                // Modes 1 to 3 pick a pattern from NotificationHelper.vibrationPatterns; for
                // example, mode 1 gives the short pattern.
                notificationChannel.setVibrationPattern(NotificationHelper.vibrationPatterns.get(param.messageVibrationMode));
            }
            notificationChannel.enableLights(true);

            helper.notificationManager.createNotificationChannel(notificationChannel);
        }
    }
}
