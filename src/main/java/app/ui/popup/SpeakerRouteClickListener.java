/*
 * Switches call audio to the speaker through the AudioRouteDialog's router, then dismisses the
 * dialog.
 */
package app.ui.popup;

import android.view.View;

import com.elvalio.itelmobiledialer.dialer.AudioSource;

public final class SpeakerRouteClickListener implements View.OnClickListener {
    public final AudioRouteDialog dialog;

    public SpeakerRouteClickListener(AudioRouteDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {

        dialog.router.setAudioSource(AudioSource.SPEAKER);

        dialog.dismiss();
    }
}
