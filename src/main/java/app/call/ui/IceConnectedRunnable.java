package app.call.ui;

import android.util.Log;
import android.view.View;

import com.elvalio.itelmobiledialer.dialer.CallFrameGUIActivityAppRTC;
import com.elvalio.itelmobiledialer.signalling.SIPProvider;
import com.elvalio.itelmobiledialer.signalling.data.CallState;

import java.util.Objects;

/**
 * Marks the call session as ICE-connected, calls setCallConnected() with
 * true only if the call is neither muted nor held, and hides the call-status
 * view if SIPProvider's current call state isn't _200_OK.
 */
public final class IceConnectedRunnable implements Runnable {

    public final CallFrameGUIActivityAppRTC activity;
    /**
     * Used only in the log line.
     */
    public final long delayMs;

    public IceConnectedRunnable(CallFrameGUIActivityAppRTC activity, long delayMs) {
        this.activity = activity;
        this.delayMs = delayMs;
    }

    @Override
    public void run() {
        Objects.requireNonNull(activity);
        Log.w("SolteLinClient", "ICE Call connected, delay=" + delayMs + "ms");
        activity.callSession.iceConnected = true;
        // Muted or held calls are reported as not connected, even though ICE is up.
        if (!activity.callSession.muted && !activity.callSession.held) {
            activity.setCallConnected(true);
        } else {
            activity.setCallConnected(false);
        }
        // Any state other than _200_OK hides the status view; with _200_OK its visibility is left
        // as it is.
        if (SIPProvider.currentCallState != CallState._200_OK) {
            activity.callStatusView.setVisibility(View.GONE);
        }
    }
}
