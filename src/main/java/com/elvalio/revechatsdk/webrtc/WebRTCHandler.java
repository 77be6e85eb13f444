/*
 * Runs one WebRTC voice or video call at a time and keeps its signalling state in a single shared
 * instance. For an outgoing call, callOriginator is 0 and createPeerConnection creates an offer.
 * The SDP observer then trims the local SDP, sets it and sends an invite, while local ICE
 * candidates wait in candidateList until a "100 trying" message supplies the conversation id. For
 * an incoming call, the "invite" branch of processConversationMessage stores the caller, id, type
 * and remote SDP. A later createPeerConnection applies that SDP and creates an answer, which the
 * observer sets before marking the call running, applying queued remote candidates and sending the
 * answer. Bye, cancel, busy and reject paths end in releaseResource, which tears down media and
 * then calls reset so the next call starts from empty state.
 */
package com.elvalio.revechatsdk.webrtc;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.Ringtone;
import android.media.ToneGenerator;
import android.os.Build;
import android.util.Log;

import androidx.fragment.app.Fragment;

import com.elvalio.revechatsdk.chat.ChatAgent;
import com.elvalio.revechatsdk.message.factory.MessageFactory;
import com.elvalio.revechatsdk.message.sender.MessageSender;
import com.elvalio.revechatsdk.ui.ReveChatActivity;
import com.elvalio.revechatsdk.ui.UIManager;

import app.resources2.StringIds;
import app.chat.ui2.RemoteStreamRunnable;
import app.chat.ui2.VideoCallFragment;
import app.chat.ui2.StatusUpdateRunnable;
import app.chat.ui2.VoiceCallFragment;
import app.chat.ui2.ChatUtils;
import app.chat.ui2.TextUpdateRunnable;
import app.chat.signaling.ConversationMessage;
import app.chat.signaling.IceCandidateContent;
import app.util.text.TextHelper;

import java.util.ArrayList;
import java.util.concurrent.Executors;

import org.webrtc.AudioSource;
import org.webrtc.AudioTrack;
import org.webrtc.DataChannel;
import org.webrtc.IceCandidate;
import org.webrtc.MediaConstraints;
import org.webrtc.MediaStream;
import org.webrtc.PeerConnection;
import org.webrtc.PeerConnectionFactory;
import org.webrtc.RtpReceiver;
import org.webrtc.RtpTransceiver;
import org.webrtc.SdpObserver;
import org.webrtc.SessionDescription;
import org.webrtc.VideoSource;
import org.webrtc.VideoTrack;

/**
 * Enum with one constant, used as a process-wide singleton; the code reaches it both through
 * INSTANCE and through WebRTCHandler.this, which are the same object.
 */
public enum WebRTCHandler {
    INSTANCE;


    /**
     * Must hold a VideoCallFragment or a VoiceCallFragment during a call, because the message
     * handlers cast it to one or the other. Any fragment that is not video is cast to voice.
     */
    private Fragment currentFragment;
    public  static String logTag = WebRTCHandler.class.getSimpleName();
    /**
     * Only read and written through its getter and setter.
     */
    private boolean isPushReceived = false;
    /**
     * Set when the local answer is created or a remote "200 ok" answer arrives. It gates remote
     * candidate handling and the rejection of a second invite, and it applies to voice calls too.
     */
    private boolean isVideoCallRunning = false;
    /**
     * Remote party id that the invite, answer and candidate messages are addressed to; it is set
     * from the "from" field of an incoming invite.
     */
    private String caller = "";
    /**
     * Empty until "100 trying" or an incoming invite sets it. While it is empty, local candidates
     * are queued and remote candidates are not queued.
     */
    private String conversationId = "";
    private String callType = "";
    /**
     * Remote SDP: the offer from an incoming invite, or the answer from a "200 ok".
     * createPeerConnection reads it when answering.
     */
    private String sdp = "";
    /**
     * Last trimmed local SDP, sent in the answer message. reset does not clear it.
     */
    private String agentSdp = "";
    private String callStatus = "Disconnected";
   /**
    * -1 after reset, 0 when this side made the offer, and 1 after an incoming invite. When the
    * answer is created, only 1 or 2 cause it to be sent.
    */
   private int callOriginator = -1;
    /**
     * Only stored here; reset restores the zero value shown.
     */
    private String callDuration = "00:00:00";
    private String callerName = "";
    /**
     * Starts false, is set when ICE fails and is cleared in reset(). Remote ICE candidates are
     * applied only while this is false.
     */
    private boolean isError = false;
    private boolean isMediaPermissionGranted = false;
    private boolean isCameraPermissionGranted = false;
    /**
     * Makes the status change and the call timer happen on the first CONNECTED state only, so ICE
     * reconnects do not restart the timer.
     */
    private boolean isConnectedOnce = false;
    /**
     * Both tracks are removed from localMediaStream in releaseResource; they are not disposed
     * there.
     */
    public AudioTrack localAudioTrack = null;
    public VideoTrack localVideoTrack = null;

    /**
     * Stopped in releaseMediaPlayer, but not released or nulled, so the same object stays assigned
     * across calls.
     */
    public Ringtone ringtone;


    public MessageFactory messageFactory = MessageFactory.INSTANCE;

    /**
     * Local candidate messages created before a conversation id exists; they are flushed by "100
     * trying". Access in onIceCandidate and in that flush is synchronized on the enum instance.
     */
    private ArrayList<ConversationMessage> candidateList = new ArrayList<>();

