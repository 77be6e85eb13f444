/*
 * Joins exactly two calls by writing a SIP MERGE request by hand and queuing it on the provider's
 * in-call retransmission thread. The two sessions are read from the shared CallManager. The one
 * chosen as lead supplies the request line, tags, Call-ID and Contact, and the other supplies the
 * Merged-By and Merge-To lines. Both this task and CallTransferTask advance the static
 * CallSession.idSeed counter, which numbers the CSeq of each request. Any call count other than
 * two only posts a message to the user.
 */
package app.dialer.task;

import app.call.session.CallManager;
import app.call.session.CallSession;
import app.util.text.TextHelper;

import com.elvalio.itelmobiledialer.service.DialerService;
import com.elvalio.itelmobiledialer.signalling.InCallRetransmissionThread;
import com.elvalio.itelmobiledialer.signalling.SIPProvider;
import com.elvalio.itelmobiledialer.signalling.configuration.TransportType;
import com.elvalio.itelmobiledialer.signalling.sipUtil.ByteArray;
import com.elvalio.itelmobiledialer.util.AppLogger;

import java.util.Collections;

public class CallMergeTask implements Runnable {

    public final DialerService service;

    public CallMergeTask(DialerService service) {
        this.service = service;
    }

    @Override
    public void run() {
        if (service.sipProvider == null) {
            return;
        }
        CallManager manager = CallManager.instance;
        // Zero, one or three calls all fall through to the user message below.
        if (manager.calls.size() == 2) {
            CallSession[] callValues = {null, null};
            int callIndex = 0;
            // callValues[0] is whichever id the enumeration yields first, so the pick of lead call
            // is left to the swap check below.
            for (String id : Collections.list(manager.calls.keys())) {
                callValues[callIndex] = manager.calls.get(id);
                ++callIndex;
            }

            SIPProvider sipProvider = service.sipProvider;
            CallSession currentMergeItem = callValues[0];
            CallSession newMergeItem = callValues[1];
            // is sendMerge available
            if (SIPProvider.configuration.getTransportType() != TransportType.SIP) {
                // Over any transport other than SIP, the task returns without sending anything and
                // without telling the user.
                return;
            }
            // swap newMergeItem currentMergeItem
            if (currentMergeItem == null || newMergeItem == null ||
                    (!currentMergeItem.acceptedFlag && currentMergeItem.startTime >= newMergeItem.startTime)) {
                // The lead changes when a slot is null or when the first call is not yet accepted
                // and started no earlier than the second. Example: first call startTime 100 and
                // not accepted, second call 50, so the call that started at 50 becomes the lead.
                CallSession cs = newMergeItem;
                newMergeItem = currentMergeItem;
                currentMergeItem = cs;
            }

            // 2000 bytes is the starting capacity for the whole request, which has no body.
            ByteArray msgData = new ByteArray(2000);
            // Incremented before use, so if idSeed was 7 this request carries CSeq 8.
            CallSession.idSeed += 1;
            msgData.append("MERGE sip:").append(currentMergeItem.resetBuffer).append('@');
            sipProvider.appendDomain(msgData);
            msgData.append(" SIP/2.0\r\n");
            msgData.append("Via: SIP/2.0/UDP ").
                    append(sipProvider.localIp).append(':').
                    append(sipProvider.localPort).
                    append(";branch=");
            // The branch value is written into the lead call's tagBuffer and overwrites any
            // earlier value there. appendRandomSuffix then extends it before it is copied into the
            // Via line.
            currentMergeItem.tagBuffer.copy("andrd-4bK4509".getBytes());
            sipProvider.appendRandomSuffix(currentMergeItem.tagBuffer);
            msgData.append(currentMergeItem.tagBuffer).
                    append("\r\n");
            // The From line names the lead call's local user at this device's IP and port, with
            // the lead's headerBuffer value as its tag. The chain then starts the To line.
            TextHelper.appendTwiceToArray(msgData.
                    append("From: ").append(currentMergeItem.remoteInfo).
                    append(" <sip:").append(currentMergeItem.localInfo).
                    append('@').append(sipProvider.localIp).
                    append(':').append(sipProvider.localPort).
                    append(">;tag="), currentMergeItem.headerBuffer, "\r\n", msgData, "To: <sip:").
                    append(currentMergeItem.resetBuffer).append('@');
            sipProvider.appendDomain(msgData);
            // The To tag comes from the lead's routeBuffer. Merged-By points at the second call's
            // local user on this device.
            TextHelper.appendTwiceToArray(msgData.append(">;tag="), currentMergeItem.routeBuffer, "\r\n", msgData, "Merged-By: ").
                    append("<sip:").append(newMergeItem.localInfo).
                    append('@').append(sipProvider.localIp).
                    append(':').append(sipProvider.localPort).
                    append(">").
                    append("\r\n");
            // The Call-ID is the lead call's, so the request belongs to that call's dialog.
            TextHelper.appendTwiceToArray(msgData.append("Call-ID: "), currentMergeItem.callId, "\r\n", msgData, "CSeq: ").
                    append(CallSession.idSeed).append(" MERGE\r\n");
            msgData.append("Max-Forwards: ").append("70\r\n");
            TextHelper.appendTwiceToArray(msgData.append("X-iTelIMEI: "), sipProvider.imei, "\r\n", msgData, "Contact: ").
                    append(currentMergeItem.remoteInfo).
                    append(" <sip:").append(currentMergeItem.localInfo).
                    append('@').append(sipProvider.localIp).
                    append(':').append(sipProvider.localPort).
                    append(">\r\n");
            // Merge-To addresses the second call's remote user. Its Replaces part carries that
            // call's Call-ID and its from and to tags, taken from the same headerBuffer and
            // routeBuffer fields used for the lead.
            msgData.append("Merge-To: <sip:").append(newMergeItem.resetBuffer).
                    append('@');
            sipProvider.appendDomain(msgData);
            // The Content-Length line is the last step, and its value is 0 because the MERGE has
            // no body.
            TextHelper.appendToTwoArrays(msgData.
                    append("?Replaces=").
                    append(newMergeItem.callId).append(";from-tag=").
                    append(newMergeItem.headerBuffer).
                    append(";to-tag="), newMergeItem.routeBuffer, ">\r\n", msgData, "Content-Length: 0\r\n\r\n");

            // The request is not sent directly here. It is queued under the lead call's id in
            // MERGE state.
            sipProvider.inCallRetransmissionThread.send(currentMergeItem.callId.toString(), msgData, InCallRetransmissionThread.State.MERGE);
        } else {
            // The message is posted to the service handler so it is shown on that handler's
            // thread, not on the thread running this task.
            service.handler.post(new Runnable() {
                @Override
                public void run() {
                    AppLogger.showMessage("You can merge exactly 2 calls.", true);
                }
            });
        }
    }
}
