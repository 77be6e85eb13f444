/*
 * When run, deletes one broadcast notification by its id through BroadCastNotificationRepo.
 * NotificationDeleteClickListener hands it to Executor.ex rather than calling the repository
 * inside onClick.
 */
package notification;

import com.elvalio.itelmobiledialer.appDatabase.entities.BroadCastNotification;
import com.elvalio.itelmobiledialer.appDatabase.repo.BroadCastNotificationRepo;

public final class DeleteNotificationRunnable implements Runnable {
    public final BroadCastNotification notification;

    public DeleteNotificationRunnable(BroadCastNotification notification) {
        this.notification = notification;
    }

    @Override
    public final void run() {
        BroadCastNotificationRepo.Companion.get().deleteNotificationById(notification.getId());
    }
}
