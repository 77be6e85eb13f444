/*
 * Logs the conference error message only when errorReported is false, and sets the flag first, so
 * later runs do nothing while it stays set.
 */
package app.call.ui;

import android.util.Log;

import com.elvalio.itelmobiledialer.dialer.AVConferenceCallActivity;

public final class ReportErrorRunnable implements Runnable {
    public final AVConferenceCallActivity activity;
    public final String message;

    public ReportErrorRunnable(AVConferenceCallActivity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    public void run() {
        if (!this.activity.errorReported) {
            this.activity.errorReported = true;
            Log.e("RTCVideoCall", this.message);
        }
    }
}
