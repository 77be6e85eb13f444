/*
 * Reacts to a state change of one call. Only ON_HOLD has an effect: it shows the localized on-hold
 * status through the call handler and then posts a CallOnHoldTask to the GUI runner. Every other
 * state is ignored.
 */
package app.dialer.task;

import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.appDatabase.Gui;
import com.elvalio.itelmobiledialer.service.DialerService;
import com.elvalio.itelmobiledialer.signalling.data.CallState;

public final class CallStateNotifyTask implements Runnable {
    public final DialerService.CallHandler listener;
    public final CallState callState;
    public final String callId;

    @Override
    public final void run() {
        if (callState == CallState.ON_HOLD) {
            listener.showCallStatus(callId, listener.service.getString(R.string.call_on_hold));
            Gui.get().run(new CallOnHoldTask(listener, callId));
        }
    }

    public CallStateNotifyTask(DialerService.CallHandler listener, CallState callState, String callId) {
        this.listener = listener;
        this.callState = callState;
        this.callId = callId;
    }
}
