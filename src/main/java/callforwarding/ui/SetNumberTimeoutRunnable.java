/*
 * Fires 10 seconds after a set-number request. If the number-entry activity has not marked the
 * request as answered, it dismisses the wait dialog and toasts network_dialog_title.
 */
package callforwarding.ui;

import android.widget.Toast;

import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.dialer.callForward.CallForwardingSetNumberActivity;

public final class SetNumberTimeoutRunnable implements Runnable {

    public final CallForwardingSetNumberActivity activity;

    public SetNumberTimeoutRunnable(CallForwardingSetNumberActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        CallForwardingSetNumberActivity a = activity;
        if (!a.responded) {
            a.dismissProgressDialog();
            Toast.makeText(a.getApplicationContext(), R.string.network_dialog_title,
                    Toast.LENGTH_SHORT).show();
        }
    }
}
