/*
 * Pauses SIP registration when a SIP provider exists, the call state is INITIATING or READY, and
 * the dialer is not open. The static registrationPaused flag makes repeated runs differ: the first
 * run publishes presence and sets the flag, and a later run unregisters and clears sessionActive.
 */
package app.dialer.task;

import android.util.Log;

import com.elvalio.itelmobiledialer.service.DialerService;
import com.elvalio.itelmobiledialer.signalling.SIPProvider;
import com.elvalio.itelmobiledialer.signalling.data.CallState;
import com.elvalio.itelmobiledialer.signalling.data.DisplayStatus;
import h.c0.e.contacts.UserSession;

public class PauseRegistrationTask implements Runnable {

    public final DialerService service;
    public PauseRegistrationTask(DialerService dialerService) {
        this.service = dialerService;
    }
    @Override
    public void run() {
        if (this.service.sipProvider != null && (SIPProvider.callState == CallState.INITIATING || SIPProvider.callState == CallState.READY)) {
            if (!this.service.isDialerOpen()) {
                Log.i("DialerService", "Pausing registration...");
                this.service.sipProvider.stopRegistration();
                this.service.sipProvider.setRegistrationState(0);
                // If registration is already paused, a full unregister is done. Otherwise, when IM
                // is enabled in the config, presence is published instead, as "offline" while the
                // dialer stays closed.
                if (DialerService.registrationPaused) {
                    this.service.sipProvider.unregister();
                } else if (SIPProvider.getConfig().IM) {
                    if (this.service.isDialerOpen()) {
                        this.service.sipProvider.publishPresence(UserSession.getPresenceStatus(), UserSession.getStatusMessage());
                    } else {
                        this.service.sipProvider.publishPresence("offline", UserSession.getStatusMessage());
                    }
                }
                this.service.sipEventListener.setRegistered(false);
                this.service.callCallbacks.setDisplayStatus(DisplayStatus.Unregistered);
                try {
                    // The 500 ms sleep blocks the thread running this task before the static
                    // registered flag is cleared. An interruption is printed and ignored.
                    Thread.sleep(500);
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
                SIPProvider.registered = false;
                if (DialerService.registrationPaused) {
                    SIPProvider.sessionActive = false;
                }
                if (!DialerService.registrationPaused) {
                    DialerService.registrationPaused = true;
                }
            }
        }
    }
}
