package com.google.android.gms.maps;

/** Stand-in for the Maps SDK's map-ready callback (play-services-maps, not served). */
public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
