package app.chat.ui.actions;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.ims.LocationSendActivity;

/**
 * On a map tap, adds a marker at the tapped point and records that point as the activity's
 * selected location.
 */
public final class MapClickListener implements GoogleMap.a {
    public final LocationSendActivity activity;

    @Override
    public final void g(LatLng latLng) {
        activity.map.c();
        GoogleMap map = activity.map;
        MarkerOptions options = new MarkerOptions();
        options.position(latLng);
        options.b = activity.getString(R.string.selected_location);
        map.addMarker(options);
        CameraUpdate update = h.o.a.d.g.m.o.a.V0(latLng, 14.0F);
        activity.map.b(update);
        activity.selectedLocation = latLng;
    }

    public MapClickListener(LocationSendActivity activity) {
        this.activity = activity;
    }
}
