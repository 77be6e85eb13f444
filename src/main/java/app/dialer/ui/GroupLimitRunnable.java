/*
 * Shows the unsupported group-call message with SIPProvider's maxConferenceCallParticipants
 * inserted by %d, which needs an integer value to format.
 */
package app.dialer.ui;

import com.elvalio.itelmobiledialer.signalling.SIPProvider;
import com.elvalio.itelmobiledialer.util.AppLogger;

public final class GroupLimitRunnable implements Runnable {
    public static final GroupLimitRunnable instance = new GroupLimitRunnable();

    @Override
    public final void run() {
        AppLogger.showMessage(String.format("Group calling with more than %d member is not supported", SIPProvider.getInstance().maxConferenceCallParticipants));
    }
}
