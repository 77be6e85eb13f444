/*
 * Builds one CallSession from the call extras, then shares it through four fields and the statics
 * CallSession.instance and CallStateData.current, so helper classes given this screen read and
 * write the same state. An outgoing call reaches startOutgoingCall, and an accepted incoming call
 * reaches answerIncomingCall. Both create the MediaManager once and one CallManager per peer in
 * peers. WebRTC events return through the SignalingCallbacks methods, which hand the work to the
 * main handler, Executor or RtcExecutor. Peer messages arrive in dialerReceiver and pass to
 * onSignallingMessage. Local SDPs and candidates wait in the session until sendHeldBackSignalling
 * flushes them, after the service reports progress or the call is answered. Every end goes through
 * hangup or a finish broadcast. onDestroy closes every peer connection and clears the static
 * flags.
 */
package com.elvalio.itelmobiledialer.dialer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.appDatabase.Executor;
import com.elvalio.itelmobiledialer.contact.list.ContactType;
import com.elvalio.itelmobiledialer.contact.picker.ContactPickerActivity;

import app.call.ui.AddIceCandidateRunnable;
import app.call.ui.AnimationStarter;
import app.call.ui.AppRtcTransferPickListener;
import app.call.ui.AvatarLoadRunnable;
import app.call.ui.CallActionClickListener;
import app.call.ui.AppRtcCameraSwitchClickListener;
import app.call.ui.CallDragTouchListener;
import app.call.ui.CallPhonePermissionListener;
import app.call.ui.CallSession;
import app.call.ui.CallStateData;
import app.call.ui.CallToggleClickListener;
import app.call.ui.ContactLoader;
import app.call.ui.ContactPickedHandler;
import app.call.ui.ControlsAnimationTask;
import app.call.ui.DragTouchListener;
import app.call.ui.DtmfPlayer;
import app.call.ui.EndActivityRunnable;
import app.call.ui.GroupCreatePickListener;
import app.call.ui.HangupClickListener;
import app.call.ui.IceCandidateSender;
import app.call.ui.IceCandidatesRemovedTask;
import app.call.ui.IceConnectedRunnable;
import app.call.ui.IncomingCallTextSetter;
import app.call.ui.IncomingVideoTextUpdater;
import app.call.ui.LoadContactNameRunnable;
import app.call.ui.LocalSdpRunnable;
import app.call.ui.LocalViewLayoutRunnable;
import app.call.ui.LogErrorRunnable;
import app.call.ui.LookupDesignationRunnable;
import app.call.ui.PoorConnectionRunnable;
import app.call.ui.ReceiverRegistrar;
import app.call.ui.RejectReplyClickListener;
import app.call.ui.RemoteDialpadKeyListener;
import app.call.ui.RemoteIceCandidatesRemovedRunnable;
import app.call.ui.SetCallingTextRunnable;
import app.call.ui.SetRemoteSdpRunnable;
import app.call.ui.VideoOffHideClickListener;
import app.call.ui.VideoToggleClickListener;
import app.call.util.RtcExecutor;
import app.call.webrtc.CallManager;
import app.call.webrtc.MediaManager;
import app.call.webrtc.PeerConnectionParameters;
import app.call.webrtc.PeerFactoryTask;
import app.call.webrtc.ServerAddress;
import com.elvalio.itelmobiledialer.signalling.SIPProvider;
import app.call.webrtc.SignalingCallbacks;
import app.call.webrtc.TrackEnableTask;
import app.chat.message.util.ChatMessageUtils;
import app.dialer.ui.AppUtils;
import app.dialer.ui.BaseDialerActivity;
import app.dialer.ui.ToneGeneratorPlayer;
import app.permission.PhonePermissionRequester;
import app.util.text.TextHelper;
import h.c0.e.contacts.UserSession;

import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.EglBase;
import org.webrtc.IceCandidate;
import org.webrtc.SessionDescription;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The screen of an app-to-app call over WebRTC (audio, or video when is_video_call is set).
 * DialerService starts it for every such call with the call's number, callid, call_type
 * ("incoming" or the outgoing kind), apprtc.CALLERID (true when this side places the call) and
 * is_paid_call. An outgoing call asks for the phone, microphone (and for video the camera)
 * permissions and then negotiates; an incoming one waits until it is dragged to accept or
 * decline. The SDPs and ICE candidates go to the peer as "sendp2pinfo" commands of the service
 * and come back as "apprtc.ICE_CANDIDATE" broadcasts (INTENT_FROM_WS_VIDEO for WebSocket calls).
 * The call's state is one CallSession, which the parts of this screen read as callSession,
 * session, callState and callInfo.
 */
public class CallFrameGUIActivityAppRTC extends BaseDialerActivity implements SignalingCallbacks {
    /**
     * active and isRunning are set by onCreate and cleared by onDestroy; isCallOngoing follows
     * setCallConnected, EndCallRunnable and onDestroy.
     */
    public static boolean active = false;
    public static boolean isRunning = false;
    public static boolean isCallOngoing = false;
    /**
     * Holds the id of the call of the most recently created screen.
     */
    public static String currentCallId = "";
    /**
     * The single call that becomes a group call once the group is created (GroupCreatedTask).
     */
    public static String pendingCallId = "";

