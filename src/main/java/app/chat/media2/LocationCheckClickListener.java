/*
 * If GPS is on, asks the location dialog for the current location. Otherwise it shows a yes/no
 * prompt whose yes button opens the system location settings, and records on the dialog that the
 * settings were prompted.
 */
package app.chat.media2;

import android.location.LocationManager;
import android.view.View;

import app.chat.media.AppUtils;

import com.kloudtalk.app.R;

public final class LocationCheckClickListener implements View.OnClickListener {

    public final LocationSettingsDialog dialog;

    public LocationCheckClickListener(LocationSettingsDialog locationSettingsDialog) {
        this.dialog = locationSettingsDialog;
    }

    @Override
    public final void onClick(View view) {
        // Only the GPS provider is checked, so network location alone still leads to the prompt.
        if (((LocationManager) dialog.getActivity().getSystemService("location")).isProviderEnabled("gps")) {
            dialog.requestCurrentLocation();
            return;
        }
        AppUtils.createDialogBuilder(dialog.getActivity())
                .setMessage(R.string.gps_turned_off_turn_it_on)
                .setPositiveButton(R.string.yes_button, new LocationSettingsClickListener(dialog))
                .setNegativeButton(R.string.no_button, null)
                .show();
        // Set as soon as the prompt is shown, whichever button the user then picks.
        dialog.settingsPrompted = true;
    }
}
