/*
 * Wraps one message-log write for the given session settings as a Runnable so it can be handed to
 * a thread or executor; run stores it through MessageRepo.
 */
package app.dialer.ui;

import app.dialer.model.SessionSettings;
import com.elvalio.itelmobiledialer.appDatabase.repo.MessageRepo;

public final class MessageLogTask implements Runnable {

    public final SessionSettings settings;

    @Override
    public final void run() {
        MessageRepo.get().createMessageLog(settings);
    }

    public MessageLogTask(SessionSettings sessionSettings) {
        super();
        settings = sessionSettings;
    }
}
