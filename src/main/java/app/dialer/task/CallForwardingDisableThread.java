/*
 * Builds a SIP INFO request that turns call forwarding off and sends it from its own thread. It
 * cancels the previous INFO's retransmission, resets the provider's INFO response map, and sets
 * the INFO type to 3. It then builds the request and stores its new Call-ID on the provider before
 * passing it to the retransmission thread. The steps and header layout match the forwarding-change
 * thread except for the fixed *22*0# user part.
 */
package app.dialer.task;

import com.elvalio.itelmobiledialer.service.DialerService;
import com.elvalio.itelmobiledialer.signalling.InCallRetransmissionThread;
import com.elvalio.itelmobiledialer.signalling.SIPProvider;
import com.elvalio.itelmobiledialer.signalling.sipUtil.ByteArray;

import app.util.text.TextHelper;

import java.util.HashMap;

public class CallForwardingDisableThread extends Thread {
    public final DialerService dialerService;

    public CallForwardingDisableThread(DialerService dialerService) {
        this.dialerService = dialerService;
    }

    @Override
    public void run() {
        SIPProvider sipProvider = this.dialerService.sipProvider;
        // If there is no SIP provider, nothing is built or sent.
        if (sipProvider != null) {
            timber.log.Timber.Forest.v("sendCallForwardingDisableMessage", new Object[0]);
            InCallRetransmissionThread retransmissionThread = sipProvider.retransmissionThread;
            String previousCallId = sipProvider.infoCallId;
            InCallRetransmissionThread.State state = InCallRetransmissionThread.State.INFO;
            // This cancel has to run before infoCallId is replaced below, so that it still targets
            // the request that is pending.
            retransmissionThread.cancel(previousCallId);
            sipProvider.infoResponses = new HashMap<>();
            sipProvider.infoType = 3;
            // The buffer starts with room for 1400 bytes for the whole request.
            ByteArray byteArray = new ByteArray(1400);
            // *22*0# disables call forwarding
            byteArray.append("INFO sip:");
            byteArray.append("*").append("22").append("*0#");
            byteArray.append("@");
            byteArray.append(SIPProvider.getConfig().SWITCH_IP);
            byteArray.append(":");
            byteArray.append(SIPProvider.getConfig().SWITCH_PORT);
            byteArray.append(" SIP/2.0\r\n");
            byteArray.append("Via: SIP/2.0/UDP ");
            byteArray.append(sipProvider.localIp);
            byteArray.append(":");
            byteArray.append(sipProvider.localPort);
            byteArray.append(";branch=");
            // The branch is a fixed prefix plus a random provider suffix, which keeps branches
            // unique between requests.
            ByteArray branch = new ByteArray(50);
            branch.append("z9hG4bK21584".getBytes());
            sipProvider.appendRandomSuffix(branch);
            byteArray.append(branch);
            byteArray.append("\r\n");
            byteArray.append("From: ");
            byteArray.append(sipProvider.username);
            byteArray.append(" <sip:");
            TextHelper.appendSipUri(byteArray, sipProvider.username, "@", sipProvider, byteArray);
            byteArray.append(">;tag=");
            byteArray.append("111");
            // The From tag is "111" followed by a random suffix.
            sipProvider.appendRandomSuffix(byteArray);
            byteArray.append("\r\nTo: <sip:");
            // The To header uses the same *22*0# user part, but with the provider's domain instead
            // of the switch IP and port.
            byteArray.append("*").append("22").append("*0#");
            byteArray.append("@");
            sipProvider.appendDomain(byteArray);
            byteArray.append(">\r\nCall-ID: ");
            ByteArray callId = new ByteArray(150);
            // The Call-ID is the current millisecond time, then the username, then a random
            // suffix.
            callId.append(TextHelper.builder("").append(System.currentTimeMillis()).append(sipProvider.username).toString().getBytes());
            sipProvider.appendRandomSuffix(callId);
            byteArray.append(callId);
            // Stored on the provider so that the next INFO request can cancel this one.
            sipProvider.infoCallId = callId.toString();
            byteArray.append("\r\nCSeq: ");
            // Uses the current CSeq and moves the shared counter on by one.
            byteArray.append(sipProvider.cseq++);
            byteArray.append(" INFO\r\n");
            byteArray.append("Max-Forwards: 70").append("\r\n");
            // Ends with the IMEI header, Content-Length 0 because there is no body, and the final
            // line break.
            TextHelper.appendHeader(byteArray.append("X-iTelIMEI: "), sipProvider.imei, "\r\n", byteArray, "Content-Length: 0").append("\r\n");
            sipProvider.retransmissionThread.send(sipProvider.infoCallId, byteArray, state);
        }
    }
}
