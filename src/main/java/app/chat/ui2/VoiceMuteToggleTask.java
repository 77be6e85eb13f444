/*
 * Toggles the call's local microphone track off the main thread and swaps the mic button icon to
 * match.
 */
package app.chat.ui2;

import android.os.AsyncTask;

import app.resources2.DrawableRes;

public class VoiceMuteToggleTask extends AsyncTask {

    public final VoiceCallFragment callFragment;

    public VoiceMuteToggleTask(VoiceCallFragment voiceCallFragment) {
        this.callFragment = voiceCallFragment;
    }

    @Override
    public Object doInBackground(Object[] objects) {
        // Until the track exists the toggle does nothing, and the icon is left unchanged.
        if(callFragment.webRtcHandler.localAudioTrack!=null){
            if(callFragment.webRtcHandler.localAudioTrack.enabled()){
                // Disabling the track silences outgoing audio. Both icon changes are posted to the
                // UI thread because this method runs in the background.
                callFragment.webRtcHandler.localAudioTrack.setEnabled(false);
                callFragment.activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        callFragment.micButton.setImageResource(DrawableRes.revechatsdk_mute_on);
                    }
                });

            } else {
                callFragment.webRtcHandler.localAudioTrack.setEnabled(true);
                callFragment.activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        callFragment.micButton.setImageResource(DrawableRes.revechatsdk_mute_off);
                    }
                });
            }
        }
        return null;
    }

}