    /**
     * Remote candidates received before the call is marked running. They are applied once the
     * answer is set.
     */
    private final ArrayList<IceCandidate> remoteCandidateList = new ArrayList<>();

    /**
     * Must be assigned before createPeerConnection, which uses it without a null check; a null
     * factory throws, and the outer catch only logs it.
     */
    public PeerConnectionFactory peerConnectionFactory;
    public AudioSource localAudioSource;
    public VideoSource localVideoSource;
    public AudioManager audioManager;
    /**
     * Plays the busy tone after "486 busy". releaseDtmfTone stops it on CONNECTED, on hangup
     * before a call runs, and in releaseResource.
     */
    public ToneGenerator dtmfGenerator;
    /**
     * Must be assigned before createPeerConnection, which adds it to the connection before any
     * offer or answer.
     */
    public MediaStream localMediaStream = null;
    public MediaStream remoteMediaStream = null;
    /**
     * Null means no connection exists. createPeerConnection builds one only when this is null, and
     * reset nulls it after releaseResource disposes it.
     */
    public PeerConnection peerConnection;
    public MediaPlayer mediaPlayer;


    /**
     * One observer serves creation and setting of both offers and answers. Only onCreateSuccess
     * acts, so passing this same observer to setLocalDescription does not recurse.
     */
    public SdpObserver sdpObserver = new SdpObserver() {
        @Override
        public void onCreateSuccess(SessionDescription sessionDescription) {
            Log.d("TAG", "in onCreateSuccess sdpObserver");
            // strip rtx and maxptime lines from the local sdp
            String sdp = sessionDescription.description;
            // Each removal matches an exact block of lines, including CRLF endings and attribute
            // order. If the generated SDP differs in order or line endings, replace finds nothing
            // and leaves the text unchanged.
            String modifyStr = "a=rtpmap:96 rtx/90000\r\n"
                    + "a=fmtp:96 apt=100\r\n";
            // String.replace removes every occurrence, so a block that repeats in several media
            // sections is removed from all of them.
            sdp = sdp.replace(modifyStr, "");

            String modifyStr2 = "a=rtpmap:97 rtx/90000\r\n"
                    + "a=fmtp:97 apt=96\r\n";
            sdp = sdp.replace(modifyStr2, "");

            String modifyStr6 = "a=maxptime:60\r\n";
            sdp = sdp.replace(modifyStr6, "");
            Log.d(logTag, Build.MANUFACTURER);
            // The check ignores case, so any capitalisation of the manufacturer string selects the
            // extra removals.
            if(Build.MANUFACTURER.equalsIgnoreCase("asus")) {
                // on asus devices also strip the VP8, H264, red and ulpfec codec lines

                String modifyStr3 = "a=rtpmap:100 VP8/90000\r\n"
                        + "a=rtcp-fb:100 ccm fir\r\n"
                        + "a=rtcp-fb:100 nack\r\n"
                        + "a=rtcp-fb:100 nack pli\r\n"
                        + "a=rtcp-fb:100 goog-remb\r\n"
                        + "a=rtcp-fb:100 transport-cc\r\n";
                sdp = sdp.replace(modifyStr3, "");
                String modifyStr4 = "a=rtpmap:96 VP8/90000\r\n"
                        + "a=rtcp-fb:96 ccm fir\r\n"
                        + "a=rtcp-fb:96 nack\r\n"
                        + "a=rtcp-fb:96 nack pli\r\n"
                        + "a=rtcp-fb:96 goog-remb\r\n"
                        + "a=rtcp-fb:96 transport-cc\r\n";
                sdp = sdp.replace(modifyStr4, "");

                String modifyStr5 = "a=rtpmap:100 H264/90000\r\n"
                        + "a=rtcp-fb:100 ccm fir\r\n"
                        + "a=rtcp-fb:100 nack\r\n"
                        + "a=rtcp-fb:100 nack pli\r\n"
                        + "a=rtcp-fb:100 goog-remb\r\n"
                        + "a=rtcp-fb:100 transport-cc\r\n";

                sdp = sdp.replace(modifyStr5, "");

                String modifyStr7 = "a=rtpmap:121 H264/90000\r\n"
                        + "a=rtcp-fb:121 ccm fir\r\n"
                        + "a=rtcp-fb:121 nack\r\n"
                        + "a=rtcp-fb:121 nack pli\r\n"
                        + "a=rtcp-fb:121 goog-remb\r\n"
                        + "a=rtcp-fb:121 transport-cc\r\n";

                sdp = sdp.replace(modifyStr7, "");

                String modifyStr8 = "a=rtpmap:126 H264/90000\r\n"
                        + "a=rtcp-fb:126 ccm fir\r\n"
                        + "a=rtcp-fb:126 nack\r\n"
                        + "a=rtcp-fb:126 nack pli\r\n"
                        + "a=rtcp-fb:126 goog-remb\r\n";

                sdp = sdp.replace(modifyStr8, "");

                String modifyStr9 = "a=rtpmap:97 H264/90000\r\n"
                        + "a=rtcp-fb:97 ccm fir\r\n"
                        + "a=rtcp-fb:97 nack\r\n"
                        + "a=rtcp-fb:97 nack pli\r\n"
                        + "a=rtcp-fb:97 goog-remb\r\n";

                sdp = sdp.replace(modifyStr9, "");

                String modifyStr10 = "a=rtpmap:102 red/90000\r\n";
                sdp = sdp.replace(modifyStr10, "");

                String modifyStr11 = "a=rtpmap:116 red/90000\r\n";
                sdp = sdp.replace(modifyStr11, "");

                String modifyStr12 = "a=rtpmap:127 ulpfec/90000\r\n";
                sdp = sdp.replace(modifyStr12, "");

                String modifyStr13 = "a=rtpmap:117 ulpfec/90000\r\n";
                sdp = sdp.replace(modifyStr13, "");
            }

            TextHelper.logDebugPair("local sdp: ", sdp, logTag);
            // Kept so that the answer message sends exactly the trimmed text that was set as the
            // local description.
            agentSdp = sdp;

            // Originator 0 means this side calls. The trimmed SDP is applied as the local OFFER
            // and carried in the invite, so the sent and applied descriptions match.
            if (callOriginator == 0) {
                SessionDescription desc = new SessionDescription(SessionDescription.Type.OFFER, sdp);
                peerConnection.setLocalDescription(WebRTCHandler.this.sdpObserver, desc);
                // If callType is neither "video" nor "voice", the default empty
                // ConversationMessage is what gets logged and sent.
                ConversationMessage conversationMessage = new ConversationMessage();
                if (callType.equalsIgnoreCase("video"))
                    conversationMessage = MessageFactory.INSTANCE.createInviteRequest(caller, sdp, "video");
                else if (callType.equalsIgnoreCase("voice"))
                    conversationMessage = MessageFactory.INSTANCE.createInviteRequest(caller, sdp, "voice");
                Log.d(logTag, TextHelper.newBuilderWithString("local invite: ").append(conversationMessage.toString()).toString());

                // conversationId is still empty at this point, so candidates gathered meanwhile go
                // to candidateList until "100 trying" arrives.
                MessageSender.INSTANCE.send(conversationMessage);
            } else {
                // Any originator other than 0, including -1, is treated as the answering side.
                SessionDescription desc = new SessionDescription(SessionDescription.Type.ANSWER, sdp);
                peerConnection.setLocalDescription(WebRTCHandler.this.sdpObserver, desc);
                // The flag is set before the queue is flushed. A remote candidate arriving after
                // the flag goes straight to the connection instead of into a queue that has
                // already been emptied.
                WebRTCHandler.this.setIsVideoCallRunning(true);
                WebRTCHandler.this.addPendingRemoteCandidates();
                // With callOriginator -1, for example after a reset during negotiation, the answer
                // is set locally but never sent.
                if(callOriginator == 1 || callOriginator == 2) {
                    ConversationMessage conversationMessage = new ConversationMessage();
                    if (callType.equalsIgnoreCase("video"))
                        conversationMessage = MessageFactory.INSTANCE.createAnswerRequest(caller, conversationId, agentSdp, "video");
                    else if (callType.equalsIgnoreCase("voice"))
                        conversationMessage = MessageFactory.INSTANCE.createAnswerRequest(caller, conversationId, agentSdp, "voice");

                    // Same fallback as for the invite: another callType sends an empty message.
                    MessageSender.INSTANCE.send(conversationMessage);
                }
            }

        }

        // Results of setLocalDescription and setRemoteDescription are not tracked; the flow
        // continues as if they succeeded.
        @Override
        public void onSetSuccess() {

        }

        // A failed offer or answer creation sends no invite or answer and logs nothing.
        @Override
        public void onCreateFailure(String s) {

        }

        @Override
        public void onSetFailure(String s) {

        }
    };
    /**
     * Registered with each PeerConnection made in createPeerConnection; it updates call status,
     * forwards local candidates and hands remote video to the UI.
     */
    public PeerConnection.Observer peerConnectionObserver = new PeerConnection.Observer() {
        @Override
        public void onSignalingChange(PeerConnection.SignalingState newState) {
            Log.d("RTCAPP", TextHelper.newBuilderWithString("onSignalingChange:").append(newState.toString()).toString());

        }

        @Override
        public void onIceConnectionChange(PeerConnection.IceConnectionState iceConnectionState) {
            Log.d("RTCAPP", TextHelper.newBuilderWithString("onIceConnectionChange:").append(iceConnectionState.toString()).toString());

            if (iceConnectionState == PeerConnection.IceConnectionState.CONNECTED) {

            } else if (iceConnectionState == PeerConnection.IceConnectionState.DISCONNECTED) {

            } else if (iceConnectionState == PeerConnection.IceConnectionState.FAILED) {
                // Once set, remote candidates are neither added nor applied from the queue until
                // reset clears it.
                isError = true;
            }

            // On every CONNECTED any ringing or busy tone is released. The status and timer change
            // only on the first one, guarded by isConnectedOnce.
            if (iceConnectionState.toString().equalsIgnoreCase("CONNECTED")) {
                releaseDtmfTone();
                if (!isConnectedOnce) {

                    callStatus = "Connected";

                    // A VoiceCallFragment gets startTimer; any other fragment is cast to
                    // VideoCallFragment and gets startCallTimer.
                    if (currentFragment instanceof VoiceCallFragment) {
                        VoiceCallFragment voiceCallFragment = (VoiceCallFragment) WebRTCHandler.this.getCurrentFragment();
                        long connectStartTime = System.currentTimeMillis();
                        voiceCallFragment.startTimer();
                    } else {
                        VideoCallFragment videoCallFragment = (VideoCallFragment) WebRTCHandler.this.getCurrentFragment();
                        long connectStartTime = System.currentTimeMillis();
                        videoCallFragment.startCallTimer();
                    }

                }

                isConnectedOnce = true;
            }


        }

        @Override
        public void onConnectionChange(PeerConnection.PeerConnectionState newState) {

        }

        @Override
        public void onIceConnectionReceivingChange(boolean b) {

        }

        @Override
        public void onIceGatheringChange(PeerConnection.IceGatheringState iceGatheringState) {
            Log.d("TAG", "onIceGatheringChange state: " + iceGatheringState);
            Log.d("TAG", "onIceGatheringChange state: callOriginator" + callOriginator);
            Log.d("TAG", "onIceGatheringChange state: callType" + callType);
            iceGatheringState.toString().equalsIgnoreCase("COMPLETE");
        }

        @Override
        public void onIceCandidate(IceCandidate iceCandidate) {
            Log.d("TAG", "onIceCandidate called");

            // Copies the candidate line, media id and m-line index into the signalling payload.
            IceCandidateContent candidate = new IceCandidateContent();
            candidate.candidate = iceCandidate.sdp;
            candidate.sdpMid = iceCandidate.sdpMid;
            candidate.sdpMLineIndex = iceCandidate.sdpMLineIndex;

            // Takes the same lock as the "100 trying" flush. A candidate is therefore either
            // queued before the flush and sent by it, or sent here with the new id; it cannot fall
            // between the two.
            synchronized (WebRTCHandler.this) {
                if (conversationId.equalsIgnoreCase("")) {//invite not sent yet
                    // The queued message carries "none" as its conversation id, which the flush
                    // overwrites before sending.
                    ConversationMessage conversationMessage = MessageFactory.INSTANCE.createCandidateRequest(caller, "none", candidate);
                    WebRTCHandler.INSTANCE.getCandidateList().add(conversationMessage);
                } else {//invite already sent
                    ConversationMessage conversationMessage = MessageFactory.INSTANCE.createCandidateRequest(caller, conversationId, candidate);
                    MessageSender.INSTANCE.send(conversationMessage);
                }
            }

        }

        @Override
        public void onIceCandidatesRemoved(IceCandidate[] iceCandidates) {

        }

        // Stores the remote stream and clears the status text for both call types; only video
        // calls pass the stream on to the fragment.
        @Override
        public void onAddStream(MediaStream mediaStream) {

            Log.d("TAG", "onAddStream called");
            remoteMediaStream = null;
            remoteMediaStream = mediaStream;
            callStatus = "";
            if (callType.equals("video")) {
                VideoCallFragment videoCallFragment = (VideoCallFragment) WebRTCHandler.this.currentFragment;

                try {
                    // Each video stream arrival creates a new single-thread executor to run
                    // RemoteStreamRunnable off the WebRTC callback. The catch covers only failures
                    // to submit the task.
                    Executors.newSingleThreadExecutor().execute(new RemoteStreamRunnable(videoCallFragment, remoteMediaStream));

                } catch (Exception e) {
                    Log.d("TAG", "Remote Media Arrival Error: " + e);
                }

            }


        }

        @Override
        public void onRemoveStream(MediaStream mediaStream) {
            Log.d("TAG", "onRemoveStream called");
        }

        @Override
        public void onDataChannel(DataChannel dataChannel) {
            Log.d("TAG", "onDataChannel called");
        }

        @Override
        public void onRenegotiationNeeded() {
            Log.d("TAG", "onRenegotiationNeeded called");
        }

        @Override
        public void onAddTrack(RtpReceiver rtpReceiver, MediaStream[] mediaStreams) {

        }

        @Override
        public void onTrack(RtpTransceiver transceiver) {

        }
    };


