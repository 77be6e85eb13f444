/*
 * Runnable wrapping MessageRepo.createMessageLog for one record, the same effect as
 * HmsStoreMessageLogTask.
 */
package app.push;

import com.elvalio.itelmobiledialer.appDatabase.repo.MessageRepo;

import app.dialer.model.SessionSettings;

public final class HmsStoreMessageTask implements Runnable {
    public final SessionSettings s;

    public HmsStoreMessageTask(SessionSettings s) {
        this.s = s;
    }

    @Override public final void run() {
        MessageRepo.get().createMessageLog(s);
    }
}
