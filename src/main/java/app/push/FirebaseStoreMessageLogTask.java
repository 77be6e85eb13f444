/*
 * Stores one SessionSettings record through MessageRepo.createMessageLog when run;
 * FirebaseIncomingTask queues it on Executor before building its notification.
 */
package app.push;

import com.elvalio.itelmobiledialer.appDatabase.repo.MessageRepo;

import app.dialer.model.SessionSettings;

public final class FirebaseStoreMessageLogTask implements Runnable {
    public final SessionSettings message;

    public FirebaseStoreMessageLogTask(SessionSettings message) {
        this.message = message;
    }

    @Override public final void run() {
        MessageRepo.get().createMessageLog(message);
    }
}
