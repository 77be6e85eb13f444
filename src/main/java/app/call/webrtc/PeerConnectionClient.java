/*
 * Builds and runs one WebRTC peer connection for a call, using the factory, local tracks and
 * capturer held by a MediaManager. The caller first sets iceConfig and remoteSinks, then calls
 * createMediaConstraints and createPeerConnection. That adds local audio and video tracks under
 * one stream id and records the video sender on the manager. WebRTC callbacks arrive on
 * PeerConnectionObserver and LocalSdpObserver, which hand most of the work to Runnable tasks via
 * ChatMessageUtils.runInBackground. The static helpers rewrite SDP text so a chosen codec's
 * payload types come first on its m-line. close tears everything down and reports the closed
 * connection through the CallManager's signaling listener.
 */
package app.call.webrtc;

import app.chat.message.util.ChatMessageUtils;
import com.elvalio.itelmobiledialer.apprtc.RtcEventLog;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.webrtc.DataChannel;
import org.webrtc.IceCandidate;
import org.webrtc.Logging;
import org.webrtc.MediaConstraints;
import org.webrtc.MediaStream;
import org.webrtc.MediaStreamTrack;
import org.webrtc.PeerConnection;
import org.webrtc.RtpReceiver;
import org.webrtc.RtpSender;
import org.webrtc.RtpTransceiver;
import org.webrtc.SdpObserver;
import org.webrtc.SessionDescription;
import org.webrtc.VideoSink;
import org.webrtc.VideoTrack;

import timber.log.Timber;

/**
 * Creates and drives the WebRTC peer connection of a call.
 */
public class PeerConnectionClient {
    /**
     * The field is static, so every instance shares it. Each constructor overwrites it, and all
     * clients log with the tag of the one built last.
     */
    public static String TAG = "PeerConnectionClient";

    /**
     * Source of the factory, the local audio/video tracks, the capturer and the parameters. It
     * also receives the video RtpSender found in createPeerConnection.
     */
    public final MediaManager manager;

    /**
     * Null until createPeerConnection succeeds and again after close. Background tasks check it
     * for null before use, and volatile makes a write on one thread visible to them.
     */
    public volatile PeerConnection peerConnection;
    public final PeerConnectionObserver pcObserver;
    public final LocalSdpObserver sdpObserver;

    public final PeerConnectionParameters peerConnectionParameters;
    public final PeerEvents events;

    /**
     * When true, both the local and the remote SDP get ISAC payload types moved to the front of
     * the audio m-line. The constructor sets it to false.
     */
    public boolean preferIsac;
    public boolean initialized;

    public boolean isConnected;
    public boolean isClosed;
    public boolean isStarted;

    /**
     * Must be set before createPeerConnection, which reads iceConfig.iceServers directly. A null
     * value there ends in a NullPointerException.
     */
    public SessionParams iceConfig;

    /**
     * close stops it only when its state is STARTED. In every case close drops the reference.
     */
    public RtcEventLog rtcEventLog;

    /**
     * Filled only by createMediaConstraints when video is enabled, with 1280x720 used when either
     * configured dimension is 0.
     */
    public int videoWidth;
    public int videoHeight;

    public DataChannel dataChannel;
    /**
     * Final and set to false in the constructor, so onDataChannel returns before registering any
     * observer.
     */
    public final boolean dataChannelEnabled;

    /**
     * Must be non-null when video is enabled and a remote video track is found, because
     * createPeerConnection iterates it.
     */
    public List<VideoSink> remoteSinks;

    // Remote ICE candidates queued until they are drained into the peer connection.
    public List<IceCandidate> queuedRemoteCandidates;

    /**
     * Built by createMediaConstraints. It records whether offers should ask to receive audio and
     * video.
     */
    public MediaConstraints sdpConstraints;
    public MediaConstraints audioConstraints;

    /**
     * close cancels it. A cancelled java.util.Timer cannot schedule new tasks, so a closed client
     * cannot be reused for stats.
     */
    public final Timer statsTimer = new Timer();

    /**
     * The constructor creates no peer connection. The parameters object is taken from
     * manager.parameters, so later changes to it are seen through this reference.
     */
    public PeerConnectionClient(MediaManager manager, PeerEvents events, String tag) {
        this.manager = manager;
        this.events = events;
        TAG = tag;

        pcObserver = new PeerConnectionObserver();
        sdpObserver = new LocalSdpObserver();
        peerConnectionParameters = manager.parameters;
        dataChannelEnabled = false;

        preferIsac = false;

        Timber.i("new PeerConnectionClient()");

        isConnected = false;
        isClosed = false;
        isStarted = false;
    }

