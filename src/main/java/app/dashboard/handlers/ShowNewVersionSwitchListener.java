/*
 * Stores the inverse of a switch under "shownewversion", so switching on saves false and switching
 * off saves true. One shared stateless instance serves every caller.
 */
package app.dashboard.handlers;

import android.widget.CompoundButton;

import h.c0.e.contacts.DialerPreferences;

public final class ShowNewVersionSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public static final ShowNewVersionSwitchListener INSTANCE = new ShowNewVersionSwitchListener();

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        DialerPreferences.putBoolean3("shownewversion", !isChecked);
    }
}
