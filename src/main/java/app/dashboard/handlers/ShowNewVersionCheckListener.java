/*
 * Stores the inverse of a checkbox under "shownewversion": checking it saves false and unchecking
 * it saves true. One stateless instance is shared by all callers.
 */
package app.dashboard.handlers;

import android.widget.CompoundButton;

import h.c0.e.contacts.DialerPreferences;

public final class ShowNewVersionCheckListener implements CompoundButton.OnCheckedChangeListener {
    public static final ShowNewVersionCheckListener INSTANCE = new ShowNewVersionCheckListener();

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        DialerPreferences.putBoolean3("shownewversion", !isChecked);
    }
}
