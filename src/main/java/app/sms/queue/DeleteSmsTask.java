/*
 * Runnable that asks SMSRepo to delete the stored SMS with the given query ID.
 */
package app.sms.queue;

import com.elvalio.itelmobiledialer.appDatabase.repo.SMSRepo;

public final class DeleteSmsTask implements Runnable {
    public final String queryId;

    public DeleteSmsTask(String queryId) {
        this.queryId = queryId;
    }

    @Override
    public final void run() {
        SMSRepo.get().deleteSMSByQueryId(queryId);
    }
}
