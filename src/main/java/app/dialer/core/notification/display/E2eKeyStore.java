package app.dialer.core.notification.display;

import com.elvalio.itelmobiledialer.appDatabase.Executor;
import com.elvalio.itelmobiledialer.appDatabase.repo.MessageRepo;

import java.util.concurrent.ConcurrentHashMap;

import app.notification.NotificationHelper;
import app.notification.call.MessageNotification;

/**
 * The call ids of the messages that a chat's notification shows, for their read reports:
 * "<target>-e2e-<0|1>" -> the ids, each followed by ";". The message notification fills it;
 * MessageNotificationIntentReceiver hands an entry to the seen sender and removes it when the user
 * acts on the notification.
 */
public final class E2eKeyStore {
    public static final ConcurrentHashMap<String, String> e2eKeys = new ConcurrentHashMap<>();

    private E2eKeyStore() {
    }

    /**
     * "Mark as read" from a notification: the target's messages (a peer number or a group id) are
     * marked read, its keys dropped and its notification removed.
     */
    public static void markAsRead(final String target, int encrypted) {
        if (target == null) {
            return;
        }
        e2eKeys.remove(target + "-e2e-" + encrypted);
        Integer shown = MessageNotification.notificationIdByTarget.get(target);
        if (shown != null && NotificationHelper.instance != null) {
            NotificationHelper.instance.compatManager.cancel(shown);
        }
        Executor.ex(new Runnable() {
            @Override
            public void run() {
                MessageRepo.get().updateMessageNotificationAsReadByNumber(target);
                MessageRepo.get().updateMessageNotificationAsReadByGroupID(target);
            }
        });
    }
}
