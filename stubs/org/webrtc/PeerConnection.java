/*
 * Every description change, candidate and close runs as a task on one single-thread executor, so
 * the fields marked as signalling-thread-only need no locks. createOffer and createAnswer build
 * SDP text from the transceiver list. setLocalDescription starts candidate gathering, and
 * setRemoteDescription adds receivers. Those two, and addIceCandidate, each end in checkConnected,
 * which reports the connection at most once. dispose() sets the disposed flag first, so queued
 * tasks are skipped; it then runs close() on that thread and shuts the thread down.
 */
package org.webrtc;

import android.util.Log;

import java.io.IOException;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.TimeUnit;

/**
 * Stand-in for WebRTC's PeerConnection (org.jitsi:webrtc's native engine can't load on this
 * machine): runs the offer/answer and ICE steps on its own signalling thread and reports them to
 * its Observer. Offers and answers hold one audio (opus) and/or video (VP8) section per track kind;
 * the one host candidate per section is a UDP socket bound on 127.0.0.1. The connection counts as
 * connected once a local description, a remote description and a remote candidate (added, or an
 * a=candidate line of the remote description) are all there.
 * No media flows.
 */
public class PeerConnection {
    private static final String TAG = "PeerConnection";

    public enum IceGatheringState {
        NEW, GATHERING, COMPLETE
    }

    public enum IceConnectionState {
        NEW, CHECKING, CONNECTED, DISCONNECTED, FAILED, CLOSED
    }

    public enum PeerConnectionState {
        CONNECTED, CLOSED
    }

    public enum SignalingState {
        STABLE, HAVE_LOCAL_OFFER, HAVE_REMOTE_OFFER, CLOSED
    }

    public enum TcpCandidatePolicy {
        DISABLED
    }

    public enum BundlePolicy {
        BALANCED
    }

    public enum RtcpMuxPolicy {
        REQUIRE
    }

    public enum ContinualGatheringPolicy {
        GATHER_CONTINUALLY
    }

    public enum IceTransportsType {
        ALL
    }

    public enum KeyType {
        ECDSA
    }

    public enum SdpSemantics {
        UNIFIED_PLAN
    }

    public interface Observer {
        void onSignalingChange(SignalingState newState);

        void onIceConnectionChange(IceConnectionState newState);

        default void onStandardizedIceConnectionChange(IceConnectionState newState) {
        }

        default void onConnectionChange(PeerConnectionState newState) {
        }

        void onIceConnectionReceivingChange(boolean receiving);

        void onIceGatheringChange(IceGatheringState newState);

        void onIceCandidate(IceCandidate candidate);

        void onIceCandidatesRemoved(IceCandidate[] candidates);

        void onAddStream(MediaStream stream);

        void onRemoveStream(MediaStream stream);

        void onDataChannel(DataChannel dataChannel);

        void onRenegotiationNeeded();

        default void onAddTrack(RtpReceiver receiver, MediaStream[] mediaStreams) {
        }

        default void onTrack(RtpTransceiver transceiver) {
        }
    }

    /** No STUN or TURN server is contacted, so the server's address and credentials are not kept. */
    public static class IceServer {
        public IceServer(String uri) {
        }

        public IceServer(String uri, String username, String password) {
        }

        public static Builder builder(String uri) {
            return new Builder();
        }

        public static class Builder {
            private Builder() {
            }

            public Builder setUsername(String username) {
                return this;
            }

            public Builder setPassword(String password) {
                return this;
            }

            public IceServer createIceServer() {
                return new IceServer(null);
            }
        }
    }

    /** The settings are kept as given; the stand-in behaves the same whatever they are. */
    public static class RTCConfiguration {
        public TcpCandidatePolicy tcpCandidatePolicy;
        public BundlePolicy bundlePolicy;
        public RtcpMuxPolicy rtcpMuxPolicy;
        public ContinualGatheringPolicy continualGatheringPolicy;
        public IceTransportsType iceTransportsType;
        public KeyType keyType;
        public SdpSemantics sdpSemantics;

        /**
         * The ICE server list is dropped, unlike the library, whose configuration keeps it in its
         * iceServers field; no server is ever used here.
         */
        public RTCConfiguration(List<IceServer> iceServers) {
        }
    }

    private static final Random RANDOM = new Random();
    private static final String ICE_CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";

    private final Observer observer;
    private final ExecutorService signalingExecutor;
    private volatile Thread signalingThread;
    private final List<RtpTransceiver> transceivers = new CopyOnWriteArrayList<>();
    private final long sessionId = RANDOM.nextLong() & Long.MAX_VALUE;
    private final String iceUfrag = randomIceString(4);
    private final String icePwd = randomIceString(24);

