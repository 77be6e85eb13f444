/*
 * Stateless Runnable shared through INSTANCE; ResponseQuoteTask hands it to Gui, and it shows the
 * resource text through AppLogger.showMessage.
 */
package app.chat.sendtasks;

import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.util.AppLogger;

import app.chat.message.util.ChatMessageUtils;

/**
 * Shows the generic "something went wrong" error message.
 */
public final class ShowDefaultErrorToast implements Runnable {
    public static final ShowDefaultErrorToast INSTANCE = new ShowDefaultErrorToast();

    @Override
    public final void run() {
        AppLogger.showMessage(ChatMessageUtils.getResourceString(R.string.somethingWentWrong));
    }
}
