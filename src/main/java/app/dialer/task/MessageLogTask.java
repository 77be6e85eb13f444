/*
 * Runnable that passes one SessionSettings to MessageRepo.createMessageLog, so whichever thread
 * runs it does the write.
 */
package app.dialer.task;

import com.elvalio.itelmobiledialer.appDatabase.repo.MessageRepo;

import app.dialer.model.SessionSettings;

public final class MessageLogTask implements Runnable {
    public final SessionSettings log;

    @Override
    public final void run() {
        MessageRepo.get().createMessageLog(this.log);
    }

    public MessageLogTask(SessionSettings messageLog) {
        this.log = messageLog;
    }
}