    /**
     * Prepares the capture size, the audio processing constraints and the SDP offer constraints.
     * The audio and video flags are evaluated again here, so the result depends on whether a
     * capturer exists at call time.
     */
    public final void createMediaConstraints() {
        if (isVideoCallEnabled2()) {
            videoWidth = peerConnectionParameters.videoWidth;
            videoHeight = peerConnectionParameters.videoHeight;

            // Fall back to 1280x720 when no capture size is configured.
            if (videoWidth == 0 || videoHeight == 0) {
                videoWidth = 1280;
                videoHeight = 720;
            }

            // The frame rate shown in this log message is the fixed number 15, not a configured
            // value.
            Logging.w(TAG, "Capturing format: " + videoWidth + "x" + videoHeight + "@" + 15);
            Timber.i("Capturing format: " + videoWidth + "x" + videoHeight + "@" + 15);
        }

        // Create audio constraints.
        audioConstraints = new MediaConstraints();

        Timber.i("enabling audio processing");
        // All four audio processing switches are mandatory constraints set to "true". Nothing here
        // turns any of them off.
        audioConstraints.mandatory.add(
                new MediaConstraints.KeyValuePair("googEchoCancellation", "true"));
        audioConstraints.mandatory.add(
                new MediaConstraints.KeyValuePair("googAutoGainControl", "true"));
        audioConstraints.mandatory.add(
                new MediaConstraints.KeyValuePair("googHighpassFilter", "true"));
        audioConstraints.mandatory.add(
                new MediaConstraints.KeyValuePair("googNoiseSuppression", "true"));

        boolean audioCallEnabled = isAudioCallEnabled2();
        boolean videoCallEnabled = isVideoCallEnabled2();

        // Create SDP constraints.
        sdpConstraints = new MediaConstraints();
        // Boolean.toString yields "true" or "false". A client without a capturer therefore does
        // not ask to receive video.
        sdpConstraints.mandatory.add(new MediaConstraints.KeyValuePair("OfferToReceiveAudio", Boolean.toString(audioCallEnabled)));
        sdpConstraints.mandatory.add(new MediaConstraints.KeyValuePair("OfferToReceiveVideo", Boolean.toString(videoCallEnabled)));
        Timber.i("Created media constraints successfully.");
    }

