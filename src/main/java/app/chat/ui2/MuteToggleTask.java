package app.chat.ui2;

import android.os.AsyncTask;

import app.resources2.DrawableRes;

import org.webrtc.MediaStreamTrack;

/**
 * Toggles the local microphone on a background thread by flipping the enabled state of the
 * handler's local audio track. It then posts the matching mute icon to the UI thread.
 */
public class MuteToggleTask extends AsyncTask {
    public final VideoCallFragment fragment;

    public MuteToggleTask(VideoCallFragment f) {
        this.fragment = f;
    }

    @Override
    public Object doInBackground(Object[] objects) {
        MediaStreamTrack localAudioTrack = fragment.rtcHandler.localAudioTrack;
        // No local audio track means the tap does nothing, and the icon is left as is.
        if (localAudioTrack != null) {
            if (localAudioTrack.enabled()) {
                fragment.rtcHandler.localAudioTrack.setEnabled(false);
                // The track change happens off the UI thread, but the button image must be set on
                // it.
                fragment.activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        fragment.micButton.setImageResource(DrawableRes.revechatsdk_mute_on);
                    }
                });
            } else {
                // Re-enabling the track is paired with the "mute off" icon so the button always
                // shows the state just set.
                fragment.rtcHandler.localAudioTrack.setEnabled(true);
                fragment.activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        fragment.micButton.setImageResource(DrawableRes.revechatsdk_mute_off);
                    }
                });
            }
        }
        return null;
    }

}
