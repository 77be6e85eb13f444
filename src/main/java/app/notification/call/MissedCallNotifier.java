/*
 * Cancels the notification with the fixed id 40001 through
 * NotificationHelper.instance.compatManager, which must be set before this runs.
 */
package app.notification.call;

import app.notification.NotificationHelper;

import androidx.core.app.NotificationManagerCompat;

public class MissedCallNotifier {
	public static void cancelNotification() {
		NotificationManagerCompat notificationManager = NotificationHelper.instance.compatManager;
		int idBase = NotificationHelper.idBaseA;
		notificationManager.cancel(40001);
		NotificationHelper.instance.compatManager.cancel(40001);
	}
}
