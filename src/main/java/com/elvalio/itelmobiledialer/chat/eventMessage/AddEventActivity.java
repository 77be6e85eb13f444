/*
 * Lets the user build an event from a title, a description, a date and an optional map location.
 * Each clickable view on the form gets a listener object that is handed this activity. A date
 * picked elsewhere comes back through notifyDateChanged, which keeps selectedDate and its text in
 * step. A picked location comes back through onLocationPicked, which hides the picker. updateMap
 * then draws the location once both the location and the asynchronously delivered map exist. The
 * embedded MapView receives each lifecycle step of the activity.
 */
package com.elvalio.itelmobiledialer.chat.eventMessage;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.kloudtalk.app.R;

import androidx.databinding.DataBindingUtil;

import app.dialer.ui.BaseDialerActivity;
import app.chat.media2.LocationSettingsDialog;
import app.chat.event.ui.OnLocationPickedListener;
import chat.callbacks.DateCallback;
import app.chat.event.ui.EventCloseListener;
import app.chat.event.ui.EventLibraryListener;
import app.chat.event.ui.EventResetListener;
import app.chat.event.ui.EventSaveListener;
import app.chat.event.ui.EventMapFragmentListener;
import app.chat.event.ui.EventMapOpenListener;
import app.ui.binding.EventFormBaseBinding;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class AddEventActivity extends BaseDialerActivity implements DateCallback, OnLocationPickedListener, OnMapReadyCallback {
    public EventFormBaseBinding binding;
    /**
     * Shared by onCreate and notifyDateChanged: full weekday and month names in English whatever
     * the device locale, two-digit day, four-digit year and 24-hour time.
     */
    public SimpleDateFormat dateFormat;
    public Date selectedDate;
    /**
     * Null until onLocationPicked runs; while it is null, updateMap draws nothing and the form
     * stays in its no-location state.
     */
    public LatLng selectedLocation;
    /**
     * Null until onMapReady delivers the map, which can happen before or after a location is
     * picked.
     */
    public GoogleMap map;

    /**
     * onLocationPicked hides this fragment, so it must be set before any location is picked.
     */
    public LocationSettingsDialog pickerFragment;

    @Override
    public void onMapReady(GoogleMap map) {
        this.map = map;
        updateMap();
    }

    /**
     * Called from both onMapReady and onLocationPicked, so whichever of the two arrives second
     * does the drawing and the earlier call returns early. The camera centres on the point at zoom
     * level 13 and a marker is placed there.
     */
    public void updateMap() {

        if(map == null)
            return;

        if (selectedLocation == null)
            return;

        LatLng thisLocation = selectedLocation;
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(thisLocation, 13.0f));
        map.addMarker(new MarkerOptions().position(thisLocation));
        map.setMapType(GoogleMap.MAP_TYPE_NORMAL);
    }

    @Override
    public void onLocationPicked(LatLng thisLocation) {


        // Stored before updateMap runs so the camera and marker use the new point.
        selectedLocation = thisLocation;

        FragmentActivity activity = this;
        FragmentManager manager = activity.getSupportFragmentManager();

        // Hides the picker so the form is visible again.
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.hide(pickerFragment);
        transaction.commit();

        updateMap();

        // Switches the form to its has-location state: reset, open-map and the map preview appear
        // and the pick button goes away. This is the reverse of the state onCreate sets.
        binding.resetLocationButton.setVisibility(View.VISIBLE);
        binding.mapView.setVisibility(View.VISIBLE);
        binding.pickLocationButton.setVisibility(View.GONE);
        binding.openMapButton.setVisibility(View.VISIBLE);


    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = (EventFormBaseBinding) DataBindingUtil.setContentView(this, R.layout.activity_add_event);

        selectedDate = new Date();

        // MapView needs its own onCreate before getMapAsync; passing null restores no saved map
        // state. The map arrives later through onMapReady.
        binding.mapView.onCreate(null);
        binding.mapView.getMapAsync(this);

        binding.titleInput.setText("");
        binding.descriptionInput.setText("");
        selectedDate = new Date();



        binding.closeButton.setOnClickListener(new EventCloseListener(this));

        // Must exist before the first format call below and before any notifyDateChanged call,
        // since both format with it.
        dateFormat = new SimpleDateFormat("EEEE MMMM dd, yyyy HH:mm", Locale.ENGLISH);

        binding.dateText.setText(dateFormat.format(selectedDate));

        binding.dateText.setOnClickListener(new EventLibraryListener(this));

        // The starting no-location state, which onLocationPicked reverses.
        binding.resetLocationButton.setVisibility(View.GONE);
        binding.openMapButton.setVisibility(View.GONE);
        binding.mapView.setVisibility(View.GONE);

        binding.resetLocationButton.setOnClickListener(new EventResetListener(this));
        binding.saveButton.setOnClickListener(new EventSaveListener(this));
        binding.pickLocationButton.setOnClickListener(new EventMapFragmentListener(this));
        binding.openMapButton.setOnClickListener(new EventMapOpenListener(this));


        View root = binding.getRoot();
    }

    @Override
    public void notifyDateChanged(Date selectedDate, boolean isFromText) {
        this.selectedDate = selectedDate;
        binding.dateText.setText(dateFormat.format(selectedDate));
    }

    @Override
    protected void onStart() {
        super.onStart();
        binding.mapView.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        binding.mapView.onResume();
    }

    @Override
    public void onPause() {
        binding.mapView.onPause();
        super.onPause();
    }

    @Override
    protected void onStop() {
        binding.mapView.onStop();
        super.onStop();
    }

    @Override
    public void onDestroy() {
        binding.mapView.onDestroy();
        super.onDestroy();
    }
}
