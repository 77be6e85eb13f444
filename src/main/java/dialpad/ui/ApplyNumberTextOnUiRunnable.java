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
        DialPadFragment f = fragment;
        String n = number;
        f.numberView.setText(n);
        // The cursor goes after the last character. n must be non-null, which the caller's empty
        // check ensures.
        f.numberView.setSelection(n.length());
        f.numberView.requestFocus();
    }
}