    /**
     * Preconditions: peerConnectionFactory, localMediaStream and callOriginator must be set, and
     * when answering sdp must hold the remote offer. The method does nothing if a connection
     * already exists, and any exception is only logged.
     */
    public void createPeerConnection() {
        try {
            if (peerConnection == null) {
                // Three STUN servers and one TURN server with a username and password; the
                // connection is created with empty constraints.
                ArrayList<PeerConnection.IceServer> iceServers = new ArrayList<PeerConnection.IceServer>();
                iceServers.add(new PeerConnection.IceServer("stun:stun.l.google.com:19302"));
                iceServers.add(new PeerConnection.IceServer("stun:stun1.l.google.com:19302"));
                iceServers.add(new PeerConnection.IceServer("stun:stun2.l.google.com:19302"));
                iceServers.add(new PeerConnection.IceServer("turn:turn.voicechat.example", "TURN_USERNAME", "TURN_PASSWORD"));

                MediaConstraints constraints = new MediaConstraints();
                peerConnection = peerConnectionFactory.createPeerConnection(iceServers, constraints, WebRTCHandler.INSTANCE.peerConnectionObserver);
                peerConnection.addStream(localMediaStream);        //add the local stream before offer/answer
                // Originator 0 starts an offer; every other value applies the stored SDP as the
                // remote OFFER and then creates an answer.
                if (getCallOriginator() == 0)
                    peerConnection.createOffer(sdpObserver, new MediaConstraints());
                else {
                    Log.d(logTag, "remote sdp:>> " + getSdp());
                    SessionDescription desc = new SessionDescription(SessionDescription.Type.OFFER, getSdp());
                    // setRemoteDescription completes asynchronously, and createAnswer is queued
                    // after it on the same connection. If the offer is rejected, only the empty
                    // onSetFailure hears about it.
                    peerConnection.setRemoteDescription(sdpObserver, desc);
                    Log.d(logTag, "remote sdp: " + desc.description);
                    peerConnection.createAnswer(sdpObserver, new MediaConstraints());

                }

            }
        } catch (Exception e) {
            Log.d(logTag, "PeerConnection Setup Error2: " + e);
        }
    }

