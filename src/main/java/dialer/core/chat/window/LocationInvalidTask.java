package dialer.core.chat.window;

import com.elvalio.itelmobiledialer.appDatabase.repo.MessageRepo;

import app.chat.ChatMessage;

/**
 * Stores a location request that came too late to answer under its invalid marker
 * ("askLocationInvalid"), so its row no longer offers to answer it.
 */
public final class LocationInvalidTask implements Runnable {
    public final ChatMessage message;
    public final String invalidContent;

    public LocationInvalidTask(ChatMessage message, String invalidContent) {
        this.message = message;
        this.invalidContent = invalidContent;
    }

    @Override
    public void run() {
        MessageRepo.get().updateMessageContentAndDecryption(message.callId, invalidContent, 1);
    }
}
