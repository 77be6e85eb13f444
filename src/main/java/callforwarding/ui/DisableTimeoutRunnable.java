/*
 * Runs 10 seconds after a disable request. If the settings activity's responded flag is still
 * false, it closes the wait dialog and shows the network_dialog_title string as a toast.
 */
package callforwarding.ui;

import android.widget.Toast;

import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.dialer.callForward.CallForwardingSettingsActivity;

public final class DisableTimeoutRunnable implements Runnable {

    public final CallForwardingSettingsActivity activity;

    public DisableTimeoutRunnable(CallForwardingSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        CallForwardingSettingsActivity a = activity;
        if (!a.responded) {
            a.dismissProgressDialog();
            Toast.makeText(a.getApplicationContext(), R.string.network_dialog_title,
                    Toast.LENGTH_SHORT).show();
        }
    }
}