    /**
     * Creates the connection and attaches local media. It must run after createMediaConstraints
     * and after iceConfig and remoteSinks are set. Each call replaces peerConnection and starts a
     * new, empty remote-candidate queue.
     */
    public final void createPeerConnection() {
        // When the factory is missing, the method returns without creating anything, so
        // peerConnection keeps its previous value.
        if (manager.peerConnectionFactory == null) {
            Timber.e("Peerconnection manager.factory is not created");
            return;
        }

        Timber.i("Create peer connection. createPeerConnectionInternal");

        // CopyOnWriteArrayList lets drainRemoteCandidates iterate a snapshot while other threads
        // may still add candidates.
        queuedRemoteCandidates = new CopyOnWriteArrayList<>();

        PeerConnection.RTCConfiguration rtcConfig = new PeerConnection.RTCConfiguration(iceConfig.iceServers);

        // TCP candidates are disabled and RTCP must be multiplexed on the RTP port. Continual
        // gathering means onIceCandidate can keep firing after the connection is up. The DTLS
        // certificate uses an ECDSA key.
        rtcConfig.tcpCandidatePolicy = PeerConnection.TcpCandidatePolicy.DISABLED;
        rtcConfig.bundlePolicy = PeerConnection.BundlePolicy.BALANCED;
        rtcConfig.rtcpMuxPolicy = PeerConnection.RtcpMuxPolicy.REQUIRE;
        rtcConfig.continualGatheringPolicy = PeerConnection.ContinualGatheringPolicy.GATHER_CONTINUALLY;
        rtcConfig.iceTransportsType = PeerConnection.IceTransportsType.ALL;
        rtcConfig.keyType = PeerConnection.KeyType.ECDSA;

        // DTLS-SRTP is always on in this WebRTC version; it has no switch any more.
        // getRemoteVideoTrack walks getTransceivers(), which relies on Unified Plan semantics.
        rtcConfig.sdpSemantics = PeerConnection.SdpSemantics.UNIFIED_PLAN;
        Timber.i("rtcConfig parameters initialized");

        // pcObserver receives every state, candidate and track callback for this connection.
        peerConnection = manager.peerConnectionFactory.createPeerConnection(rtcConfig, pcObserver);

        if (dataChannelEnabled) {
            new DataChannel.Init();
            // No data channel parameters are configured.
            throw new NullPointerException();
        }

        initialized = false;

        // Turns on WebRTC's native logging at INFO level to the debug output. This setting is
        // process-wide, not per connection.
        Logging.enableLogToDebugOutput(Logging.Severity.LS_INFO);

        // Audio and video tracks share this single stream label, so the far side sees both in one
        // MediaStream.
        String streamId = "ARDAMS";

        List<String> mediaStreamLabels = Collections.singletonList(streamId);
        // Video is set up only when the manager has a capturer, which is the whole test in
        // isVideoCallEnabled2.
        if (isVideoCallEnabled2()) {
            Timber.i("initializing video capturer and video sources if needed");
            // Capture is started only when no local video track exists yet. An existing track is
            // reused across connections.
            if (manager.videoTrack == null) {
                manager.startVideoCapture(manager.videoCapturer);
            }

            peerConnection.addTrack(manager.videoTrack, mediaStreamLabels);

            // The returned track belongs to a receiver already on the connection's transceivers.
            // Each sink in remoteSinks is attached so remote frames render there.
            VideoTrack remoteVideoTrack = getRemoteVideoTrack();
            if (remoteVideoTrack != null) {
                remoteVideoTrack.setEnabled(isVideoCallEnabled2());
                for (VideoSink remoteSink : remoteSinks) {
                    remoteVideoTrack.addSink(remoteSink);
                }
            }
            Timber.i("video initialize");
        }
        // The audio track is created lazily like the video track and added under the same stream
        // label.
        if (isAudioCallEnabled2()) {
            if (manager.audioTrack == null) {
                manager.createAudioTrack();
                Timber.i("audio initialized");
            }
            peerConnection.addTrack(manager.audioTrack, mediaStreamLabels);
        }

        // Stores the sender that carries the local video track on the manager. If several senders
        // carry video, the last one found is kept.
        if (isVideoCallEnabled2()) {
            for (RtpSender sender : peerConnection.getSenders()) {
                if (sender.track() != null) {
                    String trackType = sender.track().kind();
                    if (trackType.equals("video")) {
                        Timber.i("Found video sender.");
                        manager.rtpSender = sender;
                    }
                }
            }
            Timber.i("found video sender");
        }

        Timber.i("Peer connection created.");
    }

    /**
     * Maps a codec setting to the encoding name used in SDP rtpmap lines. For example "H264 High"
     * gives "H264", "VP9" gives "VP9", and any unknown value gives "VP8".
     */
    public static String toCodecName(String IDorName) {
        switch (IDorName) {
            case "H264 High":
            case "H264 Baseline":
                return "H264";
            case "VP9":
                return "VP9";
            case "VP8":
            default:
                return "VP8";
        }
    }

    /**
     * For example, ["a","b"] with "-" gives "a-b", or "a-b-" when the trailing-delimiter flag is
     * true. An empty input gives "" even when the flag is set.
     */
    public static String join(Iterable<? extends CharSequence> cosCount, String delimeter, boolean eden) {
        Iterator<? extends CharSequence> iter = cosCount.iterator();
        if (!iter.hasNext()) {
            return "";
        }
        StringBuilder stringBuilder = new StringBuilder(iter.next());
        while (iter.hasNext()) {
            stringBuilder.append(delimeter).append(iter.next());
        }
        if (eden) {
            stringBuilder.append(delimeter);
        }
        return stringBuilder.toString();
    }

