/*
 * Places an outgoing video call on its own thread. It first posts a location refresh to the
 * service handler, then asks the service's SIP provider to call the target with the stored payload
 * and encryption flag.
 */
package app.dialer.task;

import com.elvalio.itelmobiledialer.service.DialerService;
import com.elvalio.itelmobiledialer.signalling.SIPProvider;
import com.elvalio.itelmobiledialer.signalling.call.CallConstants;
import com.elvalio.itelmobiledialer.signalling.sipUtil.ByteArray;

public class VideoCallTask extends Thread {
    public final DialerService service;
    public final String target;
    public final String payload;
    public final boolean encrypted;

    public VideoCallTask(DialerService service, String target, String payload, boolean encrypted) {
        super();
        this.service = service;
        this.target = target;
        this.payload = payload;
        this.encrypted = encrypted;
    }

    @Override
    public void run() {
        service.handler.post(new Runnable() {

            @Override
            public void run() {
                service.updateMyLocation();
            }
        });

        // Reading the provider into a local keeps the null check and the call on the same
        // reference. With no provider, no call is placed.
        SIPProvider sipProvider = this.service.sipProvider;
        if (sipProvider != null)
            sipProvider.makeCall(this.target, new ByteArray(this.payload), encrypted, CallConstants.CallTypes.CALLTYPE_VIDEO, false);


    }
}
