/*
 * Looks up the device's default ringtone and plays it off the UI thread. The ringtone is stored on
 * the shared handler so StopRingtoneTask and RejectCallTask can stop it.
 */
package app.chat.ui2;

import android.media.RingtoneManager;
import android.net.Uri;
import android.os.AsyncTask;

public class RingtoneTask extends AsyncTask {
    private final CallReceiverFragment fragment;

    public RingtoneTask(CallReceiverFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Object doInBackground(Object[] objects) {
        Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
        fragment.webRtcHandler.ringtone = RingtoneManager.getRingtone(fragment.getActivity(), notification);
        // When getRingtone returns null, nothing plays and the stop tasks' null checks skip it.
        if (fragment.webRtcHandler.ringtone != null) fragment.webRtcHandler.ringtone.play();
        return null;
    }
}
