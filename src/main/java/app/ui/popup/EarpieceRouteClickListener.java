/*
 * Switches call audio to the headset earpiece through the AudioRouteDialog's router and then
 * closes the dialog.
 */
package app.ui.popup;

import android.view.View;

import com.elvalio.itelmobiledialer.dialer.AudioSource;

public final class EarpieceRouteClickListener implements View.OnClickListener {
    public final AudioRouteDialog dialog;

    public EarpieceRouteClickListener(AudioRouteDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {

        dialog.router.setAudioSource(AudioSource.HEADSET_EARPIECE);
        dialog.dismiss();
    }
}
