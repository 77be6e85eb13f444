/*
 * Deletes a call log by the item's callId through CallLogRepo. The same-named task in
 * app.callLog.ui deletes by row id instead.
 */
package app.calllog.ui;

import com.elvalio.itelmobiledialer.appDatabase.repo.CallLogRepo;

public final class DeleteCallLogTask implements Runnable {
    public final CallLogItem callLog;

    public DeleteCallLogTask(CallLogItem callLog) {
        this.callLog = callLog;
    }

    @Override
    public void run() {
        CallLogRepo.get().DeleteByCallID(callLog.callId);
    }
}
