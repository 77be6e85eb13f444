/*
 * Marks a call as calling: sets the calling label on the current CallStateData, if one exists,
 * then posts a CallingStatusTask through Gui to broadcast the same status.
 */
package app.dialer.task;

import app.call.ui.CallStateData;
import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.appDatabase.Gui;

public final class CallingStartTask implements Runnable {
    public final CallHoldTask owner;
    public final String callId;

    public CallingStartTask(CallHoldTask owner, String callId) {
        this.owner = owner;
        this.callId = callId;
    }

    @Override
    public final void run() {
        if (CallStateData.current != null) CallStateData.current.setLabel(callId, owner.service.getString(R.string.calling));
        Gui.get().run(new CallingStatusTask(owner, callId));
    }
}
