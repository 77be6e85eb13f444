package app.notification.call;

import app.notification.NotificationHelper;

import d.i.e.q_2;

public class MissedCallNotifier {
	/**
	 * Targets the fixed ID 40001, outside the 30000..39999 range that MissedCallNotification
	 * assigns.
	 */
	public static void cancelNotification() {
		q_2 notificationManager = NotificationHelper.instance.compatManager;
		int idBase = NotificationHelper.idBaseA;
		notificationManager.a(40001);
		NotificationHelper.instance.compatManager.a(40001);
	}
}
