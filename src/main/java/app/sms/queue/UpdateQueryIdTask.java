/*
 * Runnable that stores a query ID against the SMS entries of a request ID through SMSRepo, linking
 * the two identifiers.
 */
package app.sms.queue;

import com.elvalio.itelmobiledialer.appDatabase.repo.SMSRepo;

public final class UpdateQueryIdTask implements Runnable {
    public final String requestId;
    public final String queryId;

    public UpdateQueryIdTask(String requestId, String queryId) {
        this.requestId = requestId;
        this.queryId = queryId;
    }

    @Override
    public final void run() {
        SMSRepo.get().updateQueryIdByRequestId(requestId, queryId);
    }
}
