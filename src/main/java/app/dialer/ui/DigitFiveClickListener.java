package app.dialer.ui;

import android.view.View;

/**
 * Forwards a press of the 5 key to the dialpad controller as the character '5'.
 */
public final class DigitFiveClickListener implements View.OnClickListener {
    public final DialpadController keypad;

    public DigitFiveClickListener(DialpadController keypad) {
        this.keypad = keypad;
    }

    @Override
    public final void onClick(View view) {
        DialpadController dialpadController = keypad;
        dialpadController.addDigit('5');
    }
}
