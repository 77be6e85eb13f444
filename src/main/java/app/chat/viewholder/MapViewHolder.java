package app.chat.viewholder;

import android.view.View;

import app.chat.media.ChatMessageParser;
import app.chat.model.ChatMessage;

import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.kloudtalk.app.R;

import h.o.a.d.m.b_2;
import h.o.a.d.m.d_2;

/**
 * Shows a message's location as a map marker.
 */
public class MapViewHolder extends MessageViewHolder implements d_2 {
    public b_2 map;
    public MapView mapView;

    public MapViewHolder(View itemView) {
        super(itemView);
        mapView = (MapView) itemView.findViewById(R.id.mapView);

        if (mapView != null) {
            // Prepare the map view and register this holder for the map callback
            mapView.b(null);
            mapView.a(this);
        }
    }

    @Override
    public void A(b_2 googleMap) {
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
        // Returns until both the map and a tagged position are present; bind and the map callback
        // each retry.
        if (map == null) return;

        LatLng markerPosition = (LatLng) mapView.getTag();

        if (markerPosition == null) return;

        // Move the camera to the position and add a marker there
        map.d(h.o.a.d.g.m.o.a.V0(markerPosition, 13.0F));
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.x1(markerPosition);
        map.a(markerOptions);
        map.e(1);
    }
}
