/*
 * Appends the digit '7' to the PinDialog's PIN through addDigit when its key is clicked.
 */
package app.dialer.ui;

import android.view.View;

public final class DigitSevenClickListener implements View.OnClickListener {
    public final PinDialog keypad;

    public DigitSevenClickListener(PinDialog keypad) {
        this.keypad = keypad;
    }

    @Override
    public final void onClick(View view) {
        keypad.addDigit('7');
    }
}