    /**
     * Applies remote candidates queued before the call was marked running, then empties the queue.
     */
    private void addPendingRemoteCandidates() {
        // Shares its lock with the "candidate" branch and with reset. When the connection is null
        // or ICE has failed, the queued candidates are discarded rather than kept for later.
        synchronized (remoteCandidateList) {
            if (peerConnection != null && !isError) {
                for (IceCandidate iceCandidate : remoteCandidateList)
                    peerConnection.addIceCandidate(iceCandidate);
            }
            remoteCandidateList.clear();
        }
    }

    public String getCallDuration() {
        return callDuration;
    }

    public int getCallOriginator() {
        return callOriginator;
    }

    public String getCallStatus() {
        return callStatus;
    }

    public String getCallType() {
        return callType;
    }

    public String getCaller() {
        return caller;
    }

    public String getCallerName() {
        return callerName;
    }

    public ArrayList<ConversationMessage> getCandidateList() {
        return candidateList;
    }

    public String getConversationId() {
        return conversationId;
    }

    public Fragment getCurrentFragment() {
        return currentFragment;
    }

    public PeerConnection getPeerConnection() {
        return peerConnection;
    }

    public String getSdp() {
        return sdp;
    }

    /**
     * Sends "bye" if the call is marked running; otherwise it releases the tone and sends a
     * reject. Both messages use the agent id from ChatAgent and the current conversation id, and
     * resources are released either way.
     */
    public void hangupCall() {
        try {
            Log.d(logTag, "isWebRTCCallRunning: " + isWebRTCCallRunning());
            ConversationMessage conversationMessage;
            if (isWebRTCCallRunning()) {
                conversationMessage = messageFactory.createByeMessage(ChatAgent.INSTANCE.getAgentId(), getConversationId());
                MessageSender.INSTANCE.send(conversationMessage);
            } else {
                releaseDtmfTone();
                conversationMessage = messageFactory.createRejectMessage(ChatAgent.INSTANCE.getAgentId(), getConversationId());
                MessageSender.INSTANCE.send(conversationMessage);
            }

            // Runs after the send, so getConversationId() still returns the id before reset clears
            // it.
            releaseResource();
        } catch (Exception e) {
            Log.d(logTag, "hangup call when app removed from recent list: " + e);
        }
    }

