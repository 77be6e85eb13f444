/*
 * A single shared stateless instance; running it asks the notification helper to create its
 * notification channels.
 */
package app.call.ui;

import app.notification.NotificationHelper;

public final class CleanupRunnable implements Runnable {
    public static final CleanupRunnable INSTANCE = new CleanupRunnable();

    @Override
    public final void run() {
        NotificationHelper.instance.createChannels();
    }
}
