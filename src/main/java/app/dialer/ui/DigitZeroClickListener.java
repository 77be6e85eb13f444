/*
 * Appends the digit '0' to the PinDialog's PIN through addDigit when its key is clicked.
 */
package app.dialer.ui;

import android.view.View;

public final class DigitZeroClickListener implements View.OnClickListener {
    public final PinDialog keypad;

    public DigitZeroClickListener(PinDialog keypad) {
        this.keypad = keypad;
    }

    @Override
    public final void onClick(View view) {
        keypad.addDigit('0');
    }
}
