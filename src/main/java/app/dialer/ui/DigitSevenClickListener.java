package app.dialer.ui;

import android.view.View;

/**
 * Forwards a press of the 7 key to the dialpad controller as the character '7'.
 */
public final class DigitSevenClickListener implements View.OnClickListener {
    public final DialpadController keypad;

    public DigitSevenClickListener(DialpadController keypad) {
        this.keypad = keypad;
    }

    @Override
    public final void onClick(View view) {
        DialpadController dialpadController = keypad;
        dialpadController.addDigit('7');
    }
}
