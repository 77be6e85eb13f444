/*
 * Receives the contact picker's result and writes the first entry of the names list into the dial
 * pad's number field, with the cursor at its end.
 */
package dialpad.ui;

import contact.picker.listener.OnContactPickedListener;

import java.util.List;

public final class ContactPickedListener implements OnContactPickedListener {

    public final DialPadFragment fragment;

    public ContactPickedListener(DialPadFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onContactPicked(List names, List numbers) {
        // An empty pick, a missing view or a null entry leaves the field unchanged.
        if (names.size() > 0) {
            String number = (String) names.get(0);
            if (fragment.numberView != null && number != null) {
                fragment.numberView.setText(number);
                fragment.numberView.setSelection(number.length());
            }
        }
    }
}
