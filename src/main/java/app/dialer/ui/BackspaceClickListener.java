/*
 * Deletes the last entered PIN digit on a backspace click. The pin string and the entered count
 * shrink together, and then the PinDialog's adapter is refreshed.
 */
package app.dialer.ui;

import android.view.View;

public final class BackspaceClickListener implements View.OnClickListener {
    public final PinDialog keypad;

    public BackspaceClickListener(PinDialog keypad) {
        this.keypad = keypad;
    }

    @Override
    public final void onClick(View view) {
        // Nothing happens when no digits are entered, so substring is never called with a negative
        // end.
        if (keypad.getEnteredCount() > 0) {
            String pin = keypad.getPin();
            String substring = pin.substring(0, pin.length() - 1);
            keypad.setPin(substring);
            keypad.setEnteredCount(keypad.getEnteredCount() - 1);
            keypad.getAdapter().notifyDataSetChanged();
        }
    }
}
