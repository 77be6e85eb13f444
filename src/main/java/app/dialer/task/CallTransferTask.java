/*
 * Transfers an existing call by building a SIP REFER that points at the number given as payload,
 * then queuing it on the provider's in-call retransmission thread under the call's id. The task
 * needs a live provider, a known call id and a stored lastPayload for that call. If any of these
 * is missing, it returns without changing anything. It records the refer target, source and
 * destination on the shared SIPProvider and copies the old Call-ID and Max-Forwards lines out of
 * lastPayload. Before the headers are closed, it builds an optional body of RTP option flags, so
 * that Content-Length can be filled in.
 */
package app.dialer.task;

import app.util.text.TextHelper;

import com.elvalio.itelmobiledialer.service.DialerService;
import com.elvalio.itelmobiledialer.signalling.InCallRetransmissionThread;
import com.elvalio.itelmobiledialer.signalling.SIPProvider;
import com.elvalio.itelmobiledialer.signalling.sipUtil.ByteArray;
import app.call.session.CallSession;

public class CallTransferTask implements Runnable {
    public final DialerService service;
    public final String callId;
    public final String payload;

    public CallTransferTask(DialerService service, String callId, String payload) {
        this.service = service;
        this.callId = callId;
        this.payload = payload;
    }

    @Override
    public void run() {
        SIPProvider sipProvider = service.sipProvider;
        if (sipProvider == null) {
            return;
        }
        // The payload string is taken as the transfer target number and is used in both the
        // request line and Refer-To.
        ByteArray number = new ByteArray(payload);
        // check callSession available
        if (!sipProvider.callManager.calls.containsKey(callId)) {
            return;
        }
        CallSession cs = sipProvider.callManager.getCall(callId);
        // lastPayload is required because the Call-ID and Max-Forwards lines below are copied out
        // of it.
        if (cs.lastPayload == null) {
            return;
        }
        cs.active = true;
        String number1 = number.toString();
        // referTarget, referFrom and referTo live on the shared provider, so each transfer
        // overwrites the values left by the previous one.
        sipProvider.referTarget = number1;
        ByteArray msgData = new ByteArray(2000);
        ByteArray tmpdata = new ByteArray(150);
        msgData.reset();
        msgData.append("REFER sip:").append(number1).append('@');
        sipProvider.appendDomain(msgData);
        msgData.append(" SIP/2.0\r\n");
        msgData.append("Via: SIP/2.0/UDP ").
                append(sipProvider.localIp).append(':').
                append(sipProvider.localPort).
                append(";rport;branch=");
        // active was set just above, so the branch value in tagBuffer is always regenerated for
        // each REFER.
        if (cs.active) {
            cs.tagBuffer.copy("z9hG4bK4509".getBytes());
            sipProvider.appendRandomSuffix(cs.tagBuffer);
        }
        msgData.append(cs.tagBuffer).append("\r\n");

        sipProvider.referFrom = sipProvider.userName.toString();
        sipProvider.referTo = cs.resetBuffer.toString();
        msgData.append("From: <sip:");
        TextHelper.appendAndSendStringPayload(msgData, cs.localInfo, "@", sipProvider, msgData);
        // The From tag is the provider-wide localTag, not a value stored on the call session.
        msgData.append(">").append(";tag=").
                append(sipProvider.localTag).append("\r\n");
        msgData.append("To: <sip:");
        TextHelper.appendAndSendStringPayload(msgData, cs.resetBuffer, "@", sipProvider, msgData);
        // The To tag is the call's headerBuffer.
        msgData.append(">;tag=").append(cs.headerBuffer);
        tmpdata.reset();
        // Send old Call-ID
        msgData.append("\r\n");
        // getStrUptoSlashR is tried with the "Call-ID:" spelling and then with "Call-Id:". The
        // second lookup runs only when the first leaves tmpdata empty. Each copy is capped at 150
        // bytes.
        cs.lastPayload.getStrUptoSlashR(new ByteArray("Call-ID:"), tmpdata, 150);
        if (tmpdata.isEmpty()) {
            cs.lastPayload.getStrUptoSlashR(new ByteArray("Call-Id:"), tmpdata, 150);
        }
        msgData.append(tmpdata).append("\r\n");
        // tmpdata is reset after each use because every lookup writes into this same buffer.
        tmpdata.reset();
        msgData.append("Refer-To: <sip:").append(number1).append('@');
        sipProvider.appendDomain(msgData);
        msgData.append(">").append("\r\n");
        msgData.append("Referred-By: <sip:");
        TextHelper.appendAndSendCharPayload(msgData, sipProvider.userName, '@', sipProvider, msgData);
        msgData.append(">").append("\r\n");
        // This is the counter shared with CallMergeTask: if idSeed was 12, this REFER carries CSeq
        // 13.
        CallSession.idSeed += 1;
        msgData.append("CSeq: ").append(CallSession.idSeed).append(" REFER\r\n");
        // Max-Forwards is included only when lastPayload contains one. Otherwise the line is left
        // out entirely.
        cs.lastPayload.getStrUptoSlashR(new ByteArray("Max-Forwards:"), tmpdata, 150);
        if (!tmpdata.isEmpty()) {
            msgData.append(tmpdata).append("\r\n");
        }
        tmpdata.reset();
        TextHelper.appendToTwoArrays(msgData.
                        append("X-iTelIMEI: "), sipProvider.imei, "\r\n", msgData, "Contact: ");
        msgData.append(cs.remoteInfo).
                append(" <sip:").
                append(cs.localInfo).
                append('@').
                append(sipProvider.localIp).
                append(':').
                append(sipProvider.localPort).
                append(">\r\n");
        // The REFER asks for a 240-second expiry and identifies itself with the provider's
        // userAgent string.
        msgData.append("Expires: ").append(240).append("\r\n").
                append("User-Agent: ").
                append(sipProvider.userAgent).
                append("\r\n");

        // The body is built first so that Content-Length can state its size.
        ByteArray headerData = msgData;
        // When byteSaver is 0 or less, this buffer stays empty, so the body is empty and
        // Content-Length becomes 0.
        msgData = new ByteArray(2000);
        if (SIPProvider.getConfiguration().byteSaver > 0) {
            if (SIPProvider.getConfiguration().allowIMEISend) {
                if (!sipProvider.imei.isEmpty()) {
                    // The IMEI entry needs both allowIMEISend and a non-empty IMEI.
                    msgData.append("IMEI=").append(sipProvider.imei);
                }
            }
            if (SIPProvider.getConfiguration().useTCPforRTP) {
                // Entries are appended back to back with no separator, and a single line break
                // ends them at the close of the block. Example: if only useTCPforRTP is set, the
                // body is RTP_Prot:1 plus CRLF, which is 12 characters.
                msgData.append("RTP_Prot:").append("1");
            }
            if (SIPProvider.getConfiguration().randomOutgoingPacket) {
                msgData.append("RTP_Rand:").append("1");
            }
            if (SIPProvider.getConfiguration().duplicateOutgoingPacket != 0) {
                msgData.append("RTP_Dup:").append("1");
            }
            if (SIPProvider.getConfiguration().useXorRTP != 0) {
                msgData.append("RTP_XOR:").append("1");
            }
            if (SIPProvider.getConfiguration().useOneByteSequence != 0) {
                msgData.append("RTP_ONE_BYTE_SEQ:").append("1");
            }
            if (SIPProvider.getConfiguration().sendDummyBigFrame != 0) {
                // Unlike the other entries, which always send 1, this one and the header-length
                // entry send the configured number itself.
                msgData.append("RTP_DMY_BIG_FRM:").append(SIPProvider.getConfiguration().sendDummyBigFrame);
            }
            if (SIPProvider.getConfiguration().getRtpHeaderLength() > 0) {
                msgData.append("RTP_HDR_LEN:").append(SIPProvider.getConfiguration().getRtpHeaderLength());
            }
            if (SIPProvider.getConfiguration().enableSocialBypass == 1) {
                msgData.append("RTP_SOCIAL:").append("1");
            }
            msgData.append("\r\n");
        }
        String body = msgData.toString();
        // The header buffer is restored so the Content-Length line and the remaining headers
        // follow the headers already written.
        msgData = headerData;
        // The length is counted in Java chars, which matches the byte count only while the body is
        // single-byte text.
        msgData.append("Content-Length: ").append(body.length());
        // The Allow and Content-Type lines come after Content-Length, and the blank line that ends
        // the headers is written before the body.
        msgData.append("\r\n").append("Allow: ACK, BYE, CANCEL, INFO, INVITE, NOTIFY, OPTIONS").
                append("\r\n").
                append("Content-Type: application/sdp").
                append("\r\n\r\n");
        msgData.append(body);
        // Queued for retransmission under callId in state REFER.
        sipProvider.inCallRetransmissionThread.send(callId, msgData, InCallRetransmissionThread.State.REFER);
    }
}
