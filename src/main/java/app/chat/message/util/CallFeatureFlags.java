/*
 * ProfileConfigBuilder.build() runs the private constructor, which copies the builder's call
 * settings into same-named public statics. The option switches further down start true and are
 * never written in this class.
 */
package app.chat.message.util;

/**
 * Call behaviour (AppDefaults fills it through ProfileConfigBuilder), and the rows of a call log entry's
 * options; nothing turns those off, so every option is offered.
 */
public class CallFeatureFlags {
	/**
	 * These start false until the first build. Each later build replaces every one of them,
	 * whether or not the caller set it.
	 */
	public static boolean navigateToDialerFromIntent;
	public static boolean noReplyFragment;
	public static boolean checkCountryCode;
	public static boolean playRingtoneInCall;
	public static boolean enableSpeaker;
	public static boolean showSpeakerButton;
	public static boolean hasAvailabilityFix;

	public static boolean callEnabled = true;
	public static boolean videoCallEnabled = true;
	public static boolean freeCallEnabled = true;
	public static boolean paidCallEnabled = true;
	public static boolean addContactEnabled = true;
	public static boolean deleteEnabled = true;
	public static boolean blockEnabled = true;

	/**
	 * The constructor maps the builder's fields one to one onto these statics. The instance it
	 * creates holds no state of its own.
	 */
	private CallFeatureFlags(ProfileConfigBuilder builder) {
		navigateToDialerFromIntent = builder.navigateToDialerFromIntent;
		noReplyFragment = builder.noReplyFragment;
		checkCountryCode = builder.checkCountryCode;
		playRingtoneInCall = builder.playRingtoneInCall;
		enableSpeaker = builder.enableSpeaker;
		showSpeakerButton = builder.showSpeakerButton;
		hasAvailabilityFix = builder.hasAvailabilityFix;
	}

	/**
	 * A new builder starts with every field false, so any setting the caller skips is built as
	 * false.
	 */
	public static final class ProfileConfigBuilder {
		public boolean navigateToDialerFromIntent;
		public boolean noReplyFragment;
		public boolean checkCountryCode;
		public boolean playRingtoneInCall;
		public boolean enableSpeaker;
		public boolean showSpeakerButton;
		public boolean hasAvailabilityFix;

		public ProfileConfigBuilder() {
		}

		public CallFeatureFlags build() {
			return new CallFeatureFlags(this);
		}
	}
}
