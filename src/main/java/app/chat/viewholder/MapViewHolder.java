package app.chat.viewholder;

import android.view.View;

import app.chat.media.ChatMessageParser;
import app.chat.ChatMessage;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.kloudtalk.app.R;


/**
 * Shows a message's location as a map marker.
 */
public class MapViewHolder extends MessageViewHolder implements OnMapReadyCallback {
    public GoogleMap map;
    public MapView mapView;

    public MapViewHolder(View itemView) {
        super(itemView);
        mapView = (MapView) itemView.findViewById(R.id.mapView);

        if (mapView != null) {
            // Prepare the map view and register this holder for the map callback
            mapView.onCreate(null);
            mapView.getMapAsync(this);
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        map = googleMap;
        updateMarker();
    }

    @Override
    public void bind(final ChatMessage message) {
        super.bind(message);

        final LatLng markerPosition = ChatMessageParser.parseLocation(message.body);
        // The position (possibly null) is stored in the tag, so a map that arrives later can still
        // place the marker.
        mapView.setTag(markerPosition);
        updateMarker();
    }

    public final void updateMarker () {
        // Returns until the map is present; bind and the map callback each retry. A null tagged
        // position clears the map.
        if (map == null) return;

        LatLng markerPosition = (LatLng) mapView.getTag();

        if (markerPosition == null) {
            map.clear();
            map.setMapType(GoogleMap.MAP_TYPE_NONE);
            return;
        }

        // Move the camera to the position and add a marker there
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(markerPosition, 13.0F));
        map.clear();
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(markerPosition);
        map.addMarker(markerOptions);
        map.setMapType(GoogleMap.MAP_TYPE_NORMAL);
    }
}