    private volatile SessionDescription localDescription;
    private volatile SessionDescription remoteDescription;
    private volatile SignalingState signalingState = SignalingState.STABLE;
    private volatile IceGatheringState iceGatheringState = IceGatheringState.NEW;
    private volatile IceConnectionState iceConnectionState = IceConnectionState.NEW;
    private volatile boolean disposed;

    // Changed on the signalling thread only.
    private final List<IceCandidate> remoteCandidates = new ArrayList<>();
    private MediaStream remoteStream;
    private volatile DatagramSocket socket;
    private boolean connected;

    PeerConnection(Observer observer) {
        this.observer = observer;
        // Each connection gets its own daemon signalling thread, whereas the library runs its
        // callbacks on one signalling thread owned by the factory.
        signalingExecutor = Executors.newSingleThreadExecutor(runnable -> {
            Thread thread = new Thread(runnable, "PeerConnection-signaling");
            thread.setDaemon(true);
            signalingThread = thread;
            return thread;
        });
    }

    // ---------------------------------------------------------------- tracks

    /**
     * Puts the track on a transceiver of its kind that has no local track yet, or on a new one
     * whose receiver holds a remote track of the same kind (as Unified Plan does).
     */
    public RtpSender addTrack(MediaStreamTrack track, List<String> streamIds) {
        for (RtpTransceiver transceiver : transceivers) {
            if (transceiver.kind.equals(track.kind()) && transceiver.sender.track() == null) {
                transceiver.sender.setTrack(track);
                return transceiver.sender;
            }
        }
        MediaStreamTrack remoteTrack = "video".equals(track.kind())
                ? new VideoTrack(UUID.randomUUID().toString())
                : new AudioTrack(UUID.randomUUID().toString());
        RtpTransceiver transceiver =
                new RtpTransceiver(track.kind(), new RtpSender(track), new RtpReceiver(remoteTrack));
        transceivers.add(transceiver);
        return transceiver.sender;
    }

    /** Adds each track of the stream. */
    public boolean addStream(MediaStream stream) {
        List<String> streamIds = Collections.singletonList(stream.id);
        for (AudioTrack track : stream.audioTracks) {
            addTrack(track, streamIds);
        }
        for (VideoTrack track : stream.videoTracks) {
            addTrack(track, streamIds);
        }
        return true;
    }

    /** Takes the stream's tracks off their senders. */
    public void removeStream(MediaStream stream) {
        for (RtpTransceiver transceiver : transceivers) {
            MediaStreamTrack track = transceiver.sender.track();
            if (track != null
                    && (stream.audioTracks.contains(track) || stream.videoTracks.contains(track))) {
                transceiver.sender.setTrack(null);
            }
        }
    }

    public List<RtpSender> getSenders() {
        List<RtpSender> senders = new ArrayList<>();
        for (RtpTransceiver transceiver : transceivers) {
            senders.add(transceiver.sender);
        }
        return senders;
    }

    public List<RtpTransceiver> getTransceivers() {
        return new ArrayList<>(transceivers);
    }

    // ---------------------------------------------------------------- offer / answer

    /** Offers one section per kind of the local tracks, in the order they were added. */
    public void createOffer(SdpObserver sdpObserver, MediaConstraints constraints) {
        post(() -> {
            List<String[]> sections = new ArrayList<>();
            for (RtpTransceiver transceiver : transceivers) {
                if (transceiver.sender.track() != null && !containsKind(sections, transceiver.kind)) {
                    sections.add(new String[] {transceiver.kind, String.valueOf(sections.size())});
                }
            }
            sdpObserver.onCreateSuccess(
                    new SessionDescription(SessionDescription.Type.OFFER, buildSdp(sections)));
        });
    }

    /** Answers the audio and video sections of the remote offer, with the same mids. */
    public void createAnswer(SdpObserver sdpObserver, MediaConstraints constraints) {
        post(() -> {
            SessionDescription remote = remoteDescription;
            if (remote == null || remote.type != SessionDescription.Type.OFFER) {
                sdpObserver.onCreateFailure("no remote offer");
                return;
            }
            sdpObserver.onCreateSuccess(new SessionDescription(SessionDescription.Type.ANSWER,
                    buildSdp(parseSections(remote.description))));
        });
    }

    public void setLocalDescription(SdpObserver sdpObserver, SessionDescription sdp) {
        post(() -> {
            if (sdp == null || sdp.description == null) {
                sdpObserver.onSetFailure("SessionDescription is NULL.");
                return;
            }
            localDescription = sdp;
            changeSignalingState(sdp.type == SessionDescription.Type.OFFER
                    ? SignalingState.HAVE_LOCAL_OFFER : SignalingState.STABLE);
            sdpObserver.onSetSuccess();
            gatherCandidates(parseSections(sdp.description));
            checkConnected();
        });
    }

