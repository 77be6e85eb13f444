/*
 * Rejects a pending call from a dialog and then offers to join the group conference. It sends the
 * reject broadcast and closes the dialog, then dispatches CALL_END with the current call's dialed
 * number. The number must be read before CallStateData.current is cleared. Finally it starts
 * JoinConferenceAsDialogActivity for the group id.
 */
package app.call.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import app.soltelin.events.CallEventBus;
import app.soltelin.events.CallEventData;
import app.util.text.TextHelper;

import com.elvalio.itelmobiledialer.dialer.JoinConferenceAsDialogActivity;
import com.elvalio.itelmobiledialer.dialer.callEvent.CallEventType;

public final class RejectCallClickListener implements View.OnClickListener {
    public final String groupId;
    public final androidx.appcompat.app.AlertDialog dialog;
    public final Context context;

    public RejectCallClickListener(Context context, androidx.appcompat.app.AlertDialog dialog, String groupId) {
        this.context = context;
        this.dialog = dialog;
        this.groupId = groupId;
    }

    @Override
    public void onClick(View v) {
        Intent intent = TextHelper.createExtraIntent("com.elvalio.itelmobiledialer.dialerguiintent", "from_call", "reject");
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        dialog.dismiss();
        CallEventBus.instance.dispatch(CallEventType.CALL_END, new CallEventData(CallStateData.current.dialedNumber));
        CallStateData.current = null;
        Intent joinIntent = new Intent(context, JoinConferenceAsDialogActivity.class);
        // Needed when the context is not an activity, because starting an activity from any other
        // context requires FLAG_ACTIVITY_NEW_TASK.
        joinIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        joinIntent.putExtra("GROUP_ID", groupId);
        context.startActivity(joinIntent);
    }
}
