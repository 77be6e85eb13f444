/*
 * Runnable that, when run, passes its SessionSettings to MessageRepo.createMessageLog and does
 * nothing else; the caller chooses the thread it runs on.
 */
package app.chat.forward;

import com.elvalio.itelmobiledialer.appDatabase.repo.MessageRepo;

import app.dialer.model.SessionSettings;

public final class CreateMessageLogTask implements Runnable {

    public final SessionSettings message;

    public CreateMessageLogTask(SessionSettings message) {
        this.message = message;
    }

    @Override
    public final void run() {
        MessageRepo.get().createMessageLog(message);
    }
}
