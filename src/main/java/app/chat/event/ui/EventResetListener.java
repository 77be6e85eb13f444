/*
 * Click handler that drops the chosen event location and sets the no-location button layout: the
 * pick button is visible while the open-map button, map view and reset button are hidden.
 */
package app.chat.event.ui;

import android.view.View;

import com.elvalio.itelmobiledialer.chat.eventMessage.AddEventActivity;

public final class EventResetListener implements View.OnClickListener {

    public final AddEventActivity activity;

    public EventResetListener(AddEventActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // With this null, EventSaveListener sends an empty location string.
        activity.selectedLocation = null;

        activity.binding.openMapButton.setVisibility(View.GONE);
        activity.binding.pickLocationButton.setVisibility(View.VISIBLE);
        activity.binding.mapView.setVisibility(View.GONE);
        activity.binding.resetLocationButton.setVisibility(View.GONE);
    }
}
