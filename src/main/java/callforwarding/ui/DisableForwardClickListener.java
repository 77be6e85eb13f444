/*
 * Asks for call forwarding to be switched off by sending a local broadcast, and shows a blocking
 * wait dialog. It then arms a 10-second timeout that reports a network problem unless the
 * activity's responded flag is set first.
 */
package callforwarding.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;

import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.dialer.callForward.CallForwardingSettingsActivity;

import app.util.text.TextHelper;

public final class DisableForwardClickListener implements View.OnClickListener {

    public final CallForwardingSettingsActivity activity;

    public DisableForwardClickListener(CallForwardingSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        final CallForwardingSettingsActivity a = activity;
        a.progressDialog = ProgressDialog.show(a, "", a.getString(R.string.please_wait), true);
        Intent broadcastIntent = TextHelper.createExtraIntent("com.elvalio.itelmobiledialer.dialerguiintent",
                "call_forwarding_disable_request", "");
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(a).sendBroadcast(broadcastIntent);
        // Cleared after the broadcast so the timeout treats the request as unanswered until
        // something sets the flag to true.
        a.responded = false;
        a.handler.postDelayed(new DisableTimeoutRunnable(a), 10000L);
    }
}
