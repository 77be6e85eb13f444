/*
 * Runnable that stores one SessionSettings record through MessageRepo.createMessageLog, the same
 * call FirebaseStoreMessageLogTask makes, with the record passed unchanged.
 */
package app.push;

import com.elvalio.itelmobiledialer.appDatabase.repo.MessageRepo;

import app.dialer.model.SessionSettings;

public final class FirebaseStoreMessageTask implements Runnable {
    public final SessionSettings message;

    public FirebaseStoreMessageTask(SessionSettings message) {
        this.message = message;
    }

    @Override public final void run() {
        MessageRepo.get().createMessageLog(message);
    }
}
