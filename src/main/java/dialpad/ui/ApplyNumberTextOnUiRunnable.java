package dialpad.ui;

public final class ApplyNumberTextOnUiRunnable implements Runnable {

    public final DialPadFragment fragment;
    public final String number;

    public ApplyNumberTextOnUiRunnable(DialPadFragment fragment, String number) {
        this.fragment = fragment;
        this.number = number;
    }

    @Override
    public final void run() {
        fragment.numberView.setText(number);
        // The cursor goes after the last character. number must be non-null, which the caller's empty
        // check ensures.
        fragment.numberView.setSelection(number.length());
        fragment.numberView.requestFocus();
    }
}
