/*
 * Appends the digit '3' to the PinDialog's PIN through addDigit when its key is clicked.
 */
package app.dialer.ui;

import android.view.View;

public final class DigitThreeClickListener implements View.OnClickListener {
    public final PinDialog keypad;

    public DigitThreeClickListener(PinDialog keypad) {
        this.keypad = keypad;
    }

    @Override
    public final void onClick(View view) {
        keypad.addDigit('3');
    }
}
