package app.dialer.core.notification.display;

import com.elvalio.itelmobiledialer.appDatabase.Executor;
import com.elvalio.itelmobiledialer.appDatabase.repo.MessageRepo;

import java.util.concurrent.ConcurrentHashMap;

/**
 * The end-to-end keys of the chats that have a message notification showing, so a reply from the
 * notification can be sent encrypted: "<target>-e2e-<0|1>" -> the keys joined by ";", each
 * followed by ";". The message notification fills it; MessageNotificationIntentReceiver reads and
 * removes an entry when the user replies.
 */
public final class E2eKeyStore {
    public static final ConcurrentHashMap<String, String> e2eKeys = new ConcurrentHashMap<>();

    private E2eKeyStore() {
    }

    /**
     * "Mark as read" from a notification: the target's messages (a peer number or a group id) are
     * marked read and its keys dropped.
     */
    public static void markAsRead(final String target, int encrypted) {
        if (target == null) {
            return;
        }
        e2eKeys.remove(target + "-e2e-" + encrypted);
        Executor.ex(new Runnable() {
            @Override
            public void run() {
                MessageRepo.get().updateMessageNotificationAsReadByNumber(target);
                MessageRepo.get().updateMessageNotificationAsReadByGroupID(target);
            }
        });
    }
}