    /** Announces a remote track for each new audio or video section of the remote description. */
    public void setRemoteDescription(SdpObserver sdpObserver, SessionDescription sdp) {
        post(() -> {
            if (sdp == null || sdp.description == null) {
                sdpObserver.onSetFailure("SessionDescription is NULL.");
                return;
            }
            remoteDescription = sdp;
            changeSignalingState(sdp.type == SessionDescription.Type.OFFER
                    ? SignalingState.HAVE_REMOTE_OFFER : SignalingState.STABLE);
            announceRemoteTracks(parseSections(sdp.description));
            sdpObserver.onSetSuccess();
            checkConnected();
        });
    }

    public SessionDescription getLocalDescription() {
        return localDescription;
    }

    public SessionDescription getRemoteDescription() {
        return remoteDescription;
    }

    // ---------------------------------------------------------------- ICE

    public boolean addIceCandidate(IceCandidate candidate) {
        if (candidate == null) {
            return false;
        }
        post(() -> {
            remoteCandidates.add(candidate);
            checkConnected();
        });
        return true;
    }

    public boolean removeIceCandidates(IceCandidate[] candidates) {
        if (candidates == null) {
            return false;
        }
        post(() -> {
            for (IceCandidate removed : candidates) {
                for (int i = remoteCandidates.size() - 1; i >= 0; i--) {
                    IceCandidate kept = remoteCandidates.get(i);
                    if (removed != null && kept.sdpMLineIndex == removed.sdpMLineIndex
                            && equal(kept.sdpMid, removed.sdpMid) && equal(kept.sdp, removed.sdp)) {
                        remoteCandidates.remove(i);
                    }
                }
            }
        });
        return true;
    }

    public IceGatheringState iceGatheringState() {
        return iceGatheringState;
    }

    public IceConnectionState iceConnectionState() {
        return iceConnectionState;
    }

    /** No event log is ever started. */
    public void stopRtcEventLog() {
    }

    /**
     * Closes the connection (reporting CLOSED when it was connected) on the signalling thread,
     * waiting for that, then releases the thread and the socket. Later calls do nothing.
     */
    public void dispose() {
        synchronized (this) {
            if (disposed) {
                return;
            }
            disposed = true;
        }
        if (Thread.currentThread() == signalingThread) {
            close();
        } else {
            try {
                Future<?> closed = signalingExecutor.submit(this::close);
                closed.get(5, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            } catch (Exception e) {
                Log.w(TAG, "close: " + e);
            }
        }
        signalingExecutor.shutdown();
        closeSocket();
    }

    // ---------------------------------------------------------------- internals

    /** Queues work on the signalling thread; work still queued at dispose() is dropped. */
    private void post(Runnable task) {
        try {
            signalingExecutor.execute(() -> {
                if (!disposed) {
                    task.run();
                }
            });
        } catch (RejectedExecutionException e) {
            // Disposed: nothing more happens on this connection.
        }
    }

    private void close() {
        if (connected) {
            changeIceConnectionState(IceConnectionState.CLOSED);
            observer.onConnectionChange(PeerConnectionState.CLOSED);
        }
        changeSignalingState(SignalingState.CLOSED);
        closeSocket();
    }

    private void changeSignalingState(SignalingState state) {
        if (signalingState != state) {
            signalingState = state;
            observer.onSignalingChange(state);
        }
    }

    private void changeIceConnectionState(IceConnectionState state) {
        iceConnectionState = state;
        observer.onIceConnectionChange(state);
        observer.onStandardizedIceConnectionChange(state);
    }

    /** Reports CHECKING then CONNECTED once both descriptions and a remote candidate are there. */
    private void checkConnected() {
        // No connectivity check runs here. The library sends STUN binding requests before
        // reporting CONNECTED; this code reports CHECKING and CONNECTED back to back as soon as
        // the three pieces exist.
        if (connected || localDescription == null || remoteDescription == null
                || remoteCandidates.isEmpty() && !remoteDescription.description.contains("a=candidate:")) {
            return;
        }
        connected = true;
        changeIceConnectionState(IceConnectionState.CHECKING);
        changeIceConnectionState(IceConnectionState.CONNECTED);
        observer.onConnectionChange(PeerConnectionState.CONNECTED);
    }

    /** One host candidate per media section, on the first local description that has any. */
    private void gatherCandidates(List<String[]> sections) {
        // Every section's candidate uses the port of one shared loopback socket. The library
        // gathers host candidates on each network interface, plus server-reflexive and relay
        // candidates.
        if (iceGatheringState != IceGatheringState.NEW || sections.isEmpty()) {
            return;
        }
        iceGatheringState = IceGatheringState.GATHERING;
        observer.onIceGatheringChange(IceGatheringState.GATHERING);
        int port = localPort();
        if (port > 0) {
            for (int i = 0; i < sections.size(); i++) {
                observer.onIceCandidate(new IceCandidate(sections.get(i)[1], i,
                        "candidate:1 1 udp 2122260223 127.0.0.1 " + port + " typ host"));
            }
        }
        iceGatheringState = IceGatheringState.COMPLETE;
        observer.onIceGatheringChange(IceGatheringState.COMPLETE);
    }

    private int localPort() {
        if (socket == null) {
            try {
                socket = new DatagramSocket(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0));
            } catch (IOException e) {
                Log.w(TAG, "no local UDP socket: " + e);
                return -1;
            }
        }
        return socket.getLocalPort();
    }

