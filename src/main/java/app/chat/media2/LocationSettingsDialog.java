package app.chat.media2;

import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.elvalio.itelmobiledialer.appDatabase.Gui;
import com.elvalio.itelmobiledialer.chat.chatWindow.theWindow.ChatWindowActivity;
import com.elvalio.itelmobiledialer.chat.eventMessage.AddEventActivity;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.kloudtalk.app.R;

import app.chat.sendtasks.MessageSender2;
import app.chat.ui.actions.LocationFinder;

/**
 * Picks a place on a map: a tap marks it, "current location" marks this device's place (once GPS
 * and location access are on), "select" hands it on. From the chat window it is a dialog that
 * sends the place to the open chat; in the event screen it sits in its fragment container and
 * hands the place to the event.
 */
public class LocationSettingsDialog extends DialogFragment implements OnMapReadyCallback {

    /**
     * Gets the place picked with "select".
     */
    public interface LocationCallback {
        void onLocationSelected(LatLng location);
    }

    public LatLng selectedLocation;
    public GoogleMap map;
    public MapView mapView;
    public boolean settingsPrompted;
    public final boolean asDialog;
    public final LocationCallback locationCallback;

    /**
     * The one the fragment system makes when it recreates the picker (a turn of the device, a
     * restore): it shows as it did before, and the selected place goes to its host, the event
     * screen, or else the open chat.
     */
    public LocationSettingsDialog() {
        this.asDialog = true;
        this.locationCallback = location -> {
            if (getActivity() instanceof AddEventActivity) {
                ((AddEventActivity) getActivity()).pickerFragment = this;
                ((AddEventActivity) getActivity()).onLocationPicked(location);
            } else {
                MessageSender2.getInstance().sendLocation(location);
                dismissAllowingStateLoss();
            }
        };
    }

    /**
     * The chat window's picker: the selected place is sent to the open chat.
     */
    public LocationSettingsDialog(ChatWindowActivity activity) {
        this.asDialog = true;
        this.locationCallback = location -> {
            MessageSender2.getInstance().sendLocation(location);
            dismissAllowingStateLoss();
        };
    }

    /**
     * The event screen's picker: the selected place becomes the event's.
     */
    public LocationSettingsDialog(boolean asDialog, AddEventActivity activity) {
        this.asDialog = asDialog;
        this.locationCallback = activity::onLocationPicked;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A recreated picker keeps the mode that DialogFragment restored from its saved state.
        if (savedInstanceState == null) {
            setShowsDialog(asDialog);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_location_settings, container, false);
        mapView = view.findViewById(R.id.mapView);
        mapView.onCreate(savedInstanceState);
        mapView.getMapAsync(this);
        view.findViewById(R.id.selectLocation).setOnClickListener(new SelectLocationClickListener(this));
        view.findViewById(R.id.currentLocation).setOnClickListener(new LocationCheckClickListener(this));
        view.findViewById(R.id.locationPermission).setOnClickListener(new PermissionRequestClickListener(this));
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        mapView.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onPause() {
        mapView.onPause();
        super.onPause();
    }

    @Override
    public void onStop() {
        mapView.onStop();
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        mapView.onDestroy();
        super.onDestroyView();
    }

    @Override
    public void onMapReady(@NonNull GoogleMap googleMap) {
        map = googleMap;
        map.setOnMapClickListener(latLng -> {
            selectedLocation = latLng;
            map.clear();
            map.addMarker(new MarkerOptions().position(latLng).title(getString(R.string.selected_location)));
        });
    }

    /**
     * Looks up this device's place; CurrentLocationRunnable marks it, or LocationErrorRunnable
     * says none was found.
     */
    public void requestCurrentLocation() {
        if (getActivity() != null) {
            new LocationFinder().locateForReceiver(getActivity(), new LocationReceiver(this));
        }
    }

    public static final class LocationReceiver extends LocationFinder.LocationReceiver {
        public final LocationSettingsDialog dialog;

        public LocationReceiver(LocationSettingsDialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public void onLocationReceived(Location location) {
            if (location == null || dialog.map == null) {
                Gui.get().run(LocationErrorRunnable.instance);
            } else {
                Gui.get().run(new CurrentLocationRunnable(this, location));
            }
        }
    }
}
