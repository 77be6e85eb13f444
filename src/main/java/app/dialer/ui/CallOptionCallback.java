package app.dialer.ui;

/**
 * The call-option button's data handed to AppIconClickListener (an AppIconNotification$b: the
 * activity and the number to call).
 */
public interface CallOptionCallback {
}
