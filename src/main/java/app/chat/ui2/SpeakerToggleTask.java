/*
 * Switches speakerphone on or off on a background thread through the system AudioManager, then
 * posts the matching loudspeaker icon to the UI thread.
 */
package app.chat.ui2;

import android.content.Context;
import android.media.AudioManager;
import android.os.AsyncTask;

import app.resources2.DrawableRes;

public class SpeakerToggleTask extends AsyncTask {
    public final VideoCallFragment fragment;


    public SpeakerToggleTask(VideoCallFragment f) {
        this.fragment = f;
    }

    @Override
    public Object doInBackground(Object[] objects) {
        // The AudioManager is fetched again on every tap and stored on the shared handler,
        // replacing any earlier reference.
        fragment.rtcHandler.audioManager = (AudioManager) fragment.context.getSystemService(Context.AUDIO_SERVICE);
        // The current speakerphone state decides the direction, so each tap inverts it: on becomes
        // off and off becomes on.
        if (fragment.rtcHandler.audioManager.isSpeakerphoneOn()) {
            fragment.rtcHandler.audioManager.setSpeakerphoneOn(false);
            // The icon change must run on the UI thread because this code runs on the AsyncTask
            // worker.
            fragment.activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    fragment.speakerButton.setImageResource(DrawableRes.revechatsdk_loudspeaker_off);
                }
            });
        } else {
            fragment.rtcHandler.audioManager.setSpeakerphoneOn(true);
            fragment.activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    fragment.speakerButton.setImageResource(DrawableRes.revechatsdk_loudspeaker_on);
                }
            });
        }

        return null;
    }

}
