package app.dialer.ui;

import android.view.View;

/**
 * Forwards a press of the 4 key to the dialpad controller as the character '4'.
 */
public final class DigitFourClickListener implements View.OnClickListener {
    public final DialpadController keypad;

    public DigitFourClickListener(DialpadController keypad) {
        this.keypad = keypad;
    }

    @Override
    public final void onClick(View view) {
        DialpadController dialpadController = keypad;
        dialpadController.addDigit('4');
    }
}
