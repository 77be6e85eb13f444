/*
 * Handles the yes button of the GPS prompt by opening the system location source settings from the
 * dialog. The clicked button index is ignored, since this listener is attached only to the
 * positive button.
 */
package app.chat.media2;

import android.content.DialogInterface;
import android.content.Intent;

public final class LocationSettingsClickListener implements DialogInterface.OnClickListener {

    public final LocationSettingsDialog dialog;

    public LocationSettingsClickListener(LocationSettingsDialog locationSettingsDialog) {
        this.dialog = locationSettingsDialog;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        this.dialog.startActivity(new Intent("android.settings.LOCATION_SOURCE_SETTINGS"));
    }
}
