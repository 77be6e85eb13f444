/*
 * Callbacks a PIN dialog owner receives: the entered PIN, or dismissal.
 */
package app.dialer.ui;

public interface PinListener {
    void onPinSubmitted(String pin);
    void onDismissed();
}
