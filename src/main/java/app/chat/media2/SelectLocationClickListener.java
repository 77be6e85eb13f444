/*
 * Confirms the location chosen on the dialog. If one is set, it goes to the dialog's location
 * callback, and a Controllable host is asked to hide the bottom fragments. With none set, a prompt
 * asks the user to pick a location first.
 */
package app.chat.media2;

import android.view.View;

import com.google.android.gms.maps.model.LatLng;
import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.interfaces.Controllable;
import com.elvalio.itelmobiledialer.util.AppLogger;

import app.chat.message.util.ChatMessageUtils;

public final class SelectLocationClickListener implements View.OnClickListener {

    public final LocationSettingsDialog dialog;

    public SelectLocationClickListener(LocationSettingsDialog locationSettingsDialog) {
        this.dialog = locationSettingsDialog;
    }

    @Override
    public final void onClick(View view) {
        // CurrentLocationRunnable sets this when it places a fix on the map; while it is null,
        // only the prompt below is shown.
        LatLng latLng = dialog.selectedLocation;
        if (latLng != null) {
            dialog.locationCallback.onLocationSelected(latLng);
            // A host that is not Controllable still gets the callback but keeps its bottom panels.
            if (dialog.getActivity() instanceof Controllable) {
                ((Controllable) dialog.getActivity()).handleRequest(Controllable.RequestType.HideBottomFragments);
                return;
            }
            return;
        }
        AppLogger.showMessage(ChatMessageUtils.getResourceString(R.string.select_a_location_first));
    }
}
