package app.chat.message.util;

/**
 * Start-up behaviour that AppDefaults sets directly, and the rows of the settings screen
 * (BaseSettingsFragment), which nothing turns off, so every row shows.
 */
public class BehaviorConfig {
	public static boolean showDialerOnStart;
	public static boolean vibrateOnConnect;
	public static boolean showNotifications;
	public static boolean playMessageSound;
	public static boolean keepScreenOn;
	public static boolean autoAnswer;
	public static boolean useProximitySensor;
	public static boolean muteOnStart;

	public static boolean editProfileEnabled = true;
	public static boolean privacyEnabled = true;
	public static boolean chatSettingsEnabled = true;
	public static boolean notificationSettingsEnabled = true;
	public static boolean dataUsageEnabled = true;
	public static boolean aboutEnabled = true;
	public static boolean blockedContactsEnabled = true;
	public static boolean chatStorageEnabled = true;

	private BehaviorConfig() {
	}
}