    private void closeSocket() {
        DatagramSocket open = socket;
        if (open != null) {
            open.close();
        }
    }

    /** Gives each new remote audio/video section a receiver, then reports them in one stream. */
    private void announceRemoteTracks(List<String[]> sections) {
        List<RtpTransceiver> added = new ArrayList<>();
        for (String[] section : sections) {
            String kind = section[0];
            RtpTransceiver match = null;
            for (RtpTransceiver transceiver : transceivers) {
                if (transceiver.kind.equals(kind) && !transceiver.remoteSeen) {
                    match = transceiver;
                    break;
                }
            }
            if (match == null) {
                MediaStreamTrack remoteTrack = "video".equals(kind)
                        ? new VideoTrack(UUID.randomUUID().toString())
                        : new AudioTrack(UUID.randomUUID().toString());
                match = new RtpTransceiver(kind, new RtpSender(null), new RtpReceiver(remoteTrack));
                transceivers.add(match);
            }
            match.remoteSeen = true;
            added.add(match);
        }
        if (added.isEmpty()) {
            return;
        }
        boolean newStream = remoteStream == null;
        if (newStream) {
            remoteStream = new MediaStream("default");
        }
        for (RtpTransceiver transceiver : added) {
            MediaStreamTrack track = transceiver.receiver.track();
            if (track instanceof VideoTrack) {
                remoteStream.addTrack((VideoTrack) track);
            } else {
                remoteStream.addTrack((AudioTrack) track);
            }
        }
        for (RtpTransceiver transceiver : added) {
            observer.onTrack(transceiver);
            observer.onAddTrack(transceiver.receiver, new MediaStream[] {remoteStream});
        }
        if (newStream) {
            observer.onAddStream(remoteStream);
        }
    }

    private String buildSdp(List<String[]> sections) {
        // Unlike the library's descriptions, this text carries no a=fingerprint, a=setup or
        // a=group:BUNDLE lines, and it lists one codec per section.
        StringBuilder sdp = new StringBuilder()
                .append("v=0\r\n")
                .append("o=- ").append(sessionId).append(" 2 IN IP4 127.0.0.1\r\n")
                .append("s=-\r\n")
                .append("t=0 0\r\n");
        for (String[] section : sections) {
            boolean audio = "audio".equals(section[0]);
            sdp.append(audio ? "m=audio 9 UDP/TLS/RTP/SAVPF 111\r\n"
                            : "m=video 9 UDP/TLS/RTP/SAVPF 96\r\n")
                    .append("c=IN IP4 0.0.0.0\r\n")
                    .append("a=mid:").append(section[1]).append("\r\n")
                    .append("a=ice-ufrag:").append(iceUfrag).append("\r\n")
                    .append("a=ice-pwd:").append(icePwd).append("\r\n")
                    .append("a=sendrecv\r\n")
                    .append(audio ? "a=rtpmap:111 opus/48000/2\r\n" : "a=rtpmap:96 VP8/90000\r\n");
        }
        return sdp.toString();
    }

    /** The audio and video sections of an SDP as {kind, mid}; the mid defaults to the index. */
    private static List<String[]> parseSections(String sdp) {
        List<String[]> sections = new ArrayList<>();
        String[] current = null;
        int index = 0;
        for (String line : sdp.split("\r?\n")) {
            if (line.startsWith("m=")) {
                String kind = line.substring(2).split(" ")[0];
                current = "audio".equals(kind) || "video".equals(kind)
                        ? new String[] {kind, String.valueOf(index)} : null;
                if (current != null) {
                    sections.add(current);
                }
                index++;
            } else if (current != null && line.startsWith("a=mid:")) {
                current[1] = line.substring("a=mid:".length()).trim();
            }
        }
        return sections;
    }

    private static boolean containsKind(List<String[]> sections, String kind) {
        for (String[] section : sections) {
            if (section[0].equals(kind)) {
                return true;
            }
        }
        return false;
    }

    private static boolean equal(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    private static String randomIceString(int length) {
        StringBuilder value = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            value.append(ICE_CHARS.charAt(RANDOM.nextInt(ICE_CHARS.length())));
        }
        return value.toString();
    }
}
