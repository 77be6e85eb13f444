/*
 * Manages one WebRTC peer connection for a room, acting as the PeerEvents callback target of the
 * PeerConnectionClient it creates. prepareConnection turns turnConfig into TURN and STUN ICE
 * servers and hands them to connectInternal. connectInternal creates the peer connection once and
 * queues offer or answer work on RtcExecutor. Locally created SDP returns through
 * onLocalDescription to signalingListener, while remote SDP and candidates arrive through
 * setRemoteSdp and the candidate methods. The flags connected, remoteSdpSet, offerSent and closing
 * are shared by these paths, and close() sets closing so that no pending recreation builds a new
 * connection.
 */
package app.call.webrtc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import app.call.util.RtcExecutor;

import java.util.ArrayList;
import java.util.List;

import org.webrtc.IceCandidate;
import org.webrtc.PeerConnection;
import org.webrtc.SessionDescription;
import org.webrtc.VideoSink;

import timber.log.Timber;

public class CallManager implements PeerEvents {

  /**
   * Gets "_" plus the room id appended in the constructor.
   */
  public String logTag = "LibRTCCMgr";
  public String roomId;
  public String roomUrl;
  public String clientId;
  /**
   * Set to null by close and by the teardown paths, and replaced by a fresh client when the
   * connection is recreated, so callers check it for null before use.
   */
  public PeerConnectionClient connection = null;
  public MediaManager session = null;
  public final List<VideoSink> renderers = new ArrayList<>();
  public View remoteView;
  public ProxyVideoSink videoCapturer;
  public ServerAddress turnConfig;
  public Handler handler;
  public boolean offerSent = false;
  /**
   * Decides whether setRemoteSdp treats an SDP as the first one or as a possible renegotiation; it
   * is cleared whenever the connection is torn down for recreation.
   */
  public boolean remoteSdpSet = false;
  public SessionParams roomParams = null;

  public SignalingCallbacks signalingListener = null;

  public boolean isInitiator = false;
  /**
   * Volatile because the recreate and restart paths read it both before and after their one-second
   * sleep, so a close() from another thread during the sleep stops a new client being built.
   */
  public volatile boolean closing = false;
  /**
   * Gates the adding and removing of remote candidates; connectInternal sets it even when the
   * factory is missing.
   */
  public volatile boolean connected = false;
  public SessionDescription remoteDescription = null;
  /**
   * Holds the text of the last remote offer so that a repeated identical offer is not treated as a
   * renegotiation.
   */
  public String lastOfferSdp = "";

  public CallManager(Context context, String clientId, String roomId, String roomUrl,
      ProxyVideoSink videoCapturer, MediaManager mediaManager, ServerAddress turnConfig) {

    this.roomId = roomId;
    this.roomUrl = roomUrl;
    this.clientId = clientId;
    this.session = mediaManager;
    this.videoCapturer = videoCapturer;
    this.turnConfig = turnConfig;

    // Create video renderers.
    if (videoCapturer != null) {
      // The same list is later given to the client as remoteSinks, so only a non-null capturer
      // becomes a sink.
      renderers.add(videoCapturer);
    }

    connection = new PeerConnectionClient(mediaManager, this,
        "LibRTCPCC" + "_" + roomId);

    // Uses the main looper, so the reconnect and disconnect runnables run on the main thread.
    handler = new Handler(Looper.getMainLooper());
    logTag = logTag + "_" + roomId;
  }

  public void close() {
    Timber.w("Closing Call Manager");
    // Set before anything else so that a concurrent recreate or restart sees it after its sleep
    // and does not build a new connection.
    closing = true;
    cancelReconnect();
    cancelDisconnect();

    if (connection != null) {
      connected = false;
      connection.close();
      connection = null;
    }

    for (VideoSink sink : renderers) {
      // Each non-null renderer is cast to ProxyVideoSink and its target cleared, so frames stop
      // reaching the views.
      if (sink != null) {
        ((ProxyVideoSink) sink).setTarget(null);
      }
    }

  }

