/*
 * Sets up the map through MapInitTask, then keeps the picked place in selectedLocation for
 * SendLocationListener to send. Map taps go to MapClickListener. Once GPS is on or location
 * permission is granted, onGpsEnabled asks LocationFinder for the device's place, and LocationTask
 * marks it on the map. A request made before the map is ready is only recorded in
 * locationRequested.
 */
package com.elvalio.itelmobiledialer.ims;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.elvalio.itelmobiledialer.appDatabase.Gui;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.kloudtalk.app.R;

import app.chat.ui.actions.GpsCheckListener;
import app.chat.ui.actions.LocationFinder;
import app.chat.ui.actions.LocationPermissionClickListener;
import app.chat.ui.actions.LocationSendCloseClickListener;
import app.chat.ui.actions.LocationToastTask;
import app.chat.ui.actions.MapClickListener;
import app.chat.ui.actions.MapInitTask;
import app.chat.ui.actions.SendLocationListener;
import app.dialer.ui.BaseDialerActivity;

/**
 * Picks a place on a map and sends it to the open chat (the chat window's attachment and menu
 * start it once location access is granted). A tap on the map picks a place; "current location"
 * picks this device's place once GPS is on.
 */
public class LocationSendActivity extends BaseDialerActivity implements OnMapReadyCallback {

    public GoogleMap map;
    public LatLng selectedLocation;
    public FragmentManager fragmentManager;
    public Fragment mapFragment;
    /**
     * Until this is set, onGpsEnabled records a request instead of looking the place up.
     */
    public boolean mapInitialized;
    /**
     * A current-location request waiting for the map; requestCurrentLocation clears it.
     */
    public boolean locationRequested;
    public boolean gpsDialogShown;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, LocationSendActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location_send);
        findViewById(R.id.sendLocation).setOnClickListener(new SendLocationListener(this));
        findViewById(R.id.closeLocation).setOnClickListener(new LocationSendCloseClickListener(this));
        findViewById(R.id.currentLocation).setOnClickListener(new GpsCheckListener(this));
        findViewById(R.id.locationPermission).setOnClickListener(new LocationPermissionClickListener(this));
        // Map setup is handed to Gui's runner; onMapReady later receives the map itself.
        Gui.get().run(new MapInitTask(this));
    }

    @Override
    public void onMapReady(@NonNull GoogleMap googleMap) {
        map = googleMap;
        // Taps are only handled once the map has arrived here.
        map.setOnMapClickListener(new MapClickListener(this));
    }

    /**
     * GPS is on: the device's place is looked up and picked.
     */
    public void onGpsEnabled() {
        if (!mapInitialized) {
            locationRequested = true;
            return;
        }
        requestCurrentLocation();
    }

    public void requestCurrentLocation() {
        // Cleared first so that a remembered request is not run a second time.
        locationRequested = false;
        new LocationFinder().locateForReceiver(this, new LocationTask(this));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code 2 is the location permission request; only the first result is checked, and
        // a grant is treated like GPS being turned on.
        if (requestCode == 2 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            onGpsEnabled();
        }
    }

    /**
     * Receives this device's place: it is marked and picked, or a toast says none was found.
     */
    public static final class LocationTask extends LocationFinder.LocationReceiver {
        /**
         * The screen, under the name LocationToastTask reaches it by.
         */
        public final LocationSendActivity this$0;

        public LocationTask(LocationSendActivity activity) {
            this.this$0 = activity;
        }

        @Override
        public void onLocationReceived(Location location) {
            // No place found: a toast goes through LocationToastTask, and any earlier pick stays.
            if (location == null) {
                Gui.get().run(new LocationToastTask(this));
                return;
            }
            final LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
            // The pick and the map are changed inside a task handed to Gui's runner, the same
            // runner that map setup uses.
            Gui.get().run(() -> {
                this$0.selectedLocation = latLng;
                // A place found before the map is ready is still picked for sending but not
                // marked; with a map, the old marker is cleared and the camera zooms to level 14
                // on the new one.
                if (this$0.map != null) {
                    this$0.map.clear();
                    this$0.map.addMarker(new MarkerOptions().position(latLng).title(this$0.getString(R.string.current_location)));
                    this$0.map.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 14.0f));
                }
            });
        }
    }
}
