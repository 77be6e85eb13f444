/*
 * Response listener for a group image download that only logs the returned message and ignores the
 * tag; it is stateless, so the shared INSTANCE can be reused.
 */
package app.chat.ui.actions;

import com.elvalio.itelmobiledialer.util.AppLogger;

import app.dialer.callback.ResponseListener;

public final class GroupImageDownloadListener implements ResponseListener {
    public static final GroupImageDownloadListener INSTANCE = new GroupImageDownloadListener();

    @Override
    public final void onResponse(String tag, String message) {
        AppLogger.log("downloading group image " + message);
    }

    public GroupImageDownloadListener() {}
}
