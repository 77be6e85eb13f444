/*
 * A stateless runnable, shared through INSTANCE, that asks BroadCastNotificationRepo to mark every
 * new notification as seen.
 */
package notification;

import com.elvalio.itelmobiledialer.appDatabase.repo.BroadCastNotificationRepo;

public final class MarkAllSeenRunnable implements Runnable {
    public static final MarkAllSeenRunnable INSTANCE = new MarkAllSeenRunnable();

    @Override
    public final void run() {
        BroadCastNotificationRepo.Companion.get().makeAllNewNotificationAsSeen();
    }
}