    public boolean isCameraPermissionGranted() {
        return isCameraPermissionGranted;
    }

    public boolean isMediaPermissionGranted() {
        return isMediaPermissionGranted;
    }

    public boolean isPushReceived() {
        return isPushReceived;
    }

    public boolean isVideoCallRunning() {
        return isVideoCallRunning;
    }

    /**
     * Reads the same flag as isVideoCallRunning, so it also covers voice calls.
     */
    public boolean isWebRTCCallRunning() {
        return isVideoCallRunning;
    }

    /**
     * Dispatches on the stanza header, ignoring case; unknown headers are ignored. Most branches
     * have their own try, and the outer catch also covers a null stanza or header.
     */
    public void processConversationMessage(ConversationMessage message) {
        try {

            // Gives the outgoing call its conversation id, then stamps and sends each local
            // candidate queued before it was known.
            if (message.stanza.header.equalsIgnoreCase("100 trying")) {
                try {
                    synchronized (this) {
                        setConversationId(message.stanza.conversationId);
                        for (int i = 0; i < getCandidateList().size(); i++) {
                            ConversationMessage conversationMessage = getCandidateList().get(i);
                            getCandidateList().get(i).stanza.conversationId = message.stanza.conversationId;
                            conversationMessage.stanza.conversationId = message.stanza.conversationId;
                            MessageSender.INSTANCE.send(conversationMessage);
                        }
                        // The list is cleared after every queued candidate has been sent, still
                        // under the lock, so onIceCandidate cannot add to it mid-flush.
                        INSTANCE.getCandidateList().clear();
                    }

                } catch (Exception e) {
                    Log.d(logTag, "error to process remote 100 trying received");
                }
                Log.d(logTag, "100 trying received");

            } else if (message.stanza.header.equalsIgnoreCase("180 ringing")) {
                try {
                    // Updates the status field, then posts the localized ringing text to the
                    // fragment on the UI thread.
                    setCallStatus("Ringing");

                    Log.d(logTag, "180 ringing received");
                    String statusTxt;

                    // Any fragment that is not video is cast to VoiceCallFragment; a failed cast
                    // is caught and logged.
                    if (currentFragment instanceof VideoCallFragment) {

                        VideoCallFragment videoCallFragment = (VideoCallFragment) currentFragment;
                        statusTxt = ReveChatActivity.instance.context.getString(StringIds.revechatsdk_webrtc_ringing_txt);
                        videoCallFragment.activity.runOnUiThread(new StatusUpdateRunnable(videoCallFragment, statusTxt));

                    } else {
                        VoiceCallFragment voiceCallFragment = (VoiceCallFragment) currentFragment;
                        statusTxt = ReveChatActivity.instance.context.getString(StringIds.revechatsdk_webrtc_ringing_txt);
                        voiceCallFragment.activity.runOnUiThread(new TextUpdateRunnable(voiceCallFragment, statusTxt));
                    }
                } catch (Exception e) {
                    Log.d(logTag, "error to process 180 ringing message");
                }

            } else if (message.stanza.header.equalsIgnoreCase("486 busy")) {
                try {
                    Log.d(logTag, "486 busy");
                    // Returns to the chat view first, then posts the busy text through whichever
                    // call fragment is current.
                    UIManager.INSTANCE.showChattingInterface();
                    if (currentFragment != null) {
                        if (currentFragment instanceof VideoCallFragment)
                            ((VideoCallFragment)currentFragment).sendTextMessage(ReveChatActivity.instance.context.getString(StringIds.revechatsdk_webrtc_agent_is_busy));
                        else
                            ((VoiceCallFragment)currentFragment).sendMessage(ReveChatActivity.instance.context.getString(StringIds.revechatsdk_webrtc_agent_is_busy));

                    }

                    releaseDtmfTone();
                    // Read before releaseResource, because reset sets callOriginator to -1;
                    // reading it afterwards would never play the tone.
                    boolean isOriginator = getCallOriginator() == 0;
                    releaseResource();
                    if (isOriginator) {
                        // Created after reset has nulled dtmfGenerator, so the next
                        // releaseDtmfTone stops it. It plays the busy tone on the system stream at
                        // volume 80 for 3000 ms.
                        dtmfGenerator = new ToneGenerator(AudioManager.STREAM_SYSTEM, 80);
                        dtmfGenerator.startTone(ToneGenerator.TONE_SUP_BUSY, 3000);
                    }
                } catch (Exception e) {
                    Log.d(logTag, "error to handle remote 486 busy message: " + e);
                }
            } else if (message.stanza.header.equalsIgnoreCase("invite")) {
                Log.d(logTag, "invite received");
                // Screen-share invites are rejected, and releaseResource then runs whether or not
                // another call is in progress.
                if (message.stanza.callType.equalsIgnoreCase("screen")) {
                    Log.d(logTag, message.stanza.conversationId);
                    Log.d(logTag, message.stanza.callType);
                    ConversationMessage conversationMessage = MessageFactory.INSTANCE.createRejectMessage(message.stanza.from, message.stanza.conversationId);
                    MessageSender.INSTANCE.send(conversationMessage);
                    releaseResource();
                } else {
                    // A second invite while a call is marked running is rejected, and the running
                    // call's state is left untouched.
                    if (isVideoCallRunning()) {
                        ConversationMessage outgoingMessage = MessageFactory.INSTANCE.createRejectMessage(message.stanza.from, message.stanza.conversationId);
                        MessageSender.INSTANCE.send(outgoingMessage);
                    } else {
                        // Marks this side as the answerer and stores the offer's id, caller, type
                        // and SDP for createPeerConnection. It then sends ringing and shows the
                        // incoming-call window.
                        setCallOriginator(1);
                        setCallStatus("Incoming Call");
                        setConversationId(message.stanza.conversationId);
                        setCaller(message.stanza.from);
                        setCallType(message.stanza.callType);
                        setSdp(message.stanza.content.sdp);
                        ConversationMessage outgoingMessage = MessageFactory.INSTANCE.createRingingMessage(getCaller(), getConversationId(), getCallType());
                        MessageSender.INSTANCE.send(outgoingMessage);
                        UIManager.INSTANCE.showIncomingCallWindow();
                        Log.d(logTag, "ReveChatActivity.IS_VISIBLE" + ReveChatActivity.resumed);
                        if (message.stanza.callType.equalsIgnoreCase("voice")) {
                            // A notification is sent only when the activity is not resumed; call
                            // types other than voice or video get none.
                            if (!ReveChatActivity.resumed)
                                ChatUtils.sendNotification(
                                        ReveChatActivity.instance.context,
                                        ChatAgent.INSTANCE.getAgentName(),
                                        ReveChatActivity.instance.context.getString(StringIds.revechatsdk_call_receiver_frag_incoming_voice_call),
                                        1);

                        } else if (message.stanza.callType.equalsIgnoreCase("video")) {
                            if (!ReveChatActivity.resumed)
                                ChatUtils.sendNotification(
                                        ReveChatActivity.instance.context,
                                        ChatAgent.INSTANCE.getAgentName(),
                                        ReveChatActivity.instance.context.getString(StringIds.revechatsdk_call_receiver_frag_incoming_video_call),
                                        1);
                        }
                    }
                }
            } else if (message.stanza.header.equalsIgnoreCase("cancel")) {
                try {
                    // Returns to the chat view, posts the rejected text through the current
                    // fragment and releases resources. A failure while posting does not stop the
                    // release.
                    UIManager.INSTANCE.showChattingInterface();
                    if (currentFragment != null) {
                        try {
                            if (currentFragment instanceof VideoCallFragment)
                                ((VideoCallFragment)currentFragment).sendTextMessage(ReveChatActivity.instance.context.getString(StringIds.revechatsdk_webrtc_agent_reject_video_call));
                            else
                                ((VoiceCallFragment)currentFragment).sendMessage(ReveChatActivity.instance.context.getString(StringIds.revechatsdk_webrtc_agent_reject_voice_call));

                        } catch (Exception e) {
                            Log.d(logTag, "Call cancel errorr5: " + e);

                        }
                    }
                    Log.d(logTag, "getCallOriginator: " + ReveChatActivity.instance.context);
                    Log.d(logTag, "this.getCallOriginator(): " + WebRTCHandler.this.getCallOriginator());
                    releaseResource();
                } catch (Exception e) {
                    Log.d(logTag, "error to handle remote cancel message: " + e);
                }
                Log.d(logTag, "call canceled");
            } else if (message.stanza.header.equalsIgnoreCase("200 ok")) {
                Log.d(logTag, "200 ok received");
                try {
                    // An "sdp" 200 ok carries the remote answer to this side's offer, while a
                    // "bye" 200 ok acknowledges a hangup and only releases resources.
                    if (message.stanza.type.equalsIgnoreCase("sdp")) {
                        // The flag is set before the answer is applied, so remote candidates
                        // arriving from now on go straight to the connection.
                        WebRTCHandler.this.setIsVideoCallRunning(true);
                        SessionDescription desc = new SessionDescription(SessionDescription.Type.ANSWER, message.stanza.content.sdp);
                        Log.d(logTag, "remote sdp: " + message.stanza.content.sdp);
                        // If peerConnection is null, this throws; the branch's catch logs it and
                        // the status text is not updated.
                        peerConnection.setRemoteDescription(WebRTCHandler.INSTANCE.sdpObserver, desc);
                        setSdp(message.stanza.content.sdp);
                        String statusTxt;

                        if (currentFragment instanceof VideoCallFragment) {

                            VideoCallFragment videoCallFragment = (VideoCallFragment) currentFragment;
                            statusTxt = "";
                            videoCallFragment.activity.runOnUiThread(new StatusUpdateRunnable(videoCallFragment, statusTxt));
                            ((VideoCallFragment) currentFragment).sendTextMessage(currentFragment.getString(StringIds.revechatsdk_video_call_started));
                        } else {
                            VoiceCallFragment voiceCallFragment = (VoiceCallFragment) currentFragment;
                            statusTxt = "";
                            voiceCallFragment.activity.runOnUiThread(new TextUpdateRunnable(voiceCallFragment, statusTxt));
                            ((VoiceCallFragment) currentFragment).sendMessage(currentFragment.getString(StringIds.revechatsdk_voice_call_started));
                        }

                    } else if (message.stanza.type.equalsIgnoreCase("bye")) {
                        Log.d(logTag, "received 200 ok message against bye: ");
                        releaseResource();
                    }
                } catch (Exception e) {
                    Log.d(logTag, "error to process remote 200 ok message: " + e);
                }

            } else if (message.stanza.header.equalsIgnoreCase("bye")) {

                try {
                    // The ended text is posted through the fragment before teardown; a fragment of
                    // any other type gets no text, but teardown still runs.
                    if (currentFragment instanceof VideoCallFragment) {
                        ((VideoCallFragment) currentFragment).sendTextMessage(getCurrentFragment().getActivity().getString(StringIds.revechatsdk_video_call_ended));
                    } else if (currentFragment instanceof VoiceCallFragment) {
                        ((VoiceCallFragment)currentFragment).sendMessage(getCurrentFragment().getActivity().getString(StringIds.revechatsdk_voice_call_ended));
                    }

                    releaseResource();
                    Log.e(logTag, "call ended");
                    UIManager.INSTANCE.showChattingInterface();
                } catch (Exception e) {
                    Log.d(logTag, "error to handle remote bye message: " + e);
                }

            } else if (message.stanza.header.equalsIgnoreCase("candidate")) {
                try {
                    String candidate = message.stanza.candidate.candidate;
                    String sdpMid = message.stanza.candidate.sdpMid;
                    int sdpMLineIndex = message.stanza.candidate.sdpMLineIndex;
                    if (peerConnection != null) {
                        Log.d(logTag, "1. addIceCandidate: " + peerConnection.iceGatheringState());
                        Log.d(logTag, "2. addIceCandidate: " + peerConnection.iceConnectionState());
                    }

                    // Candidates that arrive during a call before it is marked running are queued
                    // and applied once the answer is set. Others that fail this check are dropped.
                    synchronized (remoteCandidateList) {
                        // Example: during an incoming call, before the local answer,
                        // isVideoCallRunning is false and conversationId is set, so the candidate
                        // is queued. After reset the id is empty, so a late candidate is dropped.
                        if (peerConnection != null && !isError && isVideoCallRunning) {
                            peerConnection.addIceCandidate(new IceCandidate(sdpMid, sdpMLineIndex, candidate));
                        } else if (!isVideoCallRunning && !conversationId.isEmpty()) {
                            remoteCandidateList.add(new IceCandidate(sdpMid, sdpMLineIndex, candidate));
                        }
                    }

                } catch (Exception e) {
                    Log.d(logTag, "error to set remote ice candidate information: " + e );

                }
            }
        } catch (Exception e) {
            Log.d(logTag, "call packet handle error: " + e);

        }

    }

