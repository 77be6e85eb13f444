/*
 * Sets up the map once per activity: the mapInitialized flag turns later runs into no-ops. The map
 * fragment's map is requested asynchronously with the activity as its ready callback, and if
 * locationRequested is already set, the current location is requested right away.
 */
package app.chat.ui.actions;

import com.google.android.gms.maps.SupportMapFragment;
import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.ims.LocationSendActivity;

public final class MapInitTask implements Runnable {
    public final LocationSendActivity activity;

    @Override
    public final void run() {
        if (!activity.mapInitialized) {
            activity.mapInitialized = true;
            ((SupportMapFragment) (activity.mapFragment = (activity.fragmentManager = activity.getSupportFragmentManager()).findFragmentById(R.id.map))).getMapAsync(activity);
            if (activity.locationRequested) {
                activity.requestCurrentLocation();
            }
        }
    }

    public MapInitTask(LocationSendActivity activity) {
        this.activity = activity;
    }
}
