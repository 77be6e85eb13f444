/*
 * Flips the speakerphone for a voice call off the main thread and sets the speaker button icon to
 * the new state.
 */
package app.chat.ui2;

import android.content.Context;
import android.media.AudioManager;
import android.os.AsyncTask;

import app.resources2.DrawableRes;

public class VoiceSpeakerToggleTask extends AsyncTask {

    public final VoiceCallFragment callFragment;

    public VoiceSpeakerToggleTask(VoiceCallFragment voiceCallFragment) {
        this.callFragment = voiceCallFragment;
    }

    @Override
    public Object doInBackground(Object[] objects) {
        // The AudioManager is fetched again on every toggle and stored on the handler, replacing
        // the one the init task stored.
        callFragment.webRtcHandler.audioManager =  (AudioManager) callFragment.context.getSystemService(Context.AUDIO_SERVICE);
        // The current state is read from the system, not from the icon, so each toggle inverts the
        // actual route. The icon update is posted to the UI thread.
        if (callFragment.webRtcHandler.audioManager.isSpeakerphoneOn()) {
            callFragment.webRtcHandler.audioManager.setSpeakerphoneOn(false);
            callFragment.activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    callFragment.speakerButton.setImageResource(DrawableRes.revechatsdk_loudspeaker_off);
                }
            });
        } else {
            callFragment.webRtcHandler.audioManager.setSpeakerphoneOn(true);
            callFragment.activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    callFragment.speakerButton.setImageResource(DrawableRes.revechatsdk_loudspeaker_on);
                }
            });
        }
        return null;
    }
}
