/*
 * Routes one tap to a different contact action based on the dashboard's current tab type. The
 * contacts tab opens the contact list. The picker tab opens a contact picker whose result goes to
 * ContactPickHandler. The conference tab opens conference options. Any other tab requests the
 * contacts permission, with ContactInsertPermissionListener handling the outcome.
 */
package app.dashboard.handlers;

import android.content.Intent;
import android.view.View;

import app.dialer.ui.ContactInsertPermissionListener;
import app.permission.ContactsPermissionRequester;

import com.elvalio.itelmobiledialer.conference.ConferenceOptionsActivity;
import com.elvalio.itelmobiledialer.contact.list.ContactListActivity;
import com.elvalio.itelmobiledialer.contact.list.ContactType;
import com.elvalio.itelmobiledialer.contact.picker.ContactPickerActivity;

public final class ContactOptionsClickListener implements View.OnClickListener {
    private final BaseDashboardActivity dashboard;

    public ContactOptionsClickListener(BaseDashboardActivity dashboard) { this.dashboard = dashboard; }

    @Override
    public final void onClick(View v) {
        // Read at click time, so the tab showing when the user taps decides the action.
        int tabType = dashboard.tabType;
        if (tabType == BaseDashboardActivity.TAB_CONTACTS) {
            this.dashboard.startActivity(new Intent(dashboard, ContactListActivity.class));
        } else if (tabType == BaseDashboardActivity.TAB_PICKER) {
            // A static filter value of 2 lets the picker show all contacts; any other value limits
            // it to APP contacts.
            ContactType contactType = BaseDashboardActivity.contactFilter == 2 ? ContactType.ALL : ContactType.APP;
            ContactPickerActivity.start(dashboard, contactType, null, 1, true, false, new ContactPickHandler(dashboard));
        } else if (tabType == BaseDashboardActivity.TAB_CONFERENCE) {
            ConferenceOptionsActivity.start(dashboard);
        } else {
            ContactsPermissionRequester.getInstance(dashboard).requestPermission(dashboard, new ContactInsertPermissionListener(dashboard));
        }
    }
}
