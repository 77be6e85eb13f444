/*
 * Lets the user pick a spot by tapping the map. The tap drops a titled marker at the point, zooms
 * the camera there, and stores the point as the activity's selectedLocation.
 */
package app.chat.ui.actions;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.ims.LocationSendActivity;

public final class MapClickListener implements GoogleMap.OnMapClickListener {
    public final LocationSendActivity activity;

    @Override
    public final void onMapClick(LatLng latLng) {
        // Clearing first keeps at most one marker on the map, matching the single stored
        // selection.
        activity.map.clear();
        GoogleMap map = activity.map;
        MarkerOptions options = new MarkerOptions();
        options.position(latLng);
        options.title(activity.getString(R.string.selected_location));
        map.addMarker(options);
        // The fixed zoom of 14 applies to every tap, whatever the zoom level was before.
        CameraUpdate update = CameraUpdateFactory.newLatLngZoom(latLng, 14.0F);
        activity.map.animateCamera(update);
        activity.selectedLocation = latLng;
    }

    public MapClickListener(LocationSendActivity activity) {
        this.activity = activity;
    }
}
