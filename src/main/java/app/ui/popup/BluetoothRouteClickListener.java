/*
 * Switches call audio to Bluetooth through the AudioRouteDialog's router, then dismisses that
 * dialog.
 */
package app.ui.popup;

import android.view.View;

import com.elvalio.itelmobiledialer.dialer.AudioSource;

public final class BluetoothRouteClickListener implements View.OnClickListener {
    public final AudioRouteDialog dialog;

    public BluetoothRouteClickListener(AudioRouteDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {

        // The route is changed before the dialog closes, using the router held by the dialog.
        dialog.router.setAudioSource(AudioSource.BLUETOOTH);

        dialog.dismiss();
    }
}
