/*
 * Opens the contact picker for all contact types. It registers ContactPickedListener so the chosen
 * entry lands in the dial pad's number field.
 */
package dialpad.ui;

import android.view.View;

import com.elvalio.itelmobiledialer.contact.list.ContactType;
import com.elvalio.itelmobiledialer.contact.picker.ContactPickerActivity;

public final class PickContactClickListener implements View.OnClickListener {

    public final DialPadFragment fragment;

    public PickContactClickListener(DialPadFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        ContactPickerActivity.start(v.getContext(), ContactType.ALL, null, 1, false, true,
                new ContactPickedListener(fragment));
    }
}
