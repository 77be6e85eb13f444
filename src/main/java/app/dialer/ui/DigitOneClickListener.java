/*
 * Appends the digit '1' to the PinDialog's PIN through addDigit when its key is clicked.
 */
package app.dialer.ui;

import android.view.View;

public final class DigitOneClickListener implements View.OnClickListener {
    public final PinDialog keypad;

    public DigitOneClickListener(PinDialog keypad) {
        this.keypad = keypad;
    }

    @Override
    public final void onClick(View view) {
        keypad.addDigit('1');
    }
}
