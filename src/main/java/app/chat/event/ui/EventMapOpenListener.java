/*
 * Click handler that opens the location picker on the event screen. It clears the map when
 * present, hides the map view, then puts a new LocationSettingsDialog, also kept in
 * activity.pickerFragment, into the fragment container.
 */
package app.chat.event.ui;

import android.view.View;

import androidx.fragment.app.FragmentManager;

import app.chat.media2.LocationSettingsDialog;

import com.elvalio.itelmobiledialer.chat.eventMessage.AddEventActivity;

import androidx.fragment.app.FragmentTransaction;

public final class EventMapOpenListener implements View.OnClickListener {

    public final AddEventActivity activity;

    public EventMapOpenListener(AddEventActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {

        if (activity.map != null) {
            activity.map.clear();
        }

        activity.binding.mapView.setVisibility(View.GONE);

        activity.pickerFragment = new LocationSettingsDialog(false, activity);
        FragmentManager fm = activity.getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // replace removes whatever the container held, so repeated clicks leave one picker instead
        // of stacking them; commit only schedules the change on the main thread.
        ft.replace(activity.binding.fragmentContainer.getId(), activity.pickerFragment, null);
        ft.commit();
    }
}
