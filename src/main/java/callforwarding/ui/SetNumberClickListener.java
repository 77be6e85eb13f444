/*
 * Submits the typed forward number. A non-empty entry is sent as a local broadcast carrying the
 * number, a wait dialog is shown and a 10-second SetNumberTimeoutRunnable is armed. An empty entry
 * instead raises an alert asking for a number. The timeout later reads the activity's
 * progressDialog, responded flag and handler.
 */
package callforwarding.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;

import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.dialer.callForward.CallForwardingSetNumberActivity;

import androidx.appcompat.app.AlertDialog;

import app.chat.media.AppUtils;
import app.util.text.TextHelper;

public final class SetNumberClickListener implements View.OnClickListener {

    public final CallForwardingSetNumberActivity activity;

    public SetNumberClickListener(CallForwardingSetNumberActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        final CallForwardingSetNumberActivity a = activity;
        // A null Editable aborts silently, with no alert.
        if (a.numberInput.getText() == null) {
            return;
        }
        String number = a.numberInput.getText().toString();
        if (number.length() > 0) {
            a.progressDialog = ProgressDialog.show(a, "", a.getString(R.string.please_wait), true);
            Intent broadcastIntent = TextHelper.createExtraIntent("com.elvalio.itelmobiledialer.dialerguiintent",
                    "call_forwarding_add_or_change_request", number);
            androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(a).sendBroadcast(broadcastIntent);
            // Reset after sending, so an answer that arrives in time can mark the request as
            // answered before the timeout checks.
            a.responded = false;
            a.handler.postDelayed(new SetNumberTimeoutRunnable(a), 10000L);
        } else {
            AlertDialog.Builder dialogBuilder = AppUtils.createDialogBuilder(a);
            dialogBuilder.setMessage(a.getString(R.string.call_forwarding_insert_a_number));
            dialogBuilder.setPositiveButton(R.string.ok_button, DismissDialogClickListener.INSTANCE);
            AlertDialog dialog = dialogBuilder.create();
            dialog.show();
        }

    }
}
