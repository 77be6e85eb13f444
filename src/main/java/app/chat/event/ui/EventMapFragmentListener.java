/*
 * Click handler that clears the activity's map when it exists, then swaps a new
 * LocationSettingsDialog into the event screen's fragment container. It stores the dialog in
 * activity.pickerFragment and, unlike EventMapOpenListener, leaves the map view's visibility as it
 * is.
 */
package app.chat.event.ui;

import android.view.View;

import androidx.fragment.app.FragmentManager;

import app.chat.media2.LocationSettingsDialog;

import com.elvalio.itelmobiledialer.chat.eventMessage.AddEventActivity;

import androidx.fragment.app.FragmentTransaction;

public final class EventMapFragmentListener implements View.OnClickListener {

    public final AddEventActivity activity;

    public EventMapFragmentListener(AddEventActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {

        // The map is cleared only when already set, so a click before the map exists does not
        // throw.
        if (activity.map != null) {
            activity.map.clear();
        }

        activity.pickerFragment = new LocationSettingsDialog(false, activity);
        FragmentManager fm = activity.getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(activity.binding.fragmentContainer.getId(), activity.pickerFragment, null);
        ft.commit();
    }
}
