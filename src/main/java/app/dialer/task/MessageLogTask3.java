package app.dialer.task;

import com.elvalio.itelmobiledialer.appDatabase.repo.MessageRepo;

import app.dialer.model.SessionSettings;

/**
 * Writes one message log entry through MessageRepo on whichever thread runs this task.
 */
public final class MessageLogTask3 implements Runnable {

    public final SessionSettings log;

    public MessageLogTask3(SessionSettings log) {
        this.log = log;
    }

    @Override
    public void run() {
        SessionSettings log = this.log;
        MessageRepo.get().createMessageLog(log);
    }
}
