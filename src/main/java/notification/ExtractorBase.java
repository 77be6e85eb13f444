package notification;

import com.elvalio.itelmobiledialer.appDatabase.entities.BroadCastNotification;
import com.elvalio.itelmobiledialer.appDatabase.repo.BroadCastNotificationRepo;

/**
 * Stores one broadcast notification fetched from the server as a new, unseen row; a
 * notification already stored under its id is kept as it is. The dashboard's badge and the
 * notification list follow the table.
 */
public final class ExtractorBase implements Runnable {
    public final int id;
    public final String parentAccountId;
    public final String accountId;
    public final String message;
    public final long time;
    public final String subject;

    public ExtractorBase(int id, String parentAccountId, String accountId, String message, long time, String subject) {
        this.id = id;
        this.parentAccountId = parentAccountId;
        this.accountId = accountId;
        this.message = message;
        this.time = time;
        this.subject = subject;
    }

    @Override
    public void run() {
        BroadCastNotificationRepo.Companion.get().insert(
                new BroadCastNotification(id, parentAccountId, accountId, message, time, subject, 0, 0));
    }
}
