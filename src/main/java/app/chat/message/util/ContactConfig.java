/*
 * ContactConfigBuilder.build() runs the private constructor, which copies the builder's flags into
 * same-named public statics that callers read. The returned object is not needed afterwards.
 */
package app.chat.message.util;

/**
 * Contact list behaviour (AppDefaults fills it); every build overwrites the statics.
 */
public class ContactConfig {
	/**
	 * Each of these starts false, so anything read before the first build sees false.
	 */
	public static boolean sortContact;
	public static boolean confirmPrivateMode;
	public static boolean importContact;
	public static boolean refreshContact;
	public static boolean recentCallChat;
	public static boolean doublePin;
	public static boolean prefix;
	public static boolean importContactWithUi;
	public static boolean hasExportContactOption;

	private ContactConfig(ContactConfigBuilder builder) {
		sortContact = builder.sortContact;
		confirmPrivateMode = builder.confirmPrivateMode;
		importContact = builder.importContact;
		refreshContact = builder.refreshContact;
		recentCallChat = builder.recentCallChat;
		doublePin = builder.doublePin;
		prefix = builder.prefix;
		importContactWithUi = builder.importContactWithUi;
		hasExportContactOption = builder.hasExportContactOption;
	}

	/**
	 * A new builder has every flag false. Flags the caller does not set are written as false,
	 * replacing any earlier value.
	 */
	public static final class ContactConfigBuilder {
		public boolean sortContact;
		public boolean confirmPrivateMode;
		public boolean importContact;
		public boolean refreshContact;
		public boolean recentCallChat;
		public boolean doublePin;
		public boolean prefix;
		public boolean importContactWithUi;
		public boolean hasExportContactOption;

		public ContactConfigBuilder() {
		}

		public ContactConfig build() {
			return new ContactConfig(this);
		}
	}
}
