/*
 * Runnable that hands one CallRecord to CallLogRepo.createCallLog, so whichever thread runs it
 * does the write.
 */
package app.dialer.task;

import com.elvalio.itelmobiledialer.appDatabase.repo.CallLogRepo;

import app.data.model.CallRecord;

public final class CallLogTask implements Runnable {
    public final CallRecord callLog;

    @Override
    public final void run() {
        CallLogRepo.get().createCallLog(this.callLog);
    }

    public CallLogTask(CallRecord callRecord) {
        this.callLog = callRecord;
    }
}
