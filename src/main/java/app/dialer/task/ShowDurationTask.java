/*
 * Shows a call's duration: updates its label in the current CallStateData, if one exists, then
 * posts a DisplayDurationTask through Gui for the broadcasts and the bus event.
 */
package app.dialer.task;

import app.call.ui.CallStateData;
import com.elvalio.itelmobiledialer.appDatabase.Gui;
import com.elvalio.itelmobiledialer.service.DialerService;

public final class ShowDurationTask implements Runnable {
    public final DialerService.CallHandler owner;
    public final String callId;
    public final String duration;

    public ShowDurationTask(DialerService.CallHandler owner, String callId, String duration) {
        this.owner = owner;
        this.callId = callId;
        this.duration = duration;
    }

    @Override
    public final void run() {
        if (CallStateData.current != null) CallStateData.current.setLabel(callId, duration);
        Gui.get().run(new DisplayDurationTask(owner, duration, callId));
    }
}
