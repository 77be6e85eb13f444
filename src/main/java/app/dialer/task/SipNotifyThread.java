/*
 * Thread that asks the service's SIPProvider to notify one number. The provider is read when the
 * thread runs, and a null provider means nothing happens.
 */
package app.dialer.task;

import com.elvalio.itelmobiledialer.service.DialerService;
import com.elvalio.itelmobiledialer.signalling.SIPProvider;

public class SipNotifyThread extends Thread {
    public final String number;
    public final DialerService service;

    public SipNotifyThread(DialerService service2, String number2) {
        this.service = service2;
        this.number = number2;
    }

    @Override
    public void run() {
        SIPProvider sipProvider = this.service.sipProvider;
        if (sipProvider != null) {
            sipProvider.notifyNumber(this.number);
        }
    }
}
