/*
 * Stops the ringtone stored on the shared handler, off the UI thread; nothing happens if none was
 * created or it is no longer playing.
 */
package app.chat.ui2;

import android.os.AsyncTask;

public class StopRingtoneTask extends AsyncTask {
    private final CallReceiverFragment fragment;

    public StopRingtoneTask(CallReceiverFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Object doInBackground(Object[] objects) {
        if (fragment.webRtcHandler.ringtone != null) {
            if (fragment.webRtcHandler.ringtone.isPlaying()) fragment.webRtcHandler.ringtone.stop();
        }
        return null;
    }
}
