/*
 * Shows a status text for one call by updating the current CallStateData label, when present, and
 * sending the display_status and display_status_callid broadcasts directly; unlike the calling and
 * duration tasks it neither posts through Gui nor dispatches a CallEventBus event.
 */
package app.dialer.task;

import app.call.ui.CallStateData;
import com.elvalio.itelmobiledialer.service.DialerService;

public final class ShowStatusTask implements Runnable {
    public final DialerService service;
    public final String callId;
    public final String status;

    public ShowStatusTask(DialerService service, String callId, String status) {
        this.service = service;
        this.callId = callId;
        this.status = status;
    }

    @Override
    public final void run() {
        if (CallStateData.current != null) CallStateData.current.setLabel(callId, status);
        service.broadcastFromDialer("display_status", status);
        service.broadcastArrayFromDialer("display_status_callid", new String[]{callId, status});
    }
}
