package app.shared.dialer.call;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Signalling state of the AppRTC (WebRTC) call: the ICE candidates gathered before the call was
 * progressing (pendingCandidates), those already sent, those kept locally, and the ids of the
 * calls still open. DialerService flushes pendingCandidates once the call progresses.
 */
public class CallRegistry {
    public static final CallRegistry instance = new CallRegistry();

    public final List<String> pendingCandidates = new CopyOnWriteArrayList<>();
    public final List<String> sentCandidates = new CopyOnWriteArrayList<>();
    public final List<String> localCandidates = new CopyOnWriteArrayList<>();
    public final List<String> openCalls = new CopyOnWriteArrayList<>();
    public volatile String dialedNumber = "";
    public volatile boolean isIncoming;
    public volatile boolean isOutgoing;
}
