package app.dialer.task;

import com.elvalio.itelmobiledialer.appDatabase.repo.MessageRepo;

import app.dialer.model.SessionSettings;

/**
 * Stores the message log for these settings when run; no preview is built, unlike
 * MessageLogPreviewTask.
 */
public final class CreateMessageLogTask implements Runnable {

    public final app.dialer.model.SessionSettings settings;

    @Override
    public final void run() {
        MessageRepo.get().createMessageLog(settings);

    }

    public CreateMessageLogTask(SessionSettings settings) {
        this.settings = settings;
    }
}
