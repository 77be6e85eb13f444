/*
 * Appends the digit '8' to the PinDialog's PIN through addDigit when its key is clicked.
 */
package app.dialer.ui;

import android.view.View;

public final class DigitEightClickListener implements View.OnClickListener {
    public final PinDialog keypad;

    public DigitEightClickListener(PinDialog keypad) {
        this.keypad = keypad;
    }

    @Override
    public final void onClick(View view) {
        keypad.addDigit('8');
    }
}