    /**
     * Returns the line number containing "m=audio|video", or -1 if no such line exists.
     */
    private static int findMediaDescriptionLine(boolean isAudio, String[] sdpLines) {
        // The trailing space makes the prefix match the media token exactly rather than any word
        // that starts with it.
        String mediaDescription = isAudio ? "m=audio " : "m=video ";
        for (int i = 0; i < sdpLines.length; ++i) {
            if (sdpLines[i].startsWith(mediaDescription)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Returns the SDP with the codec's payload types moved to the front of the first audio or
     * video m-line. The input is returned unchanged when there is no such m-line, no matching
     * rtpmap, or the m-line is malformed. For example, with "a=rtpmap:98 VP8/90000" and "m=video 9
     * UDP/TLS/RTP/SAVPF 96 97 98", the m-line becomes "m=video 9 UDP/TLS/RTP/SAVPF 98 96 97".
     */
    public static String preferCodec(String sdp, String codec, boolean isAudio) {
        // String.split drops trailing empty strings, so the final CRLF is lost here. The join call
        // below adds it back.
        String[] lines = sdp.split("\r\n");
        int mLineIndex = findMediaDescriptionLine(isAudio, lines);
        if (mLineIndex == -1) {
            Timber.w("No mediaDescription line, so can't prefer " + codec);
            return sdp;
        }
        final List<String> codecPayloadTypes = new ArrayList<>();

        // a=rtpmap:<payload type> <encoding name>/<clock rate>
        // [/<encoding parameters>]
        String stringBuilder = "^a=rtpmap:(\\d+) " + codec + "(/\\d+)+[\r]?$";
        Pattern codecPattern = Pattern.compile(stringBuilder);
        // Every line of the SDP is scanned, not only the chosen media section. Each matching
        // rtpmap line adds its payload type, in SDP order.
        for (String line : lines) {
            Matcher m = codecPattern.matcher(line);
            if (m.matches()) {
                codecPayloadTypes.add(m.group(1));
            }
        }
        if (codecPayloadTypes.isEmpty()) {
            Timber.w("No payload types with name " + codec);
            return sdp;
        }

        String newMLine = movePayloadTypesToFront(codecPayloadTypes, lines[mLineIndex]);
        if (newMLine == null) return sdp;
        Timber.d("Change media description from: " + lines[mLineIndex] + " to " + newMLine);
        lines[mLineIndex] = newMLine;
        // true asks join for a trailing delimiter, so the rebuilt SDP ends with CRLF.
        return join(Arrays.asList(lines), "\r\n", true);
    }


    /**
     * Keeps the first three tokens (media, port, protocol), then the preferred types in the given
     * order, then the remaining types in their original order. It returns null when the line has
     * no payload types at all.
     */
    private static String movePayloadTypesToFront(List<String> preferredPayloadTypes, String mLine) {
        // The format of the media description line should be: m=<media> <port>
        // <proto> <fmt> ...
        final List<String> origLineParts = Arrays.asList(mLine.split(" "));
        // Three or fewer space-separated tokens means there is no payload type list to reorder.
        if (origLineParts.size() <= 3) {
            Timber.e("Wrong SDP media description format: " + mLine);
            return null;
        }
        List<String> header = origLineParts.subList(0, 3);

        List<String> unpreferredPayloadTypes = new ArrayList<>(origLineParts.subList(3, origLineParts.size()));
        // removeAll drops every copy of a preferred type from the remaining list, so no payload
        // type appears twice in the new line.
        unpreferredPayloadTypes.removeAll(preferredPayloadTypes);

        // Reconstruct the line with |preferredPayloadTypes| moved to the beginning of
        // the payload
        // types.
        final List<String> newLineParts = new ArrayList<>();
        newLineParts.addAll(header);
        newLineParts.addAll(preferredPayloadTypes);
        newLineParts.addAll(unpreferredPayloadTypes);
        return join(newLineParts, " ", false);
    }


    /**
     * Releases resources in a fixed order: stats timer, data channel, event log, then the peer
     * connection. It then marks the call as disconnected and tells the signaling listener. The
     * null checks let a repeated call skip disposal, but the listener is notified each time.
     */
    public void close() {
        statsTimer.cancel();
        if (dataChannel != null) {
            dataChannel.dispose();
            dataChannel = null;
        }
        if (rtcEventLog != null) {
            // Stopped before the peer connection is disposed.
            if (rtcEventLog.state != RtcEventLog.RtcEventLogState.STARTED) {
                Timber.e("RtcEventLog was not started.");
            } else {
                rtcEventLog.peerConnection.stopRtcEventLog();
                rtcEventLog.state = RtcEventLog.RtcEventLogState.STOPPED;
                Timber.d("RtcEventLog stopped.");
            }
            rtcEventLog = null;
        }

        if (peerConnection != null) {
            peerConnection.dispose();
            peerConnection = null;
        }
        Timber.w("Closing peer connection done.");
        // The cast assumes the events object is a CallManager, as IceCandidateTask does.
        CallManager callManager = (CallManager) this.events;
        Timber.w("Peer Connection closed");
        // The flag is cleared before the listener runs, so the listener already sees the call as
        // disconnected.
        callManager.connected = false;
        SignalingCallbacks listener = callManager.signalingListener;
        if (listener != null) {
            listener.onPeerConnectionClosed(callManager.roomId, callManager.roomUrl, callManager.clientId);
        }
    }

    /**
     * Audio is governed by the parameters, unlike video, which depends only on a capturer being
     * present.
     */
    public final boolean isAudioCallEnabled2() {
        Timber.i("isAudioCallEnabled(): peerConnectionParameters.audioCallEnabled: " + peerConnectionParameters.audioCallEnabled);

        return peerConnectionParameters.audioCallEnabled;
    }

    /**
     * Video counts as enabled exactly when the manager and its capturer are non-null. The
     * parameters play no part in this check.
     */
    public final boolean isVideoCallEnabled2() {
        Timber.i("isVideoCallEnabled(): peerConnectionParameters.videoCallEnabled: " + true + " manager != null: " + (manager != null) + " manager.videoCapturer: " + manager.videoCapturer);

        return manager != null && manager.videoCapturer != null;
    }

    @SuppressWarnings("unused")
    public final void logEventLogState() {
        if (manager.appContext != null && peerConnection != null) {
            Timber.i("RtcEventLog is disabled.");
        }
    }

    /**
     * Logs the error on the calling thread and delivers it through ErrorReportTask in the
     * background. Both LocalSdpObserver failure callbacks end here.
     */
    public final void reportError(final String errorMessage) {
        Timber.e("Peerconnection error: " + errorMessage);
        ChatMessageUtils.runInBackground(new ErrorReportTask(this, errorMessage));
    }

    /*
     *  Set Remote Session Description
     *
     */
    public void setRemoteDescription(final SessionDescription sessionDescription) {
        Timber.w("setRemoteDescription: \n" + sessionDescription.description);
        ChatMessageUtils.runInBackground(new SetRemoteSdpTask(this, sessionDescription));
    }

    /**
     * Adds each queued remote candidate to the connection, then drops the queue. Later calls do
     * nothing until createPeerConnection makes a new queue. peerConnection must be non-null
     * whenever the queue has entries. RemoveIceCandidatesTask calls this before removing
     * candidates.
     */
    public final void drainRemoteCandidates() {
        if (queuedRemoteCandidates != null) {
            Timber.i("Add " + queuedRemoteCandidates.size() + " remote candidates");
            for (IceCandidate candidate : queuedRemoteCandidates) {
                peerConnection.addIceCandidate(candidate);
            }
            queuedRemoteCandidates = null;
        }
    }

    /**
     * Returns the first transceiver's receiver track that is a VideoTrack. It returns null when
     * there is none, when peerConnection is null, or when any exception is thrown while walking
     * the transceivers.
     */
    private VideoTrack getRemoteVideoTrack() {
        try {
            if (peerConnection != null) {
                for (RtpTransceiver transceiver : peerConnection.getTransceivers()) {
                    MediaStreamTrack track = transceiver.getReceiver().track();
                    if (track instanceof VideoTrack) {
                        return (VideoTrack) track;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Receives WebRTC's callbacks for the connection. ICE connection changes, new candidates and
     * removed candidates go to background tasks; the other callbacks only log.
     */
    public class PeerConnectionObserver implements PeerConnection.Observer {
        // Lets tasks outside this class reach the owning client.
        final PeerConnectionClient outer = PeerConnectionClient.this;
        public final PeerConnectionClient client = PeerConnectionClient.this;

        @Override
        public void onSignalingChange(PeerConnection.SignalingState newState) {
            Timber.i("SignalingState: " + newState);
        }

        @Override
        public void onIceConnectionReceivingChange(boolean receiving) {
            Timber.i("IceConnectionReceiving changed to " + receiving);
        }

        @Override
        public void onIceGatheringChange(PeerConnection.IceGatheringState newState) {
            Timber.i("IceGatheringState: " + newState);
        }

        @Override
        public void onConnectionChange(PeerConnection.PeerConnectionState newState) {
            Timber.i("onConnectionChange newState: " + newState);
        }

        @Override
        public void onIceConnectionChange(final PeerConnection.IceConnectionState newState) {
            // The state change is handled in IceStateChangeTask off the callback thread.
            ChatMessageUtils.runInBackground(new IceStateChangeTask(this, newState));
        }

        @Override
        public void onStandardizedIceConnectionChange(PeerConnection.IceConnectionState newState) {
            Timber.i("onStandardizedIceConnectionChange newState: " + newState);
        }

        @Override
        public void onIceCandidate(final IceCandidate candidate) {
            Timber.i("onIceCandidate: " + candidate);
            // IceCandidateTask passes the candidate to the call's signaling listener.
            ChatMessageUtils.runInBackground(new IceCandidateTask(this, candidate));
        }

        @Override
        public void onIceCandidatesRemoved(final IceCandidate[] candidates) {
            Timber.i("onIceCandidatesRemoved: " + candidates);
            // The removed candidates are passed to IceCandidatesRemovedTask for handling.
            ChatMessageUtils.runInBackground(new IceCandidatesRemovedTask(this, candidates));
        }

        @Override
        public void onAddStream(MediaStream mediaStream) {
            Timber.i("onAddStream: " + mediaStream);
        }

        @Override
        public void onRemoveStream(MediaStream mediaStream) {
            Timber.i("onRemoveStream: " + mediaStream);
        }

        @Override
        public void onDataChannel(final DataChannel dc) {
            Timber.i("New Data channel " + dc.label());

            // Because dataChannelEnabled is false, remote data channels are logged but get no
            // observer.
            if (!dataChannelEnabled)
                return;

            dc.registerObserver(new DataChannel.Observer() {
                @Override
                public void onBufferedAmountChange(long l) {
                    Timber.i("Data channel buffered amount changed: " + dc.label() + ": " + dc.state());
                }

                @Override
                public void onStateChange() {
                    Timber.i("Data channel state changed: " + dc.label() + ": " + dc.state());
                }

                @Override
                public void onMessage(final DataChannel.Buffer buffer) {
                    // Binary messages are only logged. Text messages are decoded as UTF-8 and
                    // logged, and go nowhere else.
                    if (buffer.binary) {
                        Timber.i("Received binary msg over " + dc);
                        return;
                    }
                    ByteBuffer data = buffer.data;
                    byte[] bytes = new byte[data.capacity()];
                    data.get(bytes);
                    String strData = new String(bytes, Charset.forName("UTF-8"));
                    Timber.i("Got msg: " + strData + " over " + dc);
                }
            });
        }

        @Override
        public void onRenegotiationNeeded() {
            Timber.i("onRenegotiationNeeded ");
        }

        @Override
        public void onAddTrack(final RtpReceiver receiver, final MediaStream[] mediaStreams) {
            Timber.i("onAddTrack receiver: " + receiver + " mediaStreams: " + Arrays.toString(mediaStreams));
        }

        @Override
        public void onTrack(final RtpTransceiver transceiver) {
            Timber.i("onTrack newState: " + transceiver);
        }
    }

    /**
     * The same observer is passed to both createOffer/createAnswer results and
     * setRemoteDescription. onSetSuccess therefore fires after local and remote sets alike.
     */
    public class LocalSdpObserver implements SdpObserver {
        public final PeerConnectionClient client = PeerConnectionClient.this;

        public SessionDescription localDescription;

        @Override
        public void onCreateSuccess(final SessionDescription origSdp) {

            // A second create result is still used; it replaces the stored description after the
            // warning.
            if (localDescription != null) {
                Timber.w("onCreateSuccess Multiple SDP create. \n" + origSdp.description);
            }

            // The same codec preferences as SetRemoteSdpTask are applied, so local and remote SDP
            // list codecs in the same order.
            String sdpDescription = origSdp.description;
            if (preferIsac) {
                sdpDescription = preferCodec(sdpDescription, "ISAC", true);
            }
            if (isVideoCallEnabled2()) {
                // toCodecName("VP8") returns "VP8", so VP8 payload types move to the front of the
                // video m-line.
                sdpDescription = preferCodec(sdpDescription, toCodecName("VP8"), false);
            }
            final SessionDescription sdp = new SessionDescription(origSdp.type, sdpDescription);
            localDescription = sdp;

            // The rewritten description, not origSdp, is what gets applied locally.
            ChatMessageUtils.runInBackground(new SetLocalDescriptionTask(this, sdp));
        }

        @Override
        public void onSetSuccess() {
            // Follow-up work after any successful set runs in SdpSetSuccessTask.
            ChatMessageUtils.runInBackground(new SdpSetSuccessTask(this));
        }

        @Override
        public void onCreateFailure(String error) {
            // Create and set failures are only reported through reportError; no retry happens
            // here.
            reportError("createSDP error: " + error);
        }

        @Override
        public void onSetFailure(String error) {
            reportError("setSDP error: " + error);
        }
    }
}
