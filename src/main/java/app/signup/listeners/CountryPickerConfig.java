package app.signup.listeners;

/**
 * How the sign-up screen's country code picker is set up: its dialog shows no flags, except in
 * the builds that switch them on.
 */
public final class CountryPickerConfig {
    public static final boolean SHOW_AUTO_DETECT_BUTTON = false;

    private CountryPickerConfig() {
    }
}
