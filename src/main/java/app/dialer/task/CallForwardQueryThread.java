/*
 * Builds and sends one SIP INFO request that queries call forwarding, on its own thread, using the
 * service's current SIP provider. It first resets the provider's forwarding map and request type
 * and cancels retransmission of the previous INFO call ID. It then assembles the request header by
 * header into a byte buffer and hands it to the provider's retransmission thread under a fresh
 * call ID. Nothing happens if the service has no provider.
 */
package app.dialer.task;

import com.elvalio.itelmobiledialer.service.DialerService;
import com.elvalio.itelmobiledialer.signalling.InCallRetransmissionThread;
import com.elvalio.itelmobiledialer.signalling.SIPProvider;
import com.elvalio.itelmobiledialer.signalling.sipUtil.ByteArray;

import app.util.text.TextHelper;

import java.util.HashMap;
import java.util.Objects;

public class CallForwardQueryThread extends Thread {

    public final DialerService service;

    public CallForwardQueryThread(DialerService service) {
        this.service = service;
    }

    @Override
    public void run() {
        SIPProvider sipProvider = service.sipProvider;
        if(sipProvider != null){
            Objects.requireNonNull(sipProvider);
            Object[] objArr = new Object[0];
            timber.log.Timber.Forest.v("sendCallForwardingQueryMessage", objArr);
            InCallRetransmissionThread inCallRetransmissionThread = sipProvider.retransmissionThread;
            String str = sipProvider.infoCallId;
            InCallRetransmissionThread.State state = InCallRetransmissionThread.State.INFO;
            // Cancelling by the old infoCallId stops the earlier INFO from being resent before
            // infoCallId is replaced further down.
            inCallRetransmissionThread.cancel(str);
            // Forwarding entries from an earlier query are dropped by assigning a new map, and
            // infoRequestType is set to 1 before the request goes out.
            sipProvider.callForwardingMap = new HashMap<>();
            sipProvider.infoRequestType = 1;
            ByteArray byteArray = new ByteArray(1400);
            byteArray.append("INFO sip:");
            byteArray.append("*").append("22").append("*2#");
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
            // The branch is the fixed prefix plus a random suffix, so each INFO gets a distinct
            // Via branch.
            ByteArray branch = new ByteArray(50);
            branch.append("z9hG4bK21584".getBytes());
            sipProvider.appendRandomSuffix(branch);
            byteArray.append(branch);
            byteArray.append("\r\n");
            byteArray.append("From: ");
            byteArray.append(sipProvider.username);
            byteArray.append(" <sip:");
            TextHelper.appendAndSendStringPayload(byteArray, sipProvider.username, "@", sipProvider, byteArray);
            byteArray.append(">;tag=");
            byteArray.append("111");
            sipProvider.appendRandomSuffix(byteArray);
            byteArray.append("\r\nTo: <sip:");
            byteArray.append("*").append("22").append("*2#");
            byteArray.append("@");
            sipProvider.appendDomain(byteArray);
            byteArray.append(">\r\nCall-ID: ");
            ByteArray callId = new ByteArray(150);
            // Call-ID is the current time in milliseconds, then the username, then a random
            // suffix. Its text is kept in infoCallId so this request can be cancelled by a later
            // query.
            callId.append(TextHelper.newBuilderWithString("").append(System.currentTimeMillis()).append(sipProvider.username).toString().getBytes());
            sipProvider.appendRandomSuffix(callId);
            byteArray.append(callId);
            sipProvider.infoCallId = callId.toString();
            byteArray.append("\r\nCSeq: ");
            // Post-increment: this request uses the current cseq, and the provider's counter then
            // moves on by one.
            byteArray.append(sipProvider.cseq++);
            byteArray.append(" INFO\r\n");
            byteArray.append("Max-Forwards: 70").append("\r\n");
            TextHelper.appendHeaderLines(byteArray.append("X-iTelIMEI: "), sipProvider.imei, "\r\n", byteArray, "Content-Length: 0").append("\r\n");
            // Sent with state INFO under the new call ID, the same key that the cancel call at the
            // top of the next query uses.
            sipProvider.retransmissionThread.send(sipProvider.infoCallId, byteArray, state);
        }
    }
}
