/*
 * Chooses an action for a tap on the horse dashboard from its current tab type. On the contacts
 * tab nothing happens. On the picker tab a contact picker opens, and HorseContactPickHandler
 * receives the result. On any other tab the advanced search and designation update screen starts.
 */
package app.dashboard.handlers;

import android.view.View;

import com.elvalio.itelmobiledialer.contact.advancedsearch.AdvancedSearchAndUpdateDesignationActivity;
import com.elvalio.itelmobiledialer.contact.list.ContactType;
import com.elvalio.itelmobiledialer.contact.picker.ContactPickerActivity;
import com.elvalio.itelmobiledialer.dashboard.HorseDashboardActivity;

public final class HorseDashboardClickListener implements View.OnClickListener {
    private final HorseDashboardActivity activity;

    public HorseDashboardClickListener(HorseDashboardActivity activity) { this.activity = activity; }

    @Override
    public final void onClick(View v) {
        // Read at click time, so the tab showing when the user taps decides the branch.
        int tabType = activity.tabType;
        if (tabType != BaseDashboardActivity.TAB_CONTACTS) {
            if (tabType != BaseDashboardActivity.TAB_PICKER) {
                AdvancedSearchAndUpdateDesignationActivity.start(this.activity, false);
            } else {
                // A filter value of 2 selects all contacts; any other value selects only APP
                // contacts.
                ContactType contactType = BaseDashboardActivity.contactFilter == 2 ? ContactType.ALL : ContactType.APP;
                ContactPickerActivity.start(activity, contactType, null, 1, true, false, new HorseContactPickHandler(activity));
            }
        }
    }
}
