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
        DialPadFragment f = fragment;
        // Only the first entry is used. An empty list, a null entry or a missing numberView leaves
        // the field unchanged.
        if (names.size() > 0) {
            String number = (String) names.get(0);
            if (f.numberView != null && number != null) {
                f.numberView.setText(number);
                f.numberView.setSelection(number.length());
            }
        }
    }
}