    /**
     * All four fields point at the one CallSession built in onCreate. Assigning a new object to
     * just one of them would split the state the helpers read.
     */
    public CallSession callSession;
    public CallSession session;
    public CallSession callState;
    public CallSession callInfo;

    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Maps a peer id to its connection. peerFor fills it, onPeerConnectionClosed removes entries,
     * and onDestroy closes and clears them all. peerConnections is the same map under another
     * name.
     */
    public final HashMap<String, CallManager> peers = new HashMap<>();
    public final HashMap<String, CallManager> peerConnections = peers;
    /**
     * Filled in onCreate with one entry for the screen's call id.
     */
    public final HashMap<String, CallData> callDataMap = new HashMap<>();
    /**
     * One view holder per caller id. addCallInfoView replaces an earlier row, updateLayout hides
     * the container when the map is empty, and refreshDisplay joins the names.
     */
    public final HashMap<String, CallViewHolder> callHolders = new HashMap<>();
    /**
     * Null until initMediaManager runs; every use in this class checks for null first.
     */
    public MediaManager mediaManager;
    public final DtmfPlayer dtmfPlayer = new DtmfPlayer();
    public final ToneGeneratorPlayer toneGenerator = new ToneGeneratorPlayer();

    public boolean incomingCall;
    /**
     * Set by hangup and by a finish broadcast; onCallDropped and the accept intent check it so
     * that an ended call is neither hung up nor answered again.
     */
    public boolean callEnded;
    public boolean awaitingPermission;
    /**
     * Set when an accepted call starts asking for permissions.
     */
    public boolean permissionPending;
    /**
     * Set when the add-call picker opens; ContactPickedHandler handles the pick.
     */
    public boolean pendingAdd;
    public boolean addingParticipant;
    public boolean errorLogged;
    public boolean videoLocked;
    /**
     * The camera id passed to the last applyCameraSwitch.
     */
    public int pendingCameraId;
    /**
     * Set at creation and on every tap of the video; the idle time of the controls is measured
     * from it.
     */
    public long lastInteractionTime;

    public float initialX, initialY, dragOffsetX, dragOffsetY;
    public float startX, startY, offsetX, offsetY;

    public ImageView avatarView;
    public ImageView contactPhoto;
    public TextView nameView;
    public TextView callStatusView;
    public TextView durationView;
    public LinearLayout callInfoContainer;
    public View controlsContainer;
    public View topControls;
    public View bottomControls;
    public View topBar;
    public View bottomBar;
    public View incomingControls;
    public View acceptButton;
    public View declineButton;
    public View transferButton;
    public View videoButton;
    public View localVideoView;
    public View remoteVideoView;
    public Animation topControlsHideAnimation;
    public Animation bottomControlsHideAnimation;
    public Animation topBarAnimation;
    public Animation bottomBarAnimation;
    /**
     * Runs on its own thread, so its task posts to the UI thread; onDestroy cancels it when it
     * exists.
     */
    public Timer controlsTimer;

