/*
 * Stateless Runnable shared through INSTANCE; QuoteReplyTask runs it through Gui when no message
 * matches the quoted ocid.
 */
package app.chat.sendtasks;

import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.util.AppLogger;

import app.chat.message.util.ChatMessageUtils;

/**
 * Shows the generic "something went wrong" error message.
 */
public final class ShowErrorToast implements Runnable {
    public static final ShowErrorToast INSTANCE = new ShowErrorToast();

    @Override
    public final void run() {
        AppLogger.showMessage(ChatMessageUtils.getResourceString(R.string.somethingWentWrong));
    }
}
