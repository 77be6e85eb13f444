/*
 * Holds one fixed text and shows it through AppLogger.showMessage when run; LocationFetchCallback
 * posts it to the main looper.
 */
package app.chat.sendtasks;

import com.elvalio.itelmobiledialer.util.AppLogger;

/**
 * Shows the given message.
 */
public class ShowMessageToast implements Runnable {
    public final String message;

    public ShowMessageToast(MessageSender2 owner, String message) {
        this.message = message;
    }

    @Override
    public void run() {
        AppLogger.showMessage(message);
    }
}