    /**
     * Stops and releases the generator, then nulls it, so repeat calls do nothing.
     */
    public void releaseDtmfTone() {
        try {
            if (this.dtmfGenerator != null) {
                this.dtmfGenerator.stopTone();
                this.dtmfGenerator.release();
                this.dtmfGenerator = null;
            }

        } catch (Exception e) {
            Log.d(logTag, "error to release dtmftone resource," + e);
        }
    }

    /**
     * Stops the media player and ringtone only if they are playing; neither is released or nulled.
     */
    public void releaseMediaPlayer() {

        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
        }

        if (ringtone != null) {
            if (ringtone.isPlaying()) {
                ringtone.stop();
            }
        }

    }


    /**
     * Teardown order: restore normal audio mode with the speaker off, stop sounds, dispose the
     * video source, detach and empty the local stream, dispose the connection, then reset. An
     * exception at any step skips the remaining steps, including reset, and is only logged.
     */
    public void releaseResource() {
        try {
            Log.d(logTag, "calling releaseResource");
            // Needs ReveChatActivity.instance; if it is null, the catch logs and no call state is
            // cleared.
            audioManager = (AudioManager) ReveChatActivity.instance.context.getSystemService(Context.AUDIO_SERVICE);
            audioManager.setMode(AudioManager.MODE_NORMAL);
            audioManager.setSpeakerphoneOn(false);

            if (mediaPlayer != null) {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
            }

            if (ringtone != null) {
                if (ringtone.isPlaying()) {
                    ringtone.stop();
                }
            }


            releaseDtmfTone();
            Log.d(logTag, "calling releaseResource2");
            // Only the video source is disposed; localAudioSource, the tracks and localMediaStream
            // stay assigned.
            if (localVideoSource != null) {
                localVideoSource.dispose();
                localVideoSource = null;
            }

            // The stream is removed from the connection before the connection is disposed.
            if (peerConnection != null && localMediaStream != null) {
                Log.d(logTag, "calling releaseResource3");
                peerConnection.removeStream(localMediaStream);
            }

            if (localMediaStream != null) {
                if (localAudioTrack != null)
                    localMediaStream.removeTrack(localAudioTrack);
                if (localVideoTrack != null)
                    localMediaStream.removeTrack(localVideoTrack);
            }

            if (peerConnection != null) {
                // After dispose, reset nulls the reference, which lets createPeerConnection build
                // a new connection.
                peerConnection.dispose();
            }

            reset();
        } catch (Exception e) {
            Log.d(logTag, "releaseResource: hangup call when app removed from recent list: " + e);

        }
    }

    /**
     * Clears per-call state only. callerName, agentSdp, the local media
     * objects and the permission flags keep their values. Clearing isError here is what lets
     * remote candidates be applied.
     */
    public void reset() {
        caller = "";
        callType = "";
        conversationId = "";
        sdp = "";
        callDuration = "00:00:00";
        callOriginator = -1;
        // Dropped without release; releaseResource calls releaseDtmfTone first, but a direct reset
        // call does not.
        dtmfGenerator = null;
        remoteMediaStream  = null;
        // Nulled without dispose; only releaseResource disposes it first.
        peerConnection = null;
        this.callStatus = "Disconnected";
        isVideoCallRunning = false;
        isConnectedOnce = false;
        isError = false;
        // The outgoing queue is cleared outside the instance lock that onIceCandidate and the "100
        // trying" flush use.
        getCandidateList().clear();
        synchronized (remoteCandidateList) { remoteCandidateList.clear(); }
        // Stops any ringing media so it does not outlive the cleared call.
        releaseMediaPlayer();
        Log.d(logTag, "calling reset>");

    }

    public void setCallDuration(String callDuration) {
        this.callDuration = callDuration;
    }

    public void setCallOriginator(int callOriginator) {
        this.callOriginator = callOriginator;
    }

    public void setCallStatus(String callStatus) {
        this.callStatus = callStatus;
    }

    public void setCallType(String callType) {
        this.callType = callType;
    }

    public void setCaller(String caller) {
        this.caller = caller;
    }

    public void setCallerName(String callerName) {
        this.callerName = callerName;
    }

    public void setCameraPermissionGranted(boolean cameraPermissionGranted) {
        isCameraPermissionGranted = cameraPermissionGranted;
    }

    /**
     * Replaces the queue object; onIceCandidate and the flush always fetch it through
     * getCandidateList, so the new list takes effect at once.
     */
    public void setCandidateList(ArrayList<ConversationMessage> candidateList) {
        this.candidateList = candidateList;
    }

    public void setConversationId(String conversationId) {
        this.conversationId = conversationId;
    }

    public void setCurrentFragment(Fragment currentFragment) {
        this.currentFragment = currentFragment;
    }

    /**
     * Writes the same flag as setVideoCallRunning.
     */
    public void setIsVideoCallRunning(boolean isVideoCallRunning) {
        this.isVideoCallRunning = isVideoCallRunning;
    }

    public void setMediaPermissionGranted(boolean mediaPermissionGranted) {
        isMediaPermissionGranted = mediaPermissionGranted;
    }

    public void setPushReceived(boolean pushReceived) {
        isPushReceived = pushReceived;
    }

    /**
     * When callOriginator is not 0, createPeerConnection applies this value as the remote offer.
     */
    public void setSdp(String sdp) {
        this.sdp = sdp;
    }

    /**
     * Writes the same flag as setIsVideoCallRunning.
     */
    public void setVideoCallRunning(boolean videoCallRunning) {
        isVideoCallRunning = videoCallRunning;
    }


}
