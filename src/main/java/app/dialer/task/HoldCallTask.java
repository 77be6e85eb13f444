/*
 * When run, asks the service's SIP provider to request provisioning, or does nothing if the
 * service has no provider yet.
 */
package app.dialer.task;

import com.elvalio.itelmobiledialer.service.DialerService;
import com.elvalio.itelmobiledialer.signalling.SIPProvider;

public final class HoldCallTask implements Runnable {
	public final DialerService.ServiceReceiver receiver;

	@Override
	public final void run() {
		SIPProvider sipProvider = this.receiver.service.sipProvider;
		if (sipProvider != null) {
			sipProvider.requestProvisioning();
		}
	}

	public HoldCallTask(DialerService.ServiceReceiver receiver) {
		this.receiver = receiver;
	}
}
