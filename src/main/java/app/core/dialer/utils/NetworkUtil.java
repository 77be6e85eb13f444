package app.core.dialer.utils;

import app.chat.message.util.AppConfig;

/**
 * How presence is kept in step: 1 asks the switch for a number's presence when it is added,
 * 0 leaves it to the subscriptions.
 */
public final class NetworkUtil {

    private NetworkUtil() {
    }

    public static int getSyncMode() {
        return AppConfig.presenceEnabled ? 1 : 0;
    }
}
