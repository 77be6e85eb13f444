/*
 * Shows the could-not-determine-location message through AppLogger; it holds no state, so the
 * single shared instance can be posted any number of times.
 */
package app.chat.media2;

import app.chat.message.util.ChatMessageUtils;

import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.util.AppLogger;

public final class LocationErrorRunnable implements Runnable {

    public static final LocationErrorRunnable instance = new LocationErrorRunnable();

    @Override
    public void run() {
        AppLogger.showMessage(ChatMessageUtils.getResourceString(R.string.could_not_determine_current_location));
    }
}
