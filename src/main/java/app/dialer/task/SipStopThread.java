/*
 * Thread that stops the service's SIPProvider. The provider is read at run time, so a provider
 * already set to null is skipped.
 */
package app.dialer.task;

import com.elvalio.itelmobiledialer.service.DialerService;
import com.elvalio.itelmobiledialer.signalling.SIPProvider;

public class SipStopThread extends Thread {
    public final DialerService service;

    public SipStopThread(DialerService service2) {
        this.service = service2;
    }

    @Override
    public void run() {
        SIPProvider sipProvider = this.service.sipProvider;
        if (sipProvider != null) {
            sipProvider.stop();
        }
    }
}
