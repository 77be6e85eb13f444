package app.call.ui;

import java.util.ArrayList;
import java.util.List;

/**
 * The state of the call shown by the AppRTC call screen: who is called and how, the WebRTC
 * negotiation state, and the SDPs, candidates and removals kept back until the SIP call lets them
 * go out. The running call is instance (and CallStateData.current).
 */
public class CallSession extends CallStateData {
    public static CallSession instance;

    public String callId = "";
    public String peerId = "";
    public String chatId = "";
    public String number = "";
    public String phoneNumber = "";
    public String processedNumber = "";
    public String contactName;
    public boolean initiator;
    public boolean paidCall;
    public boolean isIncoming;
    public boolean isOutgoing;
    public boolean active;
    public boolean ready;
    public boolean held;
    public boolean muted;
    public boolean cameraOn;
    public boolean iceConnected;
    public boolean callConnected;
    public boolean queueIceCandidates = true;
    public boolean transferInProgress;

    public final List<String> pendingSdps = new ArrayList<>();
    public final List<String> sentSdps = new ArrayList<>();
    public final List<String> localCandidates = new ArrayList<>();
    public final List<String> pendingCandidates = new ArrayList<>();
    public final List<String> queuedIceMessages = new ArrayList<>();
    public final List<String> bufferedIceMessages = new ArrayList<>();
}
