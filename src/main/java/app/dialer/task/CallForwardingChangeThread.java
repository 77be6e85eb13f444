/*
 * Builds a SIP INFO request that sets call forwarding to the given number and sends it from its
 * own thread. It first cancels retransmission of the previous INFO and resets the provider's INFO
 * response map and type. It then writes the request text into a byte buffer, stores the new
 * Call-ID on the provider, and hands the request to the provider's retransmission thread. The
 * provider's shared fields infoCallId, infoResponses, infoType and cseq are read and changed here.
 */
package app.dialer.task;

import com.elvalio.itelmobiledialer.service.DialerService;
import com.elvalio.itelmobiledialer.signalling.InCallRetransmissionThread;
import com.elvalio.itelmobiledialer.signalling.SIPProvider;
import com.elvalio.itelmobiledialer.signalling.sipUtil.ByteArray;

import app.util.text.TextHelper;

import java.util.HashMap;

public class CallForwardingChangeThread extends Thread {
    public final DialerService dialerService;
    public final String forwardNumber;

    public CallForwardingChangeThread(DialerService dialerService, String forwardNumber) {
        this.dialerService = dialerService;
        this.forwardNumber = forwardNumber;
    }

    @Override
    public void run() {
        SIPProvider sipProvider = dialerService.sipProvider;
        // If the service has no SIP provider yet, the thread ends without building or sending
        // anything.
        if (sipProvider != null) {
            ByteArray number = new ByteArray(forwardNumber);
            timber.log.Timber.Forest.v("sendCallForwardingAddOrChangeMessage", new Object[0]);
            InCallRetransmissionThread retransmissionThread = sipProvider.retransmissionThread;
            String previousCallId = sipProvider.infoCallId;
            InCallRetransmissionThread.State state = InCallRetransmissionThread.State.INFO;
            // The cancel must use the old infoCallId before that field is overwritten further
            // down. Otherwise it would target the new id and not the request still pending.
            retransmissionThread.cancel(previousCallId);
            sipProvider.infoResponses = new HashMap<>();
            // Type 2 is set for this add-or-change request; the disable thread sets 3 on the same
            // field.
            sipProvider.infoType = 2;
            ByteArray message = new ByteArray(1400);
            // *22*<number>*1# adds or changes call forwarding
            message.append("INFO sip:");
            // The request-URI user part is built from the number. For example, 5551234 gives
            // *22*5551234*1#, which is then addressed to the configured switch IP and port.
            message.append("*").append("22").append("*").append(number).append("*1#");
            message.append("@");
            message.append(SIPProvider.getConfig().SWITCH_IP);
            message.append(":");
            message.append(SIPProvider.getConfig().SWITCH_PORT);
            message.append(" SIP/2.0\r\n");
            message.append("Via: SIP/2.0/UDP ");
            message.append(sipProvider.localIp);
            message.append(":");
            message.append(sipProvider.localPort);
            message.append(";branch=");
            // The Via branch is a fixed prefix followed by a random suffix from the provider, so
            // each request gets its own branch value.
            ByteArray branch = new ByteArray(50);
            branch.append("z9hG4bK21584".getBytes());
            sipProvider.appendRandomSuffix(branch);
            message.append(branch);
            message.append("\r\n");
            message.append("From: ");
            message.append(sipProvider.username);
            message.append(" <sip:");
            TextHelper.appendSipUri(message, sipProvider.username, "@", sipProvider, message);
            message.append(">;tag=");
            message.append("111");
            // The From tag is "111" with a random suffix added straight after it.
            sipProvider.appendRandomSuffix(message);
            message.append("\r\nTo: <sip:");
            // The To header repeats the same *22*number*1# user part, but it ends with the
            // provider's domain and not the switch address.
            TextHelper.appendAll(message.append("*").append("22").append("*"), number.toString(), "*1#", message, "@");
            sipProvider.appendDomain(message);
            message.append(">\r\nCall-ID: ");
            ByteArray callId = new ByteArray(150);
            // The Call-ID is the current time in milliseconds followed by the username and a
            // random suffix. For example, time 1000 and username 42 give 100042 before the suffix.
            callId.append(TextHelper.builder("").append(System.currentTimeMillis()).append(sipProvider.username).toString().getBytes());
            sipProvider.appendRandomSuffix(callId);
            message.append(callId);
            // The id is stored on the provider so that the next INFO request can cancel this one
            // by it.
            sipProvider.infoCallId = callId.toString();
            message.append("\r\nCSeq: ");
            // Post-increment: this request uses the current CSeq, and the provider's counter moves
            // on for the next request.
            message.append(sipProvider.cseq++);
            message.append(" INFO\r\n");
            message.append("Max-Forwards: 70").append("\r\n");
            // Adds the IMEI header and a zero Content-Length, because the request has no body,
            // then the closing line break.
            TextHelper.appendHeader(message.append("X-iTelIMEI: "), sipProvider.imei, "\r\n", message, "Content-Length: 0").append("\r\n");
            // Queued in the INFO state under the new Call-ID, the same id a later request will
            // pass to cancel.
            sipProvider.retransmissionThread.send(sipProvider.infoCallId, message, state);
        }
    }
}