  public final void prepareConnection(SessionDescription remoteDescription, boolean isInitiator) {
    Timber.i("gatherICEInfo");
    this.isInitiator = isInitiator;
    if (remoteDescription != null && remoteDescription.type == SessionDescription.Type.OFFER) {
      this.lastOfferSdp = remoteDescription.description;
    }
    try {
      ArrayList<PeerConnection.IceServer> iceServers= new ArrayList<>();
      // TURN and STUN share the same host and port; for example, a hostAndPort of "h:3478" gives
      // "turn:h:3478" and "stun:h:3478", with credentials only on the TURN entry.
      String urlTurn = "turn:" + turnConfig.hostAndPort();
      String urlStun = "stun:" + turnConfig.hostAndPort();
      PeerConnection.IceServer ice = PeerConnection.IceServer.builder(urlTurn).setUsername(turnConfig.username)
          .setPassword(
              turnConfig.password).createIceServer();
      iceServers.add(ice);
      ice = PeerConnection.IceServer.builder(urlStun).setUsername("").setPassword("").createIceServer();
      iceServers.add(ice);
      connectInternal(new SessionParams(iceServers, isInitiator, remoteDescription, null));

    } catch (Exception ex) {
      // Any exception, such as a null turnConfig, is printed and swallowed, so no connection is
      // attempted and the caller is not told.
      ex.printStackTrace();
    }
  }

  ///////////////////////////////////////////////////////////////////////////////////////////
  // Internal methods
  ///////////////////////////////////////////////////////////////////////////////////////////

  // Connect to the peer connection using RTC internal peerConectionClient.
  public final void connectInternal(final SessionParams param) {
    Timber.i("onConnectedToRoomInternal createPeerConnection...");
    PeerConnectionClient client = connection;
    // The client's isConnected flag ensures the peer connection is created only once per client;
    // later calls skip straight to offer or answer creation.
    boolean created = client.isConnected;
    if (!created) {
      this.roomParams = param;
      if (client.manager.peerConnectionFactory == null) {
        Timber.e("Creating peer connection without initializing manager.factory.");
      } else {
        client.isConnected = true;
        Timber.i("Creating peer connection.");
        client.remoteSinks = renderers;
        client.iceConfig = param;
        RtcExecutor.execute(new CreatePeerConnectionTask(client));
      }
      // Set even when the factory is missing and no peer connection task was queued.
      connected = true;
    }
    // Reads roomParams, which is stored only on the first call, so a client keeps the initiator
    // role it was created with; a non-initiator call without an SDP queues nothing.
    if (roomParams.initiator) { // Create initiator Offer
      Timber.i("Creating OFFER...");
      RtcExecutor.execute(new CreateOfferTask(connection));
    } else if (param.sessionDescription != null) {
      Timber.i("Creating ANSWER...");
      // The remote offer is applied before the answer task is queued, so the answer has an offer
      // to reply to.
      connection.setRemoteDescription(param.sessionDescription);
      RtcExecutor.execute(new CreateAnswerTask(connection));
    }
  }

  /**
   * Called when the local SDP description is created; sets the video maximum bitrate and passes
   * the SDP to the signaling listener.
   * @param sdp The description created locally.
   */
  @Override
  public void onLocalDescription(final SessionDescription sdp) {
    Timber.i("Set video maximum bitrate: 512");
    Integer videoBitrate = 512;
    // The bitrate task is queued before the SDP is forwarded; if no listener is set, the SDP is
    // only logged.
    RtcExecutor.execute(new SetMaxBitrateTask(session, videoBitrate));

    Timber.v("SDP Type " + sdp.type + " len: " + sdp.description.length() + " description: \n" + sdp.description);
    if (signalingListener != null) {
      signalingListener.onLocalDescription(roomId, roomUrl, clientId, sdp);
    }
  }

  /**
   * Adds a remote ice candidate to the peer connection.
   * @param candidate The ice candidate info received.
   */
  public void addRemoteIceCandidate(final IceCandidate candidate) {
    // Candidates that arrive while not connected are dropped without a log.
    if (connected) {
      if (connection == null) {
        Timber.e("Received ICE candidate for a non-initialized peer connection.");
        return;
      }
      RtcExecutor.execute(new AddIceCandidateTask(connection, candidate));

      Timber.d("remote candidate added : " + candidate);
    }
  }

  /**
   * Removes an array of remote ice candidates from the peer connection.
   * @param candidates An array of ice candidates that could be considered removed.
   */
  public void removeRemoteIceCandidates(final IceCandidate[] candidates) {
    if (connected) {
      if (connection == null) {
        Timber.e("Received ICE candidate removals for a non-initialized peer connection.");
        return;
      }
      RtcExecutor.execute(new RemoveIceCandidatesTask(connection, candidates));

      Timber.d("remote remove candidates removed.");
    }
  }

