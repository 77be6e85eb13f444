/*
 * Module switches live in public statics. ModuleConfigBuilder collects values in public fields,
 * and build() runs the private constructor, which writes all of the statics at once. The returned
 * ModuleConfig has no fields of its own, so callers read the statics.
 */
package app.chat.message.util;

/**
 * Which parts of the app are switched on (AppDefaults fills it); every build overwrites the statics.
 */
public class ModuleConfig {
	/**
	 * These are false until the first build. A later build from a fresh builder with only
	 * chatEnabled set turns on chatEnabled and leaves contactEnabled and every other module false.
	 */
	public static boolean chatEnabled;
	public static boolean contactEnabled;
	public static boolean switchEnabled;
	public static boolean settingEnabled;
	public static boolean voiceEnabled;
	public static boolean audioEnabled;
	public static boolean dashboardEnabled;
	public static boolean inboxEnabled;
	public static boolean shareIntentEnabled;
	public static boolean helpEnabled;
	public static boolean rootEnabled;
	public static boolean offlineStoreEnabled;

	private ModuleConfig(ModuleConfigBuilder builder) {
		chatEnabled = builder.chatEnabled;
		contactEnabled = builder.contactEnabled;
		switchEnabled = builder.switchEnabled;
		settingEnabled = builder.settingEnabled;
		voiceEnabled = builder.voiceEnabled;
		audioEnabled = builder.audioEnabled;
		dashboardEnabled = builder.dashboardEnabled;
		inboxEnabled = builder.inboxEnabled;
		shareIntentEnabled = builder.shareIntentEnabled;
		helpEnabled = builder.helpEnabled;
		rootEnabled = builder.rootEnabled;
		offlineStoreEnabled = builder.offlineStoreEnabled;
	}

	public static final class ModuleConfigBuilder {
		public boolean chatEnabled;
		public boolean contactEnabled;
		public boolean switchEnabled;
		public boolean settingEnabled;
		public boolean voiceEnabled;
		public boolean audioEnabled;
		public boolean dashboardEnabled;
		public boolean inboxEnabled;
		public boolean shareIntentEnabled;
		public boolean helpEnabled;
		public boolean rootEnabled;
		public boolean offlineStoreEnabled;

		public ModuleConfigBuilder() {
		}

		/**
		 * This can be called more than once, and the last call's values hold for the whole
		 * process.
		 */
		public ModuleConfig build() {
			return new ModuleConfig(this);
		}
	}
}
