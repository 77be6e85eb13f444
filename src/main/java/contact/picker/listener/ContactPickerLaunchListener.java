/*
 * Click handler that closes the current picker and opens a new one for choosing app contacts to
 * chat with.
 */
package contact.picker.listener;

import android.content.Intent;
import android.view.View;

import com.elvalio.itelmobiledialer.contact.list.ContactType;
import com.elvalio.itelmobiledialer.contact.picker.ContactPickerActivity;

import java.util.ArrayList;

public final class ContactPickerLaunchListener implements View.OnClickListener {
    public final ContactPickerActivity activity;


    public ContactPickerLaunchListener(ContactPickerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // finish only asks for the close, so the activity still serves as the context and as the
        // source of ownContactAllowed below.
        activity.finish();
        ContactType contactType = ContactType.APP;
        ContactPickerActivity.ContactSelectiontype contactSelectiontype = ContactPickerActivity.ContactSelectiontype.MULTIPLE_SELECT;
        int maxLimitKey = 30;
        boolean ownContactAllowed = activity.ownContactAllowed;
        boolean showGroupCreateOptions = false;
        boolean isPickingForChat = true;
        // Stored in a static field before the start so the new picker finds it; its results go to
        // SelectionContactPickedListener, which starts a chat.
        ContactPickerActivity.contactPickedListener = new SelectionContactPickedListener(activity);
        // Extras ask for multiple selection capped at 30, own contact allowed as in this picker,
        // chat picking on, and group creation options off.
        Intent intent = new Intent(activity, ContactPickerActivity.class);
        intent.putExtra("contactType", contactType);
        intent.putExtra("contactSelectionType", contactSelectiontype);
        intent.putExtra("maxLimitKey", maxLimitKey);
        intent.putExtra("ownContactAllowed", ownContactAllowed);
        intent.putExtra("isPickingForChat", isPickingForChat);
        intent.putExtra("show_group_create_options", showGroupCreateOptions);
        // Static selection state is reset before launch: numbers become a fresh empty list and
        // contacts become null.
        ContactPickerActivity.selectedNumbers = null;
        ContactPickerActivity.selectedNumbers = new ArrayList<>();
        ContactPickerActivity.selectedContacts = null;
        activity.startActivity(intent);
    }
}
