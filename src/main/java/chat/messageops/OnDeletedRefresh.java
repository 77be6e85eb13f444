/*
 * Runs after DeleteMessagesTask finishes its repository work: it shows the deleted resource string
 * through AppLogger.show and then clears the message selection.
 */
package chat.messageops;

import app.chat.message.util.ChatMessageUtils;
import chat.callbacks.Refreshable;

import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.util.AppLogger;

public final class OnDeletedRefresh implements Runnable {
    public static final OnDeletedRefresh instance = new OnDeletedRefresh();

    @Override
    public final void run() {
        Refreshable listener = MessageSelection.selectionListener;
        AppLogger.show(ChatMessageUtils.getResourceString(R.string.deleted));
        MessageSelection.clearSelection();
    }
}
