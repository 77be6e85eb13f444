package com.google.android.gms.maps;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

/**
 * Stand-in for the Maps SDK's map view (play-services-maps, not served). Instead of tiles it
 * shows its map's camera and markers as text; getMapAsync hands the map over on the main thread.
 * A tap picks the place under the finger (the camera's target at the middle, 256 dp a world width
 * at zoom 0).
 */
public class MapView extends FrameLayout {
    private final TextView text;
    private final GoogleMap map;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        text = new TextView(context);
        text.setGravity(Gravity.CENTER);
        addView(text, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        map = new GoogleMap(this::showMap);
    }

    public void onCreate(Bundle savedInstanceState) {
        showMap();
    }

    /** The lifecycle calls a host forwards; with no tiles to load or free there is nothing to do. */
    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    public void getMapAsync(OnMapReadyCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onMapReady(map));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            double degrees = 360 / (256 * getResources().getDisplayMetrics().density * Math.pow(2, map.getZoom()));
            map.click(new LatLng(map.getTarget().latitude - (event.getY() - getHeight() / 2f) * degrees,
                    map.getTarget().longitude + (event.getX() - getWidth() / 2f) * degrees));
        }
        return true;
    }

    private void showMap() {
        StringBuilder shown = new StringBuilder();
        shown.append(String.format(java.util.Locale.US, "%.5f, %.5f (zoom %.0f)", map.getTarget().latitude,
                map.getTarget().longitude, map.getZoom()));
        for (Marker marker : map.getMarkers()) {
            shown.append('\n');
            if (marker.getTitle() != null) {
                shown.append(marker.getTitle()).append(": ");
            }
            if (marker.getPosition() != null) {
                shown.append(String.format(java.util.Locale.US, "%.5f, %.5f", marker.getPosition().latitude, marker.getPosition().longitude));
            }
        }
        text.setText(shown);
    }
}
