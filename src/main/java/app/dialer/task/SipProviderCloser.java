/*
 * Shuts down the service's SIP provider on its own thread. It clears the static SIPProvider.active
 * flag, calls shutdown(false) and drops the service's reference. When there is no provider, it
 * logs a warning instead, and any exception is printed and swallowed.
 */
package app.dialer.task;

import android.util.Log;

import com.elvalio.itelmobiledialer.service.DialerService;
import com.elvalio.itelmobiledialer.signalling.SIPProvider;

public class SipProviderCloser extends Thread {

    public final DialerService service;

    public SipProviderCloser(DialerService service) {
        this.service = service;
    }

    @Override
    public void run() {
        try{
            if(service.sipProvider != null){
                SIPProvider.active = false;
                service.sipProvider.shutdown(false);
                service.sipProvider=null;
            }else{
                Log.w("DialerService","SIPProvider is null. could not close it");
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }
}
