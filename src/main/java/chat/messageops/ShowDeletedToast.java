/*
 * Shared runnable, handed to Gui.get().run by DeleteMessagesRunnable, that shows the deleted
 * resource string through AppLogger.show.
 */
package chat.messageops;

import app.chat.message.util.ChatMessageUtils;

import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.util.AppLogger;

public final class ShowDeletedToast implements Runnable {
    public static final ShowDeletedToast instance = new ShowDeletedToast();

    @Override
    public final void run() {
        AppLogger.show(ChatMessageUtils.getResourceString(R.string.deleted));
    }
}
