/*
 * Clears the poor-connection flag on the call state and logs an error-level message about a poor
 * internet connection; nothing is shown to the user.
 */
package app.call.ui;

import android.util.Log;

import com.elvalio.itelmobiledialer.dialer.CallFrameGUIActivityAppRTC;

public final class PoorConnectionRunnable implements Runnable {
    public final CallFrameGUIActivityAppRTC activity;

    public PoorConnectionRunnable(CallFrameGUIActivityAppRTC activity) {
        this.activity = activity;
    }

    public void run() {
        this.activity.callState.poorConnection = false;
        Log.e("SolteLinClient", "message : Poor internet connection");
    }
}
