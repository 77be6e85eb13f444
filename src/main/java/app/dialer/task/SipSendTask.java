/*
 * Runnable that calls sendTo on the service's SIPProvider for one number and skips when no
 * provider is set. Any exception from the send is printed and not rethrown.
 */
package app.dialer.task;

import com.elvalio.itelmobiledialer.service.DialerService;
import com.elvalio.itelmobiledialer.signalling.SIPProvider;

public class SipSendTask implements Runnable {
    public final String number;
    public final DialerService service;

    public SipSendTask(DialerService service2, String number2) {
        this.service = service2;
        this.number = number2;
    }

    @Override
    public void run() {
        try {
            SIPProvider sipProvider = this.service.sipProvider;
            if (sipProvider != null) {
                sipProvider.sendTo(this.number);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
