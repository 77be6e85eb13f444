package app.call.ui;

import android.util.Log;

import com.elvalio.itelmobiledialer.dialer.CallFrameGUIActivityAppRTC;

/**
 * Logs the given error message, but only the first time for the activity.
 */
public class LogErrorRunnable implements Runnable {

    public final CallFrameGUIActivityAppRTC activity;
    public final String message;

    public LogErrorRunnable(CallFrameGUIActivityAppRTC activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void run() {
        // errorLogged stays true for this activity, so later messages are dropped, not queued.
        if (!this.activity.errorLogged) {
            this.activity.errorLogged = true;
            Log.e("SolteLinClient", message);
        }
    }
}
