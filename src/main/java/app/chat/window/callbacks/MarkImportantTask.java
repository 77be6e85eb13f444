/*
 * Flips the importance flag of every selected message in one repository update, then clears the
 * selection on the UI thread.
 */
package app.chat.window.callbacks;

import chat.messageops.MessageSelection;
import com.elvalio.itelmobiledialer.appDatabase.repo.MessageRepo;
import com.elvalio.itelmobiledialer.chat.chatWindow.theWindow.ChatWindowActivity;

import app.chat.ChatMessage;

import java.util.ArrayList;

// Marks all selected messages as important/unimportant
public final class MarkImportantTask implements Runnable {
    public final ChatWindowActivity activity;

    public MarkImportantTask(ChatWindowActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // The new flag is the negation of allSelectedMarked(). When that returns true the whole
        // batch becomes unimportant, otherwise the whole batch becomes important.
        boolean shouldBeImportant = !MessageSelection.allSelectedMarked();

        ArrayList<String> ids = new ArrayList<>();
        for (ChatMessage msg : MessageSelection.selectedMessages) {
            ids.add(msg.messageId);
        }

        // All ids go in one call rather than one update per message.
        MessageRepo.get().updateMessageImportanceStatus(ids, shouldBeImportant);
        // Selection is cleared only after the update call has returned.
        activity.runOnUiThread(MessageSelection::clearSelection);
    }
}
