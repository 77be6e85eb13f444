/*
 * When the PIN dialog is dismissed, submits the PIN to the dialog's listener if every digit was
 * entered; otherwise it reports a plain dismissal.
 */
package app.dialer.ui;

import android.content.DialogInterface;

public final class KeypadDismissListener implements DialogInterface.OnDismissListener {
    public final PinDialog keypad;

    public KeypadDismissListener(PinDialog keypad) {
        this.keypad = keypad;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        // With a four-digit PIN, three entered digits count as a dismissal.
        if (keypad.getEnteredCount() == keypad.getPinLength()) {
            keypad.getListener().onPinSubmitted(keypad.getPin());
        } else {
            keypad.getListener().onDismissed();
        }
    }
}
