/*
 * Removes a target's custom message channel and stores its settings row as disabled.
 */
package app.notification;

import android.os.Build;

import com.elvalio.itelmobiledialer.appDatabase.entities.CustomNotificationParam;
import com.elvalio.itelmobiledialer.appDatabase.repo.CustomNotificationParamRepo;

public final class DeleteChannelTask implements Runnable {
    public final NotificationHelper helper;
    public final CustomNotificationParam param;

    public DeleteChannelTask(NotificationHelper helper, CustomNotificationParam param) {
        this.helper = helper;
        this.param = param;
    }

    @Override
    public void run() {
        // Channels exist only from Android O on, so older devices only get the flag change below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            helper.notificationManager.deleteNotificationChannel(param.notificationChannelID);
        }
        // The row is updated and kept, not deleted.
        param.isCustomNotificationEnable = false;
        CustomNotificationParamRepo.get().update(param);
    }
}
