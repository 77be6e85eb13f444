/*
 * Handles a tap on an access number row. It stores that number under "access", makes it the
 * activity's current number, redraws the list and refreshes the user entry.
 */
package app.accessnumber;

import android.view.View;

import com.elvalio.itelmobiledialer.accessNumberCallerId.AccessNumberWithCallerIdSettingsActivity;

import h.c0.e.contacts.DialerPreferences;

/**
 * Makes the tapped access number the one calls go through ("access") and marks it in the list.
 */
public final class CallerIdSelectListener implements View.OnClickListener {
    public final AccessNumber item;
    public final AccessNumberWithCallerIdSettingsActivity activity;
    public final AccessNumberWithCallerIdSettingsActivity.AccessNumberAdapter adapter;

    public CallerIdSelectListener(AccessNumber item, AccessNumberWithCallerIdSettingsActivity activity,
                                  AccessNumberWithCallerIdSettingsActivity.AccessNumberAdapter adapter) {
        this.item = item;
        this.activity = activity;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        // A row without an item ignores the tap, and nothing is written.
        if (item == null) {
            return;
        }
        // The preference and the activity's current number are both set before the adapter redraws
        // and updateUserEntry runs.
        DialerPreferences.putEncryptedValue("access", item.number);
        activity.setCurrentAccessNumber(item.number);
        adapter.notifyDataSetChanged();
        activity.updateUserEntry();
    }
}
