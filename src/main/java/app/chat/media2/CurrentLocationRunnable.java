/*
 * Places one titled marker on the location dialog's map at the given fix and centres the camera
 * there. The point is also stored as the dialog's selected location, which
 * SelectLocationClickListener later reads when the user confirms.
 */
package app.chat.media2;

import android.location.Location;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.kloudtalk.app.R;

public final class CurrentLocationRunnable implements Runnable {

    public final LocationSettingsDialog.LocationReceiver receiver;

    public final Location location;

    public CurrentLocationRunnable(LocationSettingsDialog.LocationReceiver receiver, Location location) {
        this.receiver = receiver;
        this.location = location;
    }

    @Override
    public final void run() {
        LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
        LocationSettingsDialog locationSettingsDialog = receiver.dialog;
        // Set before the map work, so the selection exists even if drawing the marker fails.
        locationSettingsDialog.selectedLocation = latLng;
        // Clearing first removes any earlier marker, so only the newest fix stays shown.
        locationSettingsDialog.map.clear();
        GoogleMap googleMapHelper = receiver.dialog.map;
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(latLng);
        markerOptions.title(receiver.dialog.getString(R.string.current_location));
        googleMapHelper.addMarker(markerOptions);
        receiver.dialog.map.moveCamera(CameraUpdateFactory.newLatLng(latLng));
        // The instant move followed by the animated zoom ends on the point at zoom level 14.
        receiver.dialog.map.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 14.0f));
    }
}
