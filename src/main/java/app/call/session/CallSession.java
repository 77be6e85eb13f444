/*
 * Holds the per-call state of one SIP call: fixed-capacity byte buffers for identifiers and header
 * parts the signalling code builds and reads, flags for ringing, hold, mute and connection, and
 * the MediaSession that carries its RTP. The constructor starts every call in INITIATING with a
 * fresh start time, pulls local and remote info from the provider, and builds the MediaSession,
 * which binds the call's UDP audio socket. Because MediaSession reads back paymentType and
 * lastPayload when writing SDP, those fields steer codec negotiation.
 */
package app.call.session;

import com.elvalio.itelmobiledialer.signalling.SIPProvider;
import com.elvalio.itelmobiledialer.signalling.call.CallConstants.CallPaymentTypes;
import com.elvalio.itelmobiledialer.signalling.data.CallState;
import com.elvalio.itelmobiledialer.signalling.sipUtil.ByteArray;

import app.dialer.model.CallRecord;

public class CallSession {

    public SIPProvider provider;
    /**
     * Evaluated once when the class loads: Math.random() times Integer.MAX_VALUE is below that
     * maximum, and % 1000 then keeps the value in 0..999.
     */
    public static int idSeed = (int) (Math.random() * Integer.MAX_VALUE) % 1000;
    public MediaSession rtpSession;
    public ByteArray callId = new ByteArray(100);
    public ByteArray tagBuffer = new ByteArray(20);
    public ByteArray headerBuffer = new ByteArray(50);

    public ByteArray routeBuffer = new ByteArray(75);
    public ByteArray localInfo = new ByteArray(100);
    public ByteArray remoteInfo = new ByteArray(100);

    /**
     * Null until set elsewhere; MediaSession.buildSdp takes a non-null value as the sign to answer
     * with the single current codec instead of making an offer.
     */
    public ByteArray lastPayload = null;
    public ByteArray authBuffer = new ByteArray(50);
    public ByteArray contactBuffer = new ByteArray(100);
    public String label = null;
    public ByteArray branchBuffer = new ByteArray(15);
    public ByteArray viaBuffer = new ByteArray(50);
    public ByteArray payloadBuffer = new ByteArray(1000);

    public CallRecord media;
    public int tempPort;

    public int rtpPort;
    public int sequence;
    public int retryCount = 0;
    public boolean acceptedFlag;
    public boolean ringing = false;
    public boolean muted = false;
    public boolean active;


    /**
     * Every session starts as a free call; only PAID_CALL changes buildSdp's full offer, which
     * then leaves opus out.
     */
    public CallPaymentTypes paymentType = CallPaymentTypes.FREE_CALL;
    public boolean onHold = false;
    public boolean connected = false;
    public ByteArray resetBuffer = new ByteArray(100);
    public long startTime = 0;
    public CallState state;
    public ByteArray extraBuffer1 = new ByteArray();
    public ByteArray extraBuffer2 = new ByteArray();
    public ByteArray extraBuffer3 = new ByteArray();
    public ByteArray extraBuffer4 = new ByteArray();
    public ByteArray extraBuffer5 = new ByteArray();
    public ByteArray extraBuffer6 = new ByteArray();
    /**
     * The other party as the call screen shows it, the request URI's user of the INVITE, and the
     * From tag, filled by SIPProvider when the call starts.
     */
    public ByteArray identity = new ByteArray(100);
    public ByteArray toAddress = new ByteArray(100);
    public ByteArray fromTag = new ByteArray(50);
    /**
     * Call recording: while SIPProvider.recordingEnabled the audio sender writes this call's audio
     * to recordPath, and hands the finished file to the presence listeners under
     * recordingInfo.fileName.
     */
    public String recordPath;
    public RecordingInfo recordingInfo;

    public static class RecordingInfo {
        public String fileName;
    }


    public CallSession(SIPProvider provider,String id) {
        this.provider=provider;
        // Creating the MediaSession binds a UDP audio socket, so each CallSession built here holds
        // an open port until MediaSession.close runs.
        rtpSession = new MediaSession(provider, this);
        ringing = false;
        muted = false;
        rtpPort = 0;
        tempPort = 0;
        state = CallState.INITIATING;
        // The id is appended into a buffer with initial capacity 100, after the field initializers
        // have run.
        this.callId.append(id);
        resetBuffer.reset();
        acceptedFlag = false;
        // Wall-clock milliseconds at construction, before the call is answered or connected.
        startTime = System.currentTimeMillis();
        // Local and remote info are read from the provider when this session is built; later
        // provider values are not picked up by this constructor.
        this.localInfo.copy(new ByteArray(provider.getLocalInfo()));
        this.remoteInfo.copy(new ByteArray(provider.getRemoteInfo()));
    }

}
