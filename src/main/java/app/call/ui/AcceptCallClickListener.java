/*
 * Handles a click by answering a conference invite for the activity's call id with the value 1,
 * then closing that activity.
 */
package app.call.ui;

import android.view.View;

import com.elvalio.itelmobiledialer.dialer.JoinConferenceAsDialogActivity;
import com.elvalio.itelmobiledialer.util.AppIconNotification;

public final class AcceptCallClickListener implements View.OnClickListener {
    public final JoinConferenceAsDialogActivity activity;

    public AcceptCallClickListener(JoinConferenceAsDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {

        // The call id is read from the activity's public field at click time, not captured when
        // the listener is built.
        AppIconNotification.respondToConferenceInvite(activity.callId, 1);
        activity.finish();
    }
}