    public BroadcastReceiver dialerReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle extras = intent.getExtras();
            if (extras == null) {
                return;
            }
            // Both signalling keys lead to onSignallingMessage; a WebSocket message is handled
            // exactly like a candidate broadcast.
            if (extras.containsKey("apprtc.ICE_CANDIDATE")) {
                onSignallingMessage(extras.getString("apprtc.ICE_CANDIDATE"));
            } else if (extras.containsKey("apprtc.WS_MESSAGE")) {
                onSignallingMessage(extras.getString("apprtc.WS_MESSAGE"));
            } else if (extras.containsKey("send_candidate_callid")) {
                // The call is progressing: what was held back can go to the peer now.
                String[] values = extras.getStringArray("send_candidate_callid");
                // Only index 1 is shown. An array with fewer than two items updates no text but
                // still flushes the held-back signalling.
                if (values != null && values.length > 1) {
                    callStatusView.setText(values[1]);
                }
                sendHeldBackSignalling();
            } else if (extras.containsKey("display_status")) {
                callStatusView.setText(extras.getString("display_status"));
            } else if (extras.containsKey("display_duration")) {
                // The service sends the duration text ready-made, so this screen keeps no clock of
                // its own.
                durationView.setText(extras.getString("display_duration"));
            } else if (extras.containsKey("video_status")) {
                boolean remoteVideoOn = extras.getInt("video_status") != 0;
                // Visible only on a video call whose peer reports video_status 0; on an audio call
                // the overlay stays hidden whatever the status.
                findViewById(R.id.videoOffAtOtherEndLayout).setVisibility(remoteVideoOn || !session.videoCall ? View.GONE : View.VISIBLE);
            } else if (extras.containsKey("call_finish") || extras.containsKey("call_finish_remove_view")) {
                // callEnded is set before the end runnable, so a later onCallDropped does not hang
                // up again.
                callEnded = true;
                new EndActivityRunnable(CallFrameGUIActivityAppRTC.this).run();
            }
        }
    };

    public BroadcastReceiver headsetReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A plugged wired headset or a connected Bluetooth device takes the audio from the
            // speaker.
            boolean headsetOn = "android.intent.action.HEADSET_PLUG".equals(intent.getAction())
                    ? intent.getIntExtra("state", 0) == 1
                    : "android.bluetooth.device.action.ACL_CONNECTED".equals(intent.getAction());
            // Acts only when the speaker is on, so a repeated plug event sends no extra
            // stop_speaker.
            if (headsetOn && session.speakerOn) {
                session.speakerOn = false;
                sendCallCommand("stop_speaker");
            }
        }
    };

    /**
     * Ends the call and closes the screen (permission denied, call finished).
     */
    public static void closeCall(CallFrameGUIActivityAppRTC activity) {
        // Goes through hangup, so the service gets reject before the screen closes.
        activity.hangup();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        active = true;
        isRunning = true;
        Intent intent = getIntent();
        CallSession call = new CallSession();
        call.callId = nonNull(intent.getStringExtra("callid"));
        call.number = nonNull(intent.getStringExtra("number"));
        // Every number field starts as the dialed number; only processedNumber is normalized by
        // AppUtils.
        call.dialedNumber = call.number;
        call.phoneNumber = call.number;
        call.chatId = call.number;
        call.peerId = call.number;
        call.processedNumber = AppUtils.normalizeNumber(call.number);
        call.displayName = call.number;
        call.paidCall = intent.getBooleanExtra("is_paid_call", false);
        call.videoCall = intent.getBooleanExtra("is_video_call", false);
        // Paid calls are never marked video capable; a call is a video call only when
        // is_video_call is true.
        call.videoCapable = !call.paidCall;
        call.videoEnabled = call.videoCall;
        call.cameraOn = call.videoCall;
        // With no apprtc.CALLERID extra, this side counts as the initiator.
        call.initiator = intent.getBooleanExtra("apprtc.CALLERID", true);
        // A missing call_type counts as outgoing; isOutgoing, incoming and outgoing are copies
        // derived from this value.
        call.isIncoming = "incoming".equals(intent.getStringExtra("call_type"));
        call.isOutgoing = !call.isIncoming;
        call.incoming = call.isIncoming;
        call.outgoing = call.isOutgoing;
        call.active = true;
        callSession = session = callState = callInfo = call;
        // Publishes the call to code outside this screen; onDestroy clears it only while it still
        // points at this session.
        CallSession.instance = call;
        CallStateData.current = call;
        incomingCall = call.isIncoming;
        currentCallId = call.callId;
        // One CallData per call, keyed by the call id.
        callDataMap.put(call.callId, new CallData(call.callId, call.number));

        setContentView(R.layout.call_frame_apprtc);
        nameView = (TextView) findViewById(R.id.pip_audio_caller_name);
        callStatusView = (TextView) findViewById(R.id.callStatusText);
        durationView = (TextView) findViewById(R.id.callDurationText);
        avatarView = (ImageView) findViewById(R.id.ivProfilePhoto);
        contactPhoto = avatarView;
        callInfoContainer = (LinearLayout) findViewById(R.id.callInfoContainer);
        controlsContainer = findViewById(R.id.controlsContainer);
        topControls = findViewById(R.id.topControls);
        bottomControls = findViewById(R.id.bottomControls);
        // topBar and bottomBar are the same views as topControls and bottomControls.
        topBar = topControls;
        bottomBar = bottomControls;
        incomingControls = findViewById(R.id.incomingControls);
        acceptButton = findViewById(R.id.acceptButton);
        declineButton = findViewById(R.id.declineButton);
        transferButton = findViewById(R.id.transferButton);
        videoButton = findViewById(R.id.videoButton);
        localVideoView = findViewById(R.id.localVideoView);
        remoteVideoView = findViewById(R.id.remoteVideoView);
        // Every fade lasts 300 ms and keeps its end alpha. The hide animations go from 1 to 0, and
        // the show animations from 0 to 1.
        topControlsHideAnimation = fade(1f, 0f);
        bottomControlsHideAnimation = fade(1f, 0f);
        topBarAnimation = fade(0f, 1f);
        bottomBarAnimation = fade(0f, 1f);

        findViewById(R.id.hangupButton).setOnClickListener(new HangupClickListener(this));
        findViewById(R.id.holdButton).setOnClickListener(new CallActionClickListener(this));
        findViewById(R.id.record_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // the service records the call's audio from now on, or stops (DialerService's dataBundle)
                session.recording = !session.recording;
                Intent intent = new Intent("com.elvalio.itelmobiledialer.dialerguiintent");
                // The key alone selects start or stop: the value is empty, and no callid is sent
                // with it.
                intent.putExtra(session.recording ? "CALL_RECORDING_IMMEDIATE_START_ACTION" : "CALL_RECORDING_IMMEDIATE_STOP_ACTION", "");
                LocalBroadcastManager.getInstance(CallFrameGUIActivityAppRTC.this).sendBroadcast(intent);
                updateControls();
            }
        });
        findViewById(R.id.muteButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips first, so the command and the track state follow the new value.
                session.muted = !session.muted;
                sendCallCommand(session.muted ? "start_mute" : "stop_mute");
                if (mediaManager != null) {
                    // TrackEnableTask gets the enabled state, which is the inverse of muted, and
                    // runs in the background. It is skipped while no media engine exists; the
                    // service still gets the mute command.
                    ChatMessageUtils.runInBackground(new TrackEnableTask(mediaManager, !session.muted));
                }
                updateControls();
            }
        });
        findViewById(R.id.speakerButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                session.speakerOn = !session.speakerOn;
                sendCallCommand(session.speakerOn ? "start_speaker" : "stop_speaker");
                updateControls();
            }
        });
        findViewById(R.id.dialpadButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                View dialpad = findViewById(R.id.dialpadLayout);
                // VISIBLE becomes GONE; any other state becomes VISIBLE.
                dialpad.setVisibility(dialpad.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            }
        });
        // Indexed by key code: index 0 is never read, and keyZero sits at index 11, so the 0 key
        // sends code 11.
        int[] keyIds = {R.id.keyZero, R.id.keyOne, R.id.keyTwo, R.id.keyThree, R.id.keyFour, R.id.keyFive,
                R.id.keySix, R.id.keySeven, R.id.keyEight, R.id.keyNine, R.id.keyStar, R.id.keyZero, R.id.keyHash};
        // Key codes of RemoteDialpadKeyListener: 1 to 9, 10 for *, 11 for 0 and 12 for #.
        for (int digit = 1; digit <= 12; digit++) {
            findViewById(keyIds[digit]).setOnClickListener(new RemoteDialpadKeyListener(this, digit));
        }
        videoButton.setOnClickListener(new VideoToggleClickListener(this));
        findViewById(R.id.audioVideoSwitchButton).setOnClickListener(new CallToggleClickListener(this));
        findViewById(R.id.switchCameraButton).setOnClickListener(new AppRtcCameraSwitchClickListener(this));
        transferButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is set on the shared session before the picker opens;
                // AppRtcTransferPickListener receives the pick.
                callInfo.transferInProgress = true;
                ContactPickerActivity.start(CallFrameGUIActivityAppRTC.this, ContactType.ALL, null, 1, false, true,
                        new AppRtcTransferPickListener(CallFrameGUIActivityAppRTC.this));
            }
        });
        findViewById(R.id.addCallButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pendingAdd = true;
                ContactPickerActivity.start(CallFrameGUIActivityAppRTC.this, ContactType.ALL, null, 1, false, true,
                        new ContactPickedHandler(CallFrameGUIActivityAppRTC.this));
            }
        });
        findViewById(R.id.btn_call_merge).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks the service to merge calls, naming this call's id.
                LocalBroadcastManager.getInstance(CallFrameGUIActivityAppRTC.this).sendBroadcast(
                        TextHelper.createExtraIntent("com.elvalio.itelmobiledialer.dialerguiintent", "callmerge", callInfo.callId));
            }
        });
        findViewById(R.id.add_group_members).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set before the picker opens; GroupCreatePickListener turns the pick into a group
                // call.
                addingParticipant = true;
                ContactPickerActivity.start(CallFrameGUIActivityAppRTC.this, ContactType.ALL, null, 1, false, true,
                        new GroupCreatePickListener(CallFrameGUIActivityAppRTC.this));
            }
        });
        findViewById(R.id.rejectReplyButton).setOnClickListener(new RejectReplyClickListener(this));
        findViewById(R.id.videoOffAtOtherEndLayout).setOnClickListener(new VideoOffHideClickListener(this));
        // Accept and decline use different drag listeners; restoreButtons hides the guides once a
        // drag ends.
        acceptButton.setOnTouchListener(new CallDragTouchListener(this, acceptButton));
        declineButton.setOnTouchListener(new DragTouchListener(this, declineButton));

        // Runs before the early finish below, so onDestroy always has receivers to unregister. An
        // unregistered headset receiver only logs a warning there.
        new ReceiverRegistrar(this).run();
        // a call that ended before its screen opened (refused at once, or cancelled) is not shown
        if (app.call.session.CallManager.instance == null || !app.call.session.CallManager.instance.hasCall(call.callId)) {
            // The return skips all set-up below, so controlsTimer stays null, which onDestroy
            // allows for.
            finish();
            return;
        }
        // The avatar, contact and designation lookups are all queued on Executor, each with this
        // screen.
        Executor.ex(new AvatarLoadRunnable(this));
        Executor.ex(new ContactLoader(this));
        Executor.ex(new LookupDesignationRunnable(this, call.dialedNumber, call.dialedNumber));
        // The name is looked up first; StartupPermissionGrantedAction then asks for the
        // permissions of an outgoing call, or shows the incoming call.
        Executor.ex(new LoadContactNameRunnable(this));

        if (call.isIncoming) {
            // An incoming call shows the accept/decline controls in place of the call controls
            // until acceptCall swaps them.
            incomingControls.setVisibility(View.VISIBLE);
            controlsContainer.setVisibility(View.GONE);
            if (call.videoCall) {
                // Video and audio incoming calls hand their status line to different holder types
                // and text setters.
                CallStatusViews statusViews = new CallStatusViews();
                statusViews.statusText = callStatusView;
                new IncomingVideoTextUpdater(this, statusViews).run();
            } else {
                CallViewHolder holder = new CallViewHolder();
                holder.statusView = callStatusView;
                new IncomingCallTextSetter(this, holder).run();
            }
        } else {
            incomingControls.setVisibility(View.GONE);
            controlsContainer.setVisibility(View.VISIBLE);
            CallInfoHolder holder = new CallInfoHolder();
            holder.statusView = callStatusView;
            new SetCallingTextRunnable(this, holder).run();
        }
        // The initial layout follows is_video_call, before updateControls applies the session
        // flags.
        updateVideoLayout(call.videoCall);
        updateControls();
        lastInteractionTime = System.currentTimeMillis();
        // First check after 1 s, then every second until onDestroy cancels the timer.
        controlsTimer = new Timer();
        controlsTimer.schedule(new ControlsTimerTask(), 1000L, 1000L);
        // Applies a notification action that started this screen, the same way onNewIntent does
        // for an intent that reaches the open screen.
        handleRunningCallIntent(intent);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // An intent that reaches the already open screen acts on the same extras as the one that
        // started it.
        handleRunningCallIntent(intent);
    }

    /**
     * The end-call action of the ongoing call notification opens this screen with
     * app.intent.running_call = dismiss; the incoming call notification's actions with
     * app.intent.incoming_call = accept or dismiss (an answered call is not answered again).
     */
    public final void handleRunningCallIntent(Intent intent) {
        String incomingAction = intent.getStringExtra("app.intent.incoming_call");
        // dismiss in either extra hangs up, whatever state the call is in.
        if ("dismiss".equals(intent.getStringExtra("app.intent.running_call")) || "dismiss".equals(incomingAction)) {
            hangup();
        } else if ("accept".equals(incomingAction) && incomingCall && !callEnded
                && incomingControls.getVisibility() == View.VISIBLE) {
            acceptCall();
        }
    }

    @Override
    public void onDestroy() {
        active = false;
        isRunning = false;
        isCallOngoing = false;
        // Null when onCreate returned early for a call that had already gone.
        if (controlsTimer != null) {
            controlsTimer.cancel();
        }
        handler.removeCallbacksAndMessages(null);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(dialerReceiver);
        try {
            unregisterReceiver(headsetReceiver);
        } catch (IllegalArgumentException e) {
            Log.w("SolteLinClient", "headset receiver was not registered");
        }
        // Closes every connection and then empties the map; onPeerConnectionClosed may also remove
        // entries.
        for (CallManager manager : peers.values()) {
            manager.close();
        }
        peers.clear();
        // Clears the shared instance only when it is still this screen's session, so a newer
        // call's session is kept.
        if (CallSession.instance == session) {
            CallSession.instance = null;
        }
        super.onDestroy();
    }

    // ---------------------------------------------------------------- call control

    /**
     * The incoming call was dragged to accept: the answer waits for the call permissions.
     */
    public final void acceptCall() {
        // Hiding the incoming controls first makes repeated accept intents do nothing; the answer
        // itself waits for CallPhonePermissionListener.
        incomingControls.setVisibility(View.GONE);
        controlsContainer.setVisibility(View.VISIBLE);
        permissionPending = true;
        // The actual answer waits until CallPhonePermissionListener reports the permission result.
        PhonePermissionRequester.getInstance(this).requestPermission(this, new CallPhonePermissionListener(this));
    }

    public final void declineCall() {
        hangup();
    }

    public final void hangup() {
        // The flags are set before the reject goes out and the end runnable runs, so later
        // callbacks see that the call has ended.
        callEnded = true;
        session.active = false;
        sendCallCommand("reject");
        new EndActivityRunnable(this).run();
    }

    /**
     * The hold button: puts the call on hold or takes it off.
     */
    public final void handleCallAction() {
        session.held = !session.held;
        // The flag flips first; the first tap sends start_hold and the next sends stop_hold.
        sendCallCommand(session.held ? "start_hold" : "stop_hold");
        updateControls();
    }

    /**
     * The call's controls come back in place of the permission view that a video call shows while
     * the camera is asked for (CallMicrophonePermissionListener).
     */
    public final void showCallViews() {
        findViewById(R.id.main_view).setVisibility(View.VISIBLE);
        findViewById(R.id.permission_view).setVisibility(View.GONE);
    }

    /**
     * Starts the WebRTC negotiation as caller: an offer for the dialed number.
     */
    public final void startOutgoingCall() {
        showCallViews();
        initMediaManager();
        // Must follow initMediaManager: peerFor returns null while no media engine exists, and
        // then no offer is made.
        final CallManager manager = peerFor(session.dialedNumber);
        if (manager != null) {
            // on the WebRTC thread, after the factory that initMediaManager queued there
            RtcExecutor.execute(() -> manager.prepareConnection(null, true));
        }
    }

    /**
     * Answers the SIP call; the SDP answer follows the caller's offer and goes out at once, since
     * the session is ready from now on.
     */
    public final void answerIncomingCall() {
        showCallViews();
        initMediaManager();
        // Creates the connection for the caller now, so the incoming offer has a connection to
        // land on.
        peerFor(session.dialedNumber);
        Intent intent = new Intent("com.elvalio.itelmobiledialer.dialerguiintent");
        // Tells the service to answer this call id; the held-back SDP answer and candidates follow
        // at once.
        intent.putExtra("acceptcall", session.callId);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        sendHeldBackSignalling();
    }

    /**
     * The camera may be used now: the local video starts if the media engine runs.
     */
    public final void startCallWithPermission() {
        // Makes sure the engine exists; for an audio call there is no capturer, so nothing starts.
        initMediaManager();
        if (mediaManager != null && mediaManager.videoCapturer != null) {
            mediaManager.startVideoCapture(mediaManager.videoCapturer);
        }
    }

    public final void stopVideo() {
        if (mediaManager != null && mediaManager.videoCapturer != null) {
            try {
                // An interrupted stop is only logged; the capturer is kept.
                mediaManager.videoCapturer.stopCapture();
            } catch (InterruptedException e) {
                Log.w("SolteLinClient", "stopping the camera was interrupted");
            }
        }
    }

    /**
     * Creates the media engine once; its factory is built in the background after WebRTC's set-up.
     */
    public final void initMediaManager() {
        // Builds the engine only once; repeat calls from the start, answer, permission and
        // signalling paths return here.
        if (mediaManager != null) {
            return;
        }
        // The last argument passes whether this is a video call; the other positional values are
        // fixed for every call.
        PeerConnectionParameters parameters = new PeerConnectionParameters(true, false, false, false,
                640, 480, 0, 0, "", false, false, 15, "OPUS", false, false, false, false, false, false,
                false, false, false, false, null, session.videoCall);
        // A capturer exists only for video calls, so the camera methods see null on audio calls.
        mediaManager = new MediaManager(getApplicationContext(), EglBase.create(), parameters, null,
                session.videoCall ? AVConferenceCallActivity.createCapturer() : null);
        // Builds the peer connection factory in the background, after the engine exists.
        ChatMessageUtils.runInBackground(new PeerFactoryTask(mediaManager, null));
    }

    /**
     * The connection to peerId, created on first use with this screen as its signalling listener.
     */
    public final CallManager peerFor(String peerId) {
        // Returns the existing connection, or creates one on first use. It returns null while
        // mediaManager is null, so callers create the engine first.
        CallManager manager = peers.get(peerId);
        if (manager == null && mediaManager != null) {
            // Every connection uses the session's call id and a media server address built from
            // the signalling config's switch IP and the user's credentials.
            manager = new CallManager(this, session.callId, peerId, "", null, mediaManager,
                    ServerAddress.of(SIPProvider.getConfig().SWITCH_IP, 3478, UserSession.getUsername(), UserSession.getPassword()));
            // Routes this connection's WebRTC events to this screen's SignalingCallbacks methods.
            manager.signalingListener = this;
            peers.put(peerId, manager);
        }
        return manager;
    }

    /**
     * Sends what was kept back while the call was being set up: the SDPs, then the candidates and
     * candidate removals.
     */
    public final void sendHeldBackSignalling() {
        // The flags are cleared first, so new SDPs and candidates go out directly instead of being
        // queued during the flush.
        session.ready = true;
        session.queueIceCandidates = false;
        // SDPs go out before candidates and removals, so the peer has the description before the
        // candidates that belong to it. Each list is cleared after it is sent.
        for (String sdp : session.pendingSdps) {
            sendSignal(sdp);
        }
        session.pendingSdps.clear();
        for (String candidate : session.pendingCandidates) {
            sendSignal(candidate);
        }
        session.pendingCandidates.clear();
        for (String removal : session.queuedIceMessages) {
            sendSignal(removal);
        }
        session.queuedIceMessages.clear();
    }

    public final void sendSignal(String message) {
        Intent intent = new Intent("com.elvalio.itelmobiledialer.dialerguiintent");
        // Always addressed to the dialed number, whichever peer produced the message.
        intent.putExtra("sendp2pinfo", session.dialedNumber);
        intent.putExtra("callid", session.callId);
        intent.putExtra("p2p_info", message);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    /**
     * A "from_call" command of the service: reject, start/stop_speaker, start/stop_mute,
     * start/stop_hold.
     */
    public final void sendCallCommand(String command) {
        Intent intent = new Intent("com.elvalio.itelmobiledialer.dialerguiintent");
        // No callid is added; the service applies the command to its current call.
        intent.putExtra("from_call", command);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    public final void sendDigit(String number, String digit) {
        Intent intent = new Intent("com.elvalio.itelmobiledialer.dialerguiintent");
        // The digit is sent with the session's call id; the number argument is not included.
        intent.putExtra("send_dtmf", digit);
        intent.putExtra("callid", session.callId);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    /**
     * Tells the peer that the local video is on (1) or off (0).
     */
    public final void sendVideoStatus(String processedNumber, int videoStatus, String number) {
        Intent intent = new Intent("com.elvalio.itelmobiledialer.dialerguiintent");
        // The number goes under callswitchupdate and the call id under callID, with videostatus 1
        // for on or 0 for off.
        intent.putExtra("callswitchupdate", number);
        intent.putExtra("callID", session.callId);
        intent.putExtra("videostatus", videoStatus);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    public final void updateCallInfo(String name, int videoStatus, String number) {
        nameView.setText(name);
        // Shows the name and tells the peer the video state in one step.
        sendVideoStatus(session.processedNumber, videoStatus, number);
    }

    public final void setCallConnected(boolean connected) {
        session.callConnected = connected;
        isCallOngoing = connected;
        // Only a connect changes the status text; a disconnect leaves the last text in place.
        if (connected) {
            callStatusView.setText(R.string.connected);
        }
    }

    /**
     * Before the group call of this call and the picked contact is created, this call is marked
     * to end once the group call starts.
     */
    public final void prepareConference() {
        pendingCallId = callInfo.callId;
    }

    // ---------------------------------------------------------------- signalling

    public final JSONObject createSignallingMessage(String peerId, String type, Object data) throws JSONException {
        // The envelope that onSignallingMessage understands, for example type "candidate", with
        // this call's id, this user's number as from, the peer as to, and the payload as data.
        JSONObject message = new JSONObject();
        message.put("type", type);
        message.put("callId", session.callId);
        message.put("from", UserSession.getUserNumber());
        message.put("to", peerId);
        message.put("data", data);
        return message;
    }

    public final JSONObject sendToPeer(String number, String type, Object data) throws JSONException {
        // Only builds the envelope for the given number; nothing is sent here.
        return createSignallingMessage(number, type, data);
    }

    public final JSONObject buildSdpMessage(String callId, String type, Object data) throws JSONException {
        // Always addresses the dialed number; the callId argument is not used, and the session's
        // call id goes into the envelope.
        return createSignallingMessage(session.dialedNumber, type, data);
    }

    /**
     * A message of the peer: an SDP, a candidate or removed candidates, either in the envelope of
     * createSignallingMessage or bare.
     */
    public final void onSignallingMessage(String json) {
        // A broadcast without the key gives null and is ignored.
        if (json == null) {
            return;
        }
        try {
            JSONObject message = new JSONObject(json);
            String type = message.optString("type");
            Object data = message.opt("data");
            // Takes the data field of an envelope; a bare message is used whole.
            String body = data == null ? json : data.toString();
            // A sender that has no connection yet, or a bare message without from, falls back to
            // the dialed number.
            String peerId = message.optString("from", session.dialedNumber);
            if (!peers.containsKey(peerId)) {
                peerId = session.dialedNumber;
            }
            // Both candidate kinds go to RtcExecutor, parsed from the body.
            if ("candidate".equals(type)) {
                RtcExecutor.execute(new AddIceCandidateRunnable(this, peerId, ChatMessageUtils.parseIceCandidate(body)));
            } else if ("removedCandidates".equals(type) || "remove-candidates".equals(type)) {
                RtcExecutor.execute(new RemoteIceCandidatesRemovedRunnable(this, peerId, ChatMessageUtils.parseIceCandidates(body)));
            } else {
                // A callee gets the offer while ringing; its answer is held back until the call is accepted.
                initMediaManager();
                // The engine and the connection are created first, so an offer that arrives while
                // the phone is ringing has somewhere to go.
                peerFor(peerId);
                RtcExecutor.execute(new SetRemoteSdpRunnable(this, peerId, ChatMessageUtils.parseSessionDescription(body), 0));
            }
        } catch (JSONException e) {
            // Bad JSON is only logged through LogErrorRunnable; the call goes on.
            new LogErrorRunnable(this, "invalid signalling message: " + json).run();
        }
    }

    @Override
    public void onChannelReady(String peerId, String roomUrl, String sessionId) {
        // The channel-ready and call-connected callbacks post the same IceConnectedRunnable to the
        // main thread.
        handler.post(new IceConnectedRunnable(this, 0));
    }

    @Override
    public void onLocalDescription(String peerId, String roomUrl, String sessionId, SessionDescription sdp) {
        // The local SDP goes to LocalSdpRunnable on Executor, not on the UI thread.
        Executor.ex(new LocalSdpRunnable(this, sdp));
    }

    @Override
    public void onIceCandidate(String peerId, String roomUrl, String sessionId, IceCandidate candidate) {
        // Each local candidate is handed to IceCandidateSender on Executor.
        Executor.ex(new IceCandidateSender(this, candidate));
    }

    @Override
    public void onIceCandidatesRemoved(String peerId, String roomUrl, String sessionId, IceCandidate[] candidates) {
        Executor.ex(new IceCandidatesRemovedTask(this, candidates));
    }

    @Override
    public void onDisconnect(String peerId, String roomUrl, String sessionId) {
        // The flag is set on the callback thread, before the UI runnable is posted.
        session.poorConnection = true;
        handler.post(new PoorConnectionRunnable(this));
    }

    @Override
    public void onError(String peerId, String roomUrl, String sessionId, String message) {
        handler.post(new LogErrorRunnable(this, message));
    }

    @Override
    public void onConnectionStarted(String peerId, String roomUrl, String sessionId) {
        Log.i("SolteLinClient", "connection started with " + peerId);
    }

    @Override
    public void onPeerConnectionClosed(String peerId, String roomUrl, String sessionId) {
        // Drops the closed connection, so the next peerFor for that peer builds a new one.
        peers.remove(peerId);
    }

    @Override
    public void onCallConnected(String peerId, String roomUrl, String sessionId) {
        handler.post(new IceConnectedRunnable(this, 0));
    }

    @Override
    public void onCallDisconnected(String peerId, String roomUrl, String sessionId) {
        // Handled like onDisconnect: the call is marked as having a poor connection and stays up.
        session.poorConnection = true;
        handler.post(new PoorConnectionRunnable(this));
    }

    /**
     * The connection stayed down for the whole reconnect timeout: the call ends.
     */
    @Override
    public void onCallDropped(String peerId, String roomUrl, String sessionId) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Skips the hangup when the call already ended by another path.
                if (!callEnded) {
                    hangup();
                }
            }
        });
    }

    // ---------------------------------------------------------------- views

    public final void addCallInfoView(String callerId, CallInfoHolder holder) {
        // put returns the replaced holder, whose row is removed, so each caller keeps a single
        // row.
        CallViewHolder old = callHolders.put(callerId, holder);
        if (old instanceof CallInfoHolder) {
            callInfoContainer.removeView(((CallInfoHolder) old).view);
        }
        callInfoContainer.addView(holder.view);
    }

    /**
     * Removes the info row of the dialed number, which a contact being added replaces.
     */
    public final void clearCallHolder() {
        // Only a CallInfoHolder has a row to remove; the container is then hidden if no holders
        // remain.
        CallViewHolder holder = callHolders.remove(session.dialedNumber);
        if (holder instanceof CallInfoHolder) {
            callInfoContainer.removeView(((CallInfoHolder) holder).view);
        }
        updateLayout();
    }

    public final void updateLayout() {
        // The container is visible only while at least one holder exists.
        callInfoContainer.setVisibility(callHolders.isEmpty() ? View.GONE : View.VISIBLE);
    }

    public final void refreshDisplay() {
        // Joins the names of the info rows with ", ", for example A and B give "A, B", in the
        // map's iteration order. With no rows, the name stays as it was.
        StringBuilder names = new StringBuilder();
        for (CallViewHolder holder : callHolders.values()) {
            if (holder instanceof CallInfoHolder) {
                if (names.length() > 0) {
                    names.append(", ");
                }
                names.append(((CallInfoHolder) holder).name);
            }
        }
        if (names.length() > 0) {
            nameView.setText(names.toString());
        }
    }

    public final void showCallInfoError() {
        Log.e("SolteLinClient", "no call info for " + session.dialedNumber);
    }

    /**
     * Puts the accept and decline buttons back after a drag, and hides the drag guides.
     */
    public final void restoreButtons() {
        // Hides the drag guides for both buttons.
        findViewById(R.id.accept_button_guide).setVisibility(View.GONE);
        findViewById(R.id.decline_button_guide).setVisibility(View.GONE);
    }

    public final void showAudioView(boolean show) {
        findViewById(R.id.audioView).setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public final void setLocalVideoVisible(boolean visible) {
        localVideoView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * hidden true hides the local preview and mutes the local video.
     */
    public final void setVideoPreview(boolean hidden) {
        // Hides or shows the view and also flips the engine's flag and the video track, when they
        // exist.
        setLocalVideoVisible(!hidden);
        if (mediaManager != null) {
            mediaManager.videoEnabled = !hidden;
            if (mediaManager.videoTrack != null) {
                mediaManager.videoTrack.setEnabled(!hidden);
            }
        }
    }

    /**
     * fullScreen true shows the local video over the whole screen; false as the small preview.
     */
    public final void setLocalView(boolean fullScreen) {
        if (fullScreen) {
            // -1 by -1 is MATCH_PARENT in both directions; LocalViewLayoutRunnable sets the small
            // layout.
            localVideoView.setLayoutParams(new android.widget.RelativeLayout.LayoutParams(-1, -1));
        } else {
            new LocalViewLayoutRunnable(this).run();
        }
    }

    public final void updateVideoLayout(boolean videoEnabled) {
        // Remote video follows the argument; local video also needs cameraOn; the audio view shows
        // only without video.
        remoteVideoView.setVisibility(videoEnabled ? View.VISIBLE : View.GONE);
        localVideoView.setVisibility(videoEnabled && session.cameraOn ? View.VISIBLE : View.GONE);
        showAudioView(!videoEnabled);
    }

    public final void updateControls() {
        ((ImageView) videoButton).setImageResource(session.cameraOn ? R.drawable.ic_video_call : R.drawable.ic_video_call_off);
        findViewById(R.id.muteButton).setSelected(session.muted);
        findViewById(R.id.speakerButton).setSelected(session.speakerOn);
        findViewById(R.id.holdButton).setSelected(session.held);
        findViewById(R.id.record_button).setSelected(session.recording);
        // Video views show if either video is enabled or the camera is on.
        updateVideoLayout(session.videoEnabled || session.cameraOn);
    }

    /**
     * The camera in use after a switch: the front camera's preview is mirrored.
     */
    public final void applyCameraSwitch(int cameraId) {
        pendingCameraId = cameraId;
        // Negates the horizontal scale on every switch (1 becomes -1, then 1 again), whatever
        // camera id is passed.
        localVideoView.setScaleX(localVideoView.getScaleX() * -1f);
    }

    /**
     * A tap on the video shows the hidden controls again.
     */
    public final void onVideoFrameTapped() {
        lastInteractionTime = System.currentTimeMillis();
        // Resets the idle clock before showing the controls again.
        new AnimationTask(this).run();
    }

    public final Animation fade(float from, float to) {
        Animation animation = new AlphaAnimation(from, to);
        // A 300 ms fade that keeps its final alpha after it ends.
        animation.setDuration(300L);
        animation.setFillAfter(true);
        return animation;
    }

    /**
     * Turns a missing extra into "".
     */
    public static String nonNull(String value) {
        return value == null ? "" : value;
    }

    // ---------------------------------------------------------------- nested types

    /**
     * The data kept for each call of this screen.
     */
    public static final class CallData {
        public final String callId;
        public final String number;

        public CallData(String callId, String number) {
            this.callId = callId;
            this.number = number;
        }
    }

    /**
     * The status line of one call.
     */
    public static class CallViewHolder {
        public TextView statusView;
    }

    /**
     * The status line of the incoming video call.
     */
    public static class CallStatusViews {
        public TextView statusText;
    }

    /**
     * One call's row in callInfoContainer: name, status and number (shown as email).
     */
    public class CallInfoHolder extends CallViewHolder {
        /**
         * The row's root view; addCallInfoView and clearCallHolder add and remove it from
         * callInfoContainer.
         */
        public View view;
        public TextView nameView;
        public TextView emailView;
        public String number;
        public String name;
        public String emailText;
    }

    /**
     * Shows the controls that idling hid.
     */
    public static final class AnimationTask implements Runnable {
        public final CallFrameGUIActivityAppRTC owner;

        public AnimationTask(CallFrameGUIActivityAppRTC owner) {
            this.owner = owner;
        }

        @Override
        public void run() {
            // AnimationStarter gets this task and runs on the UI thread, where views may be
            // changed.
            owner.runOnUiThread(new AnimationStarter(this));
        }
    }

    /**
     * Checks every second whether the controls of a connected video call have been idle for 3
     * seconds; ControlsAnimationTask then hides them.
     */
    public final class ControlsTimerTask extends TimerTask {
        /**
         * Gives ControlsAnimationTask, which receives this task, access to the screen.
         */
        public final CallFrameGUIActivityAppRTC this$0 = CallFrameGUIActivityAppRTC.this;

        @Override
        public void run() {
            // Timer tasks run off the UI thread, so the check is posted to it; 3000 ms is the idle
            // limit.
            runOnUiThread(new ControlsAnimationTask(this, 3000L));
        }
    }

    /**
     * Closes the screen once the call is over.
     */
    public final class EndCallRunnable implements Runnable {
        @Override
        public void run() {
            // Marks the shared session as ended before finishing, and skips finish() when the
            // screen is already finishing.
            session.active = false;
            session.isEnded = true;
            isCallOngoing = false;
            if (!isFinishing()) {
                finish();
            }
        }
    }
}
