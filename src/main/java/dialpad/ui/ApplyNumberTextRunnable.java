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
        DialPadFragment f = fragment;
        String n = number;
        f.numberView.setText(n);
        // Places the cursor after the last character. The number must be non-null, and callers
        // pass only non-empty values.
        f.numberView.setSelection(n.length());
        f.numberView.requestFocus();
    }
}
