/*
 * Stateless shared runnable that shows the not_allowed_to_make_call resource text through
 * AppLogger.showMessage each time it runs.
 */
package app.dialer.ui;

import app.chat.message.util.ChatMessageUtils;

import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.util.AppLogger;

public final class NotAllowedCallRunnable implements Runnable {
    public final static NotAllowedCallRunnable instance = new NotAllowedCallRunnable();
    @Override
    public final void run(){
        AppLogger.showMessage(ChatMessageUtils.getResourceString(R.string.not_allowed_to_make_call));
    }
}
