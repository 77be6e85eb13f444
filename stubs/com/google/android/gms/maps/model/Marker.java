package com.google.android.gms.maps.model;

/** Stand-in for the Maps SDK's marker (play-services-maps, not served): a marker on a map. */
public final class Marker {
    private final LatLng position;
    private final String title;

    public Marker(MarkerOptions options) {
        this.position = options.getPosition();
        this.title = options.getTitle();
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }
}
