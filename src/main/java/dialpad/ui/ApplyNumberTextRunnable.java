/*
 * Puts a recalled number into the dial pad's number field, places the cursor after its last
 * character and focuses the field.
 */
package dialpad.ui;

public final class ApplyNumberTextRunnable implements Runnable {

    public final DialPadFragment fragment;
    public final String number;

    public ApplyNumberTextRunnable(DialPadFragment fragment, String number) {
        this.fragment = fragment;
        this.number = number;
    }

    @Override
    public final void run() {
        fragment.numberView.setText(number);
        fragment.numberView.setSelection(number.length());
        fragment.numberView.requestFocus();
    }
}