  /**
   * Closes the current peerConnection and creates a new one using the last remote description.
   */
  public void recreatePeerConnection() {
    Timber.e("already called create offer or answer on this peerconnection. recreating it to call again.");
    // Checks closing before tearing down and again after the one-second pause, then rebuilds from
    // the remoteDescription and isInitiator stored by the last setRemoteSdp or prepareConnection.
    if (!closing) {
      cancelReconnect();
      Timber.w("reCreatePeerConnection");
      if (connection != null) {
        connected = false;
        connection.close();
        connection = null;
      }
      offerSent = false;
      remoteSdpSet = false;
      try {
        // Pauses the calling thread for one second between closing the old client and creating the
        // new one.
        Thread.sleep(1000);
      } catch (InterruptedException e) {
        e.printStackTrace();
      }
      if (!closing) {
        connection = new PeerConnectionClient(session, this, "LibRTCPCC" + "_" + roomId);
        prepareConnection(remoteDescription, isInitiator);
      }
    }
  }
  /**
   * Created once per manager, so removeCallbacks can match the same instance that postDelayed
   * queued.
   */
  public Runnable reconnectRunnable = new RestartNegotiationTask(this);
  public Runnable disconnectRunnable = new CallDroppedTask(this);

  public final void scheduleReconnect() {
    Timber.w("reconnectRetry" + 5000 + " ");
    // Cancels first so that at most one reconnect is pending; the delay is 5000 ms.
    cancelReconnect();
    handler.postDelayed(reconnectRunnable, 5000);
  }

  public final void cancelReconnect() {
    handler.removeCallbacks(reconnectRunnable);
  }

  public final void cancelDisconnect() {
    handler.removeCallbacks(disconnectRunnable);
  }

  /**
   * Set the remote SDP for this peer. If the session is initiator and already connected, the
   * sdp is set on the existing peer connection; otherwise a new connection is prepared. A later
   * different offer restarts the negotiation.
   * @param remoteSdp The sdp received from remote client.
   * @param isInitiator True if the session is initiator. False otherwise.
   */
  public void setRemoteSdp(SessionDescription remoteSdp, boolean isInitiator) {
    Timber.i("setRemoteSDP");
    this.isInitiator = isInitiator;
    // Stored on every call so that recreatePeerConnection can rebuild from the latest remote SDP.
    remoteDescription = remoteSdp;
    if (!remoteSdpSet) {
      if (remoteSdp.type == SessionDescription.Type.OFFER) {
        this.lastOfferSdp = remoteSdp.description;
      }
      // An initiator with an existing connection applies the SDP to it; an answer is queued only
      // if that connection was created as a non-initiator.
      if (isInitiator && connected) {
        if (connected) {
          if (connection == null) {
            Timber.e("Received remote SDP for non-initilized peer connection.");
          } else {
            Timber.i("onRemoteDescription setRemoteDescription");
            connection.setRemoteDescription(remoteSdp);
            if (!roomParams.initiator) {
              Timber.i("Creating ANSWER...");
              RtcExecutor.execute(new CreateAnswerTask(connection));
            }
          }
        }
      } else {
        // Otherwise a new connection is prepared with this SDP, which as an offer leads
        // connectInternal to create an answer.
        prepareConnection(remoteSdp, isInitiator);
      }

      // Marked as set even if the connection was null and the SDP was not applied.
      remoteSdpSet = true;
    } else { // Remote SDP already setted
      // Only an offer whose text differs from lastOfferSdp restarts negotiation; for example,
      // after offer A, a repeated A or any answer is ignored, while offer B tears down, waits, and
      // prepares B as non-initiator, which stores B in lastOfferSdp. remoteSdpSet stays false
      // afterwards, so the next SDP takes the first branch.
      if (remoteSdp.type == SessionDescription.Type.OFFER && !remoteSdp.description.equals(lastOfferSdp) && !closing) {
        Timber.w("restartNegotiationFromOffer");
        if (connection != null) {
          connected = false;
          connection.close();
          connection = null;
        }
        offerSent = false;
        remoteSdpSet = false;
        try {
          Thread.sleep(1000);
        } catch (InterruptedException e) {
          e.printStackTrace();
        }
        if (!closing) {
          connection = new PeerConnectionClient(session, this, "LibRTCPCC" + "_" + roomId);
          prepareConnection(remoteSdp, false);
        }
      }
    }
  }

  /**
   * Sets the remote video view for this session.
   * @param videoView The view to be used.
   */
  public void setRemoteView(View videoView) {
    remoteView = videoView;
  }
}
