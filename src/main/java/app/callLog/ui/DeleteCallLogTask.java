/*
 * Deletes one call-log row by the item's id. ConfirmDeleteListener queues it on Executor.
 */
package app.callLog.ui;

import com.elvalio.itelmobiledialer.appDatabase.repo.CallLogRepo;

public final class DeleteCallLogTask implements Runnable {
    public final CallLogItem callLog;

    @Override
    public final void run() {
        CallLogItem item = callLog;
        CallLogRepo.get().deleteById(item.id);
    }

    public DeleteCallLogTask(CallLogItem callLog) {
        this.callLog = callLog;
    }
}
