package app.chat.viewholder;

import android.location.Location;
import android.location.LocationManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import app.chat.event.JsonEventMessage;
import app.chat.media.AppUtils;
import app.chat.ChatMessage;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.kloudtalk.app.R;


import java.text.SimpleDateFormat;
import java.util.Locale;

import org.json.JSONException;

/**
 * Binds an event message: title, description, formatted time and, when the event has a location, a
 * map marker.
 */
public class EventMapViewHolder extends MessageViewHolder implements OnMapReadyCallback {
    public TextView titleText;
    public TextView descriptionText;
    public TextView timeText;
    public TextView locationText;
    public MapView mapView;
    public GoogleMap map;
    public LatLng markerPosition;
    public Location deviceLocation = null;


    /**
     * mapView may be missing from the layout, so the map setup below is guarded.
     */
    public EventMapViewHolder(View itemView) {
        super(itemView);
        mapView = (MapView) itemView.findViewById(R.id.mapview);
        titleText = (TextView) itemView.findViewById(R.id.eventTitle);
        descriptionText = (TextView) itemView.findViewById(R.id.event_description);
        timeText = (TextView) itemView.findViewById(R.id.event_time);
        locationText = (TextView) itemView.findViewById(R.id.location);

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
        try {
            final JsonEventMessage jsonEvent = (JsonEventMessage) AppUtils.parseMessage(message.body);
            // A null parse result returns early, skipping the text updates and updateMarker.
            if (jsonEvent == null) {
                return;
            }
            // With no location, both the location text and the map are hidden.
            if (TextUtils.isEmpty(jsonEvent.location)) {
                locationText.setVisibility(View.GONE);
                mapView.setVisibility(View.GONE);
            } else {
                locationText.setVisibility(View.VISIBLE);
                mapView.setVisibility(View.VISIBLE);
                // A location without coordinates leaves no position, so the map is cleared rather
                // than keeping the marker of the event this row showed before.
                mapView.setTag(null);
                String locationString = jsonEvent.location;
                try {
                    // Coordinates are given as "(lat,lng)" inside the location text
                    String coordinatePair = locationString.substring(locationString.indexOf('(') + 1,locationString.indexOf(')'));
                    String[] parts = coordinatePair.split(",");

                    // With fewer than two parts, no new marker position is stored.
                    if (parts.length >= 2) {
                        double lat = Double.parseDouble(parts[0].trim());
                        double lng = Double.parseDouble(parts[1].trim());
                        markerPosition = new LatLng(lat, lng);
                        // The position is kept in the view tag because updateMarker reads it from
                        // there.
                        mapView.setTag(markerPosition);
                        deviceLocation = new Location(LocationManager.GPS_PROVIDER);
                        deviceLocation.setLatitude(lat);
                        deviceLocation.setLongitude(lng);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            titleText.setText(jsonEvent.title);
            descriptionText.setText(jsonEvent.description);

            timeText.setOnClickListener(new AddCalendarEventClickListener(this, jsonEvent));

            // Locale.ENGLISH keeps weekday and month names in English on every device. HH gives
            // 24-hour time.
            SimpleDateFormat format = new SimpleDateFormat("EEEE MMMM dd, yyyy HH:mm", Locale.ENGLISH);
            timeText.setText(format.format(jsonEvent.time));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        updateMarker();
    }

    public final void updateMarker () {
        // A marker is drawn only once both the map and a tagged position exist; a map without a
        // position is cleared.
        if (map == null) return;

        LatLng markerPosition = (LatLng) mapView.getTag();

        if (markerPosition == null) {
            map.clear();
            map.setMapType(GoogleMap.MAP_TYPE_NONE);
            return;
        }

        // Move the camera to the position and put the row's one marker there (a recycled row
        // drops the marker of the event it showed before)
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(markerPosition, 13.0F));
        map.clear();
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(markerPosition);
        map.addMarker(markerOptions);
        map.setMapType(GoogleMap.MAP_TYPE_NORMAL);
    }
}
