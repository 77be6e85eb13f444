/*
 * Runs a group conference as a mesh of one-to-one connections. onCreate builds the two fixed
 * tiles, registers the receivers and asks for permissions; initCall then starts media and
 * signalling and offers a connection to each other member. WebSocket messages reach onMessage and
 * are handed to the UI thread as runnables, while each CallManager's callbacks send its SDPs and
 * candidates out through sendToPeer and sendConferenceMessage. The callManagers and remoteSinks
 * maps, keyed by member number, and mainParticipantId tie each member's connection to its tile;
 * onDestroy releases the renderers before the EGL context they share.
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.appDatabase.Executor;
import com.elvalio.itelmobiledialer.chat.chatWindow.group.Group;
import com.elvalio.itelmobiledialer.contact.list.ContactType;
import com.elvalio.itelmobiledialer.contact.picker.ContactPickerActivity;
import com.elvalio.itelmobiledialer.service.DialerService;
import com.elvalio.itelmobiledialer.signalling.SIPProvider;
import com.elvalio.itelmobiledialer.websocket.WebSocketSignallingManager;

import app.call.ui.ButtonHideAnimRunnable;
import app.call.ui.ButtonsHideRunnable;
import app.call.ui.AvConferenceCameraSwitchClickListener;
import app.call.ui.ConferenceGroupLoader;
import app.call.ui.CreateGroupCallMessageRunnable;
import app.call.ui.CreateGroupRunnable;
import app.call.ui.EnableFlagRunnable;
import app.call.ui.EndCallRunnable;
import app.call.ui.ExecutorClickListener;
import app.call.ui.GroupImageLoader;
import app.call.ui.GroupMemberPickHandler;
import app.call.ui.LayoutUpdateRunnable;
import app.call.ui.MakeCallRunnable;
import app.call.ui.MuteIconUpdater;
import app.call.ui.OfferProcessor;
import app.call.ui.ParticipantViewUpdater;
import app.call.ui.ProcessAnswerRunnable;
import app.call.ui.ReportErrorRunnable;
import app.call.ui.ResetFlagRunnable;
import app.call.ui.SendJsonRunnable;
import app.call.ui.ShowButtonsRunnable;
import app.call.ui.SignallingSender;
import app.call.ui.SpeakerClickListener;
import app.call.ui.MuteClickListener;
import app.call.ui.ToggleVideoClickListener;
import app.call.ui.UpdateTimerRunnable;
import app.call.ui.VideoRenderRefresher;
import app.call.ui.VideoSwapClickListener;
import app.call.webrtc.CallManager;
import app.call.webrtc.MediaManager;
import app.call.webrtc.PeerConnectionParameters;
import app.call.webrtc.PeerFactoryTask;
import app.call.webrtc.ProxyVideoSink;
import app.call.webrtc.ServerAddress;
import app.call.webrtc.SignalingCallbacks;
import app.chat.message.util.ChatMessageUtils;
import app.dialer.ui.BaseDialerActivity;
import app.dialer.ui.TagLogger;
import app.permission.CameraPermissionRequester;
import app.call.ui.AvConferencePermissionListener;
import h.c0.e.contacts.UserSession;

import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.Camera1Enumerator;
import org.webrtc.EglBase;
import org.webrtc.IceCandidate;
import org.webrtc.SessionDescription;
import org.webrtc.SurfaceViewRenderer;
import org.webrtc.VideoCapturer;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The audio/video call of a group (job: group call from a group chat). DialerService starts it
 * when the WebSocket IM is ready, with roomid (the group id), isoutgoingcall, video_status,
 * login_number and single_call_callid. After the camera and microphone permissions the screen
 * joins the group's conference on the WebSocket server and keeps one WebRTC connection
 * (CallManager) to each other member: it offers to every member when it joins, and answers the
 * offers of members who join later. Its WebSocket messages (JSON, with uid, imei and the numeric
 * gid):
 * <ul>
 * <li>type 200: join the conference (video 1 or 0); type 206: leave it;</li>
 * <li>type 250 with gid and "to": an SDP ("offer"/"answer") or "candidate" for that member in
 * "data"; the server relays it with "uid" naming the sender;</li>
 * <li>type 209: the sender's video, mic and hold state (-1 = unchanged); type 205 from the
 * server ends the conference.</li>
 * </ul>
 */
public class AVConferenceCallActivity extends BaseDialerActivity implements SignalingCallbacks,
        WebSocketSignallingManager.SignallingListener {
    /**
     * One flag for the whole process, not per instance: onCreate sets it and onDestroy clears it.
     */
    public static boolean active = false;

    public final TagLogger logger = new TagLogger("RTCVideoCall");
    public final TagLogger log = logger;
    /**
     * Main-looper handler; the show and hide runnables for the controls are posted here, and
     * onDestroy drops everything still queued on it.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Empty until onCreate reads roomid. sendConferenceMessage parses it as a long, and onMessage
     * compares it with each message's gid as text.
     */
    public String groupId = "";
    public String conferenceId = "";
    public String singleCallId = "";
    public boolean outgoing;
    public Group group;

    /** One connection per other member, by number; the names are the one map. */
    public final HashMap<String, CallManager> callManagers = new HashMap<>();
    /**
     * These names all hold the same callManagers instance, so a put or remove through any one of
     * them shows through all of them.
     */
    public final HashMap<String, CallManager> connections = callManagers;
    public final HashMap<String, CallManager> peerConnections = callManagers;
    public final HashMap<String, CallManager> remoteCalls = callManagers;
    public final HashMap<String, CallManager> participants = callManagers;
    /** The video sink of each member's tile, by number. */
    public final HashMap<String, ProxyVideoSink> remoteSinks = new HashMap<>();

    /**
     * Null until initCall creates it, which is why setToggleState, applyVideoState and onDestroy
     * check it first.
     */
    public MediaManager mediaManager;
    public MediaManager mediaConfig;
    public ServerAddress turnConfig;
    public ServerAddress mediaOptions;
    /**
     * One EGL context for every renderer: the local view, the main view and each thumbnail init
     * against it, so it must exist before createRemoteSink adds a tile, and it is released last in
     * onDestroy.
     */
    public EglBase eglBase;
    public WebSocketSignallingManager signallingManager;
    public WebSocketSignallingManager webSocketSignallingManager;

    public boolean videoEnabled;
    /**
     * The raw video_status from the intent (1 means video), sent unchanged in the type 200 join;
     * videoEnabled is its boolean form and is the one that applyVideoState changes.
     */
    public int videoState;
    public boolean muted;
    public boolean speakerOn;
    public boolean toggleState;
    public boolean toggledOn;
    /**
     * Starts true, so initRenderers mirrors the local preview by default.
     */
    public boolean localVideoMirrored = true;
    public boolean buttonsHidden;
    public boolean inProgress;
    public boolean callingState;
    public boolean errorReported;
    public boolean callEnded;
    public long callStartMillis;
    public float buttonsTranslationY = 400f;

    public View buttonsLayout;
    public View sideView;
    public LinearLayout callListViews;
    public LinearLayout participantsLayout;
    public LinearLayout participantContainer;
    public TextView timerView;
    public TextView statusView;
    public ParticipantTile primaryHolder;
    public ParticipantTile primaryTile;
    public ParticipantTile primaryParticipant;
    public ParticipantTile remoteParticipant;
    public ParticipantTile mainTile;
    public ParticipantTile localHolder;
    public ParticipantTile secondaryTile;
    public ParticipantTile secondaryParticipant;
    public ParticipantTile localParticipant;
    public SurfaceViewRenderer localRenderer;
    public SurfaceViewRenderer remoteRenderer;
    /**
     * Stay empty until the first remote sink is made; createRemoteSink reads an empty
     * mainParticipantId as "the main tile is free".
     */
    public String selectedPeerId = "";
    public String mainParticipantId = "";
    public ProxyVideoSink currentVideoSink;
    public ProxyVideoSink mainVideoSink;
    /**
     * MediaManager is given this proxy rather than the renderer, and initRenderers points it at
     * the local renderer.
     */
    public final ProxyVideoSink localSink = new ProxyVideoSink();
    public Timer durationTimer;
    public AVConferenceCallActivity$GroupUpdateReceiver groupUpdateReceiver;
    /**
     * Only an intent with an exit extra ends the call; other intents on this action are ignored.
     */
    public final BroadcastReceiver exitReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.hasExtra("exit")) {
                endCall(null);
            }
        }
    };

    /**
     * Each runnable is built once, so removeCallbacks can find the same object; setControlsVisible
     * and scheduleHideButtons cancel a pending hide only because hideButtonsRunnable is always
     * this one instance.
     */
    public final Runnable hideStartRunnable = new EnableFlagRunnable(this);
    public final Runnable hideEndRunnable = new ButtonsHideRunnable(this);
    public final Runnable hideButtonsRunnable = new ButtonHideAnimRunnable(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        active = true;
        Intent intent = getIntent();
        // Missing strings become empty, so later equals and isEmpty checks never see null;
        // outgoing defaults to true and video_status to 1 (video) when absent.
        groupId = nonNull(intent.getStringExtra("roomid"));
        conferenceId = groupId;
        outgoing = intent.getBooleanExtra("isoutgoingcall", true);
        videoState = intent.getIntExtra("video_status", 1);
        videoEnabled = videoState == 1;
        singleCallId = nonNull(intent.getStringExtra("single_call_callid"));

        setContentView(R.layout.activity_av_conference_call);
        buttonsLayout = findViewById(R.id.controlsContainer);
        sideView = findViewById(R.id.sideView);
        callListViews = (LinearLayout) findViewById(R.id.callListViews);
        participantsLayout = callListViews;
        participantContainer = callListViews;
        timerView = (TextView) findViewById(R.id.callDurationText);
        statusView = (TextView) findViewById(R.id.callStatusText);
        // Several names are bound to just two tiles: primaryHolder is the main remote tile and
        // localHolder is the own preview.
        primaryHolder = new ParticipantTile((FrameLayout) findViewById(R.id.primaryVideoContainer));
        primaryTile = primaryParticipant = remoteParticipant = mainTile = primaryHolder;
        localHolder = new ParticipantTile((FrameLayout) findViewById(R.id.localVideoContainer));
        secondaryTile = secondaryParticipant = localParticipant = localHolder;
        // Each tile carries its member's number as tag; the main tile starts with an empty tag
        // until createRemoteSink gives it the first member.
        localHolder.container.setTag(UserSession.getUserId());
        primaryHolder.container.setTag("");
        statusView.setText(outgoing ? R.string.calling : R.string.incoming_call);

        findViewById(R.id.hangupButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                endCall(v);
            }
        });
        findViewById(R.id.muteButton).setOnClickListener(new MuteClickListener(this));
        findViewById(R.id.speakerButton).setOnClickListener(new SpeakerClickListener(this));
        findViewById(R.id.videoButton).setOnClickListener(new ToggleVideoClickListener(this));
        findViewById(R.id.switchCameraButton).setOnClickListener(new AvConferenceCameraSwitchClickListener(this));
        findViewById(R.id.add_group_members).setOnClickListener(new ExecutorClickListener(this));
        // Tapping the main video flips the controls: hidden ones are shown, shown ones are hidden.
        primaryHolder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setControlsVisible(buttonsHidden);
            }
        });

        // Both receivers are on LocalBroadcastManager, so only broadcasts sent inside this app
        // reach them, and onDestroy unregisters both.
        groupUpdateReceiver = new AVConferenceCallActivity$GroupUpdateReceiver(this);
        LocalBroadcastManager.getInstance(this).registerReceiver(groupUpdateReceiver,
                new IntentFilter("com.elvalio.itelmobiledialer.messageintent"));
        // The service ends the conference when the user leaves the group or takes a phone call.
        LocalBroadcastManager.getInstance(this).registerReceiver(exitReceiver,
                new IntentFilter("com.elvalio.dialer.broadcastfromdialer.video.conference"));
        // The group is loaded off the main thread; initCall later reads
        // group.allOtherMembersNumberButMe, so group must be set by then.
        Executor.ex(new ConferenceGroupLoader(this));
        Executor.ex(new GroupImageLoader(this, groupId, primaryHolder.avatar));

        // Media, signalling and the offers start only after this request, in initCall.
        CameraPermissionRequester.getInstance(this).requestPermission(this, new AvConferencePermissionListener(this));
    }

    @Override
    public void onDestroy() {
        // Teardown order: queued UI callbacks and the timer stop first, then the receivers and the
        // signalling listener go, so nothing new arrives; next every connection closes, then
        // media, each renderer and last the shared EGL context.
        active = false;
        handler.removeCallbacksAndMessages(null);
        if (durationTimer != null) {
            durationTimer.cancel();
        }
        LocalBroadcastManager.getInstance(this).unregisterReceiver(groupUpdateReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(exitReceiver);
        if (signallingManager != null) {
            // The listeners collection is also used by the signalling manager, so it is changed
            // under its own lock, as in initCall.
            synchronized (signallingManager.listeners) {
                signallingManager.listeners.remove(this);
            }
        }
        for (CallManager manager : callManagers.values()) {
            manager.close();
        }
        callManagers.clear();
        if (mediaManager != null) {
            mediaManager.releaseMedia();
        }
        for (int i = 0; i < callListViews.getChildCount(); i++) {
            // Thumbnails are found by the id 20202 that ParticipantTile gives its video view; the
            // local and main renderers are released separately below.
            View tileVideo = callListViews.getChildAt(i).findViewById(20202);
            if (tileVideo instanceof SurfaceViewRenderer) {
                ((SurfaceViewRenderer) tileVideo).release();
            }
        }
        // initRenderers sets both renderers together, so one null check covers both.
        if (localRenderer != null) {
            localRenderer.release();
            remoteRenderer.release();
        }
        if (eglBase != null) {
            eglBase.release();
        }
        super.onDestroy();
    }

    // ---------------------------------------------------------------- call

    /**
     * The permissions are granted: the media engine starts, the screen joins the conference on
     * the WebSocket server and offers a connection to every other member.
     */
    public final void initCall() {
        // The service's shared manager is used; if it is null this screen gets no messages, though
        // outgoing ones are still handed to SignallingSender.
        signallingManager = DialerService.webSocketManager;
        webSocketSignallingManager = signallingManager;
        if (signallingManager != null) {
            synchronized (signallingManager.listeners) {
                signallingManager.listeners.add(this);
            }
        }
        // The relay server address: the switch IP on port 3478, with the account's username and
        // password.
        turnConfig = ServerAddress.of(SIPProvider.getConfig().SWITCH_IP, 3478, UserSession.getUsername(), UserSession.getPassword());
        mediaOptions = turnConfig;
        // Must come before MediaManager, which is given the eglBase that initRenderers creates.
        initRenderers();
        // Of all these arguments only the last, videoEnabled, depends on this call.
        PeerConnectionParameters parameters = new PeerConnectionParameters(true, false, false, false,
                640, 480, 0, 0, "", false, false, 15, "OPUS", false, false, false, false, false, false,
                false, false, false, false, null, videoEnabled);
        // An audio-only conference gets no capturer, and so does a device without a camera.
        VideoCapturer capturer = videoEnabled ? createCapturer() : null;
        mediaManager = new MediaManager(getApplicationContext(), eglBase, parameters, localSink, capturer);
        // The peer connection factory is built on a background thread, not the UI thread.
        ChatMessageUtils.runInBackground(new PeerFactoryTask(mediaManager, null));
        mediaConfig = mediaManager;
        setCallingState(true);
        // The join (type 200) goes out before any of the offers below are made.
        sendConferenceMessage(200, null);
        // Only the caller posts the group's call message; a member who answers joins without one.
        if (outgoing) {
            Executor.ex(new CreateGroupCallMessageRunnable(this, groupId));
        }
        // Runs off the main thread, then goes back to the UI thread once per other member, so each
        // offer is made there; a null member list means no offers at all.
        Executor.ex(new Runnable() {
            @Override
            public void run() {
                new CreateGroupRunnable(AVConferenceCallActivity.this).run();
                if (group.allOtherMembersNumberButMe != null) {
                    for (String number : group.allOtherMembersNumberButMe) {
                        runOnUiThread(new MakeCallRunnable(AVConferenceCallActivity.this, number));
                    }
                }
            }
        });
        // The duration counts from here, not from the first connection; the first tick comes after
        // 1 s, then one each second.
        callStartMillis = System.currentTimeMillis();
        durationTimer = new Timer();
        durationTimer.schedule(new CallDurationTask(this), 1000L, 1000L);
        // The controls hide on their own 5 s after the call starts unless a tap shows them again.
        scheduleHideButtons(5000);
    }

    /**
     * Prefers the first front-facing camera, otherwise the first device of any kind; returns null
     * when the device lists no cameras.
     */
    public static VideoCapturer createCapturer() {
        Camera1Enumerator enumerator = new Camera1Enumerator(false);
        for (String name : enumerator.getDeviceNames()) {
            if (enumerator.isFrontFacing(name)) {
                return enumerator.createCapturer(name, null);
            }
        }
        String[] names = enumerator.getDeviceNames();
        return names.length > 0 ? enumerator.createCapturer(names[0], null) : null;
    }

    /**
     * Leaves the conference and closes the screen.
     */
    public final void endCall(Object source) {
        // The flag makes the leave message (type 206) go out once, however many times the hangup
        // button or the exit broadcast call this.
        if (callEnded) {
            return;
        }
        callEnded = true;
        sendConferenceMessage(206, null);
        if (!isFinishing()) {
            finish();
        }
    }

    /**
     * The status text shows only while calling; createRemoteSink ends that state once any remote
     * member's sink exists.
     */
    public final void setCallingState(boolean calling) {
        callingState = calling;
        statusView.setVisibility(calling ? View.VISIBLE : View.GONE);
    }

    /**
     * One of this conference's messages; extra holds the fields of its type.
     */
    public final void sendConferenceMessage(int type, JSONObject extra) {
        try {
            // A given extra object is filled in place, so after the call the caller's JSON also
            // holds type, uid, imei and gid.
            JSONObject message = extra == null ? new JSONObject() : extra;
            message.put("type", type);
            message.put("uid", UserSession.getUserId());
            message.put("imei", WebSocketSignallingManager.imei);
            // gid goes out as a number: roomid "42" is sent as 42. A non-numeric room id throws
            // NumberFormatException, which is caught below, and then nothing is sent.
            message.put("gid", Long.parseLong(groupId));
            // Only the join carries the video flag.
            if (type == 200) {
                message.put("video", videoState);
            }
            // The send itself runs on the executor, so this method can be called from the UI
            // thread.
            Executor.ex(new SignallingSender(this, message));
        } catch (JSONException | NumberFormatException e) {
            new ReportErrorRunnable(this, "conference message not sent: " + e).run();
        }
    }

    /**
     * An SDP or candidate for one member, relayed by the server (type 250).
     */
    public final void sendToPeer(String number, JSONObject data) {
        // Builds {to, data}; sendConferenceMessage then adds type 250 and the sender fields.
        try {
            JSONObject message = new JSONObject();
            message.put("to", number);
            message.put("data", data);
            sendConferenceMessage(250, message);
        } catch (JSONException e) {
            new ReportErrorRunnable(this, "signalling not sent: " + e).run();
        }
    }

    /**
     * A group command of the service, e.g. addgroupmember with {group, number}.
     */
    public final void sendGroupCommand(String command, String groupId, String number) {
        // The command name is the extra's key and a two-element array is its value, e.g.
        // addgroupmember for group 42 and number 100 carries {"42", "100"}.
        Intent intent = new Intent("com.elvalio.itelmobiledialer.dialerguiintent");
        intent.putExtra(command, new String[]{groupId, number});
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    /**
     * The add-members button, once the group is known to have room: picks contacts to add.
     */
    public final void handleAddMember(View view) {
        // The picker allows up to the configured maximum of conference participants, and the
        // picked contacts go to GroupMemberPickHandler.
        ContactPickerActivity.start(this, ContactType.APP, null, SIPProvider.getConfig().maxConferenceCallParticipants,
                false, false, new GroupMemberPickHandler(this));
    }

    public final void handleSpeaker(View view) {
        // Each tap flips the speaker, and the button's selected state mirrors it.
        speakerOn = !speakerOn;
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        audioManager.setSpeakerphoneOn(speakerOn);
        findViewById(R.id.speakerButton).setSelected(speakerOn);
    }

    /**
     * The mute button: the microphone is on or off, and the others are told (type 209).
     */
    public final void setToggleState(boolean mute) {
        toggleState = mute;
        muted = mute;
        // Muting disables the local audio track instead of removing it, so unmuting just enables
        // it again.
        if (mediaManager != null && mediaManager.audioTrack != null) {
            mediaManager.audioTrack.setEnabled(!mute);
        }
        findViewById(R.id.muteButton).setSelected(mute);
        // Video is sent as -1 so the others leave this member's video state alone; mute=true sends
        // video -1, mic 0, hold -1.
        sendMediaState(-1, mute ? 0 : 1);
    }

    public final void setToggled(boolean on, boolean notify) {
        // Stores the flag, then shows the controls when on and hides them when off.
        toggledOn = on;
        setControlsVisible(on);
    }

    public final void applyVideoState(boolean enabled) {
        // Changes only the local side: the video track is enabled or disabled and the own tile
        // swaps its video for the picture.
        videoEnabled = enabled;
        if (mediaManager != null) {
            mediaManager.videoEnabled = enabled;
            if (mediaManager.videoTrack != null) {
                mediaManager.videoTrack.setEnabled(enabled);
            }
        }
        localHolder.videoView.setVisibility(enabled ? View.VISIBLE : View.GONE);
        localHolder.avatar.setVisibility(enabled ? View.GONE : View.VISIBLE);
    }

    public final void sendMediaState(int video, int mic) {
        try {
            JSONObject message = new JSONObject();
            message.put("video", video);
            message.put("mic", mic);
            message.put("hold", -1);
            sendConferenceMessage(209, message);
        } catch (JSONException e) {
            new ReportErrorRunnable(this, "media state not sent: " + e).run();
        }
    }

    // ---------------------------------------------------------------- views

    public final void initRenderers() {
        // Created once and reused if initRenderers runs again.
        if (eglBase == null) {
            eglBase = EglBase.create();
        }
        localRenderer = localHolder.videoView;
        remoteRenderer = primaryHolder.videoView;
        localRenderer.init(eglBase.getEglBaseContext(), null);
        remoteRenderer.init(eglBase.getEglBaseContext(), null);
        localSink.setTarget(localRenderer);
        // Applies the stored mirror flag to the freshly set-up local view.
        updateLocalMirror(localVideoMirrored);
    }

    public final void updateLocalMirror(boolean mirrored) {
        localVideoMirrored = mirrored;
        localHolder.videoView.setMirror(mirrored);
    }

    /**
     * The sink that a member's connection draws into: the main tile for the first member, a
     * thumbnail for each further one.
     */
    public final ProxyVideoSink createRemoteSink(String number) {
        // A known number gets its existing sink back, so a second call for the same member adds no
        // tile and moves no video.
        ProxyVideoSink sink = remoteSinks.get(number);
        if (sink != null) {
            return sink;
        }
        sink = new ProxyVideoSink();
        remoteSinks.put(number, sink);
        // The first member seen takes the main tile. For members 100 then 200, 100 draws in the
        // main view and 200 gets a new 96×128 dp thumbnail in callListViews.
        if (mainParticipantId.isEmpty()) {
            mainParticipantId = number;
            selectedPeerId = number;
            mainVideoSink = sink;
            currentVideoSink = sink;
            primaryHolder.container.setTag(number);
            sink.setTarget(primaryHolder.videoView);
        } else {
            ParticipantTile tile = new ParticipantTile(new FrameLayout(this));
            tile.container.setTag(number);
            // A tap on a thumbnail goes to VideoSwapClickListener, with the member's number in the
            // container's tag.
            tile.container.setOnClickListener(new VideoSwapClickListener(this));
            // Thumbnails init against eglBase, so initRenderers must have run before any member
            // after the first arrives.
            tile.videoView.init(eglBase.getEglBaseContext(), null);
            callListViews.addView(tile.container, new LinearLayout.LayoutParams(dp(96), dp(128)));
            sink.setTarget(tile.videoView);
        }
        // Any remote member's sink ends the calling state and hides the status text.
        setCallingState(false);
        return sink;
    }

    /**
     * Like findVideoSink, a lookup here also creates the sink and its tile when the member has
     * none.
     */
    public final ProxyVideoSink findRemoteSink(String number) {
        return createRemoteSink(number);
    }

    public final ProxyVideoSink findVideoSink(String number) {
        return createRemoteSink(number);
    }

    public final void updateMainVideo(boolean visible) {
        primaryHolder.videoView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public final void refreshParticipantViews() {
        // The side panel shows only while at least one thumbnail exists.
        sideView.setVisibility(callListViews.getChildCount() > 0 ? View.VISIBLE : View.GONE);
    }

    public final void refreshLayout() {
        refreshParticipantViews();
    }

    public final void setControlsVisible(boolean visible) {
        // A pending hide is cancelled first, so a hide scheduled earlier cannot undo this show.
        handler.removeCallbacks(hideButtonsRunnable);
        if (visible) {
            handler.post(new ShowButtonsRunnable(this));
        } else {
            handler.post(hideButtonsRunnable);
        }
    }

    public final void scheduleHideButtons(int delayMs) {
        // Re-arms the single hide timer: a new call replaces any pending hide instead of adding a
        // second one.
        handler.removeCallbacks(hideButtonsRunnable);
        handler.postDelayed(hideButtonsRunnable, delayMs);
    }

    public final int dp(int value) {
        // Rounds to the nearest pixel, e.g. 64 dp at density 1.5 gives 96 + 0.5 = 96.5, cut to 96.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    public static String nonNull(String value) {
        return value == null ? "" : value;
    }

    // ---------------------------------------------------------------- WebSocket

    @Override
    public void onMessage(JSONObject message) {
        try {
            // Messages without a type or for another group are dropped; gid is compared as text,
            // so a numeric gid 42 matches groupId "42".
            if (!message.has("type") || !groupId.equals(message.optString("gid"))) {
                return;
            }
            int type = message.getInt("type");
            // The sender's number, or empty if the message has no uid.
            String from = message.optString("uid");
            if (type == 250 && message.has("data")) {
                JSONObject data = message.getJSONObject("data");
                String kind = data.optString("type");
                // Offers come from members who joined after this one; answers reply to the offers
                // this screen made in initCall.
                if ("offer".equals(kind)) {
                    runOnUiThread(new OfferProcessor(this, from, data));
                } else if ("answer".equals(kind)) {
                    runOnUiThread(new ProcessAnswerRunnable(this, from, data));
                } else if ("candidate".equals(kind)) {
                    // The candidate is parsed here but applied on the UI thread; one that arrives
                    // before that member has a CallManager is dropped.
                    final String peer = from;
                    final IceCandidate candidate = ChatMessageUtils.parseIceCandidate(data.toString());
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            CallManager manager = callManagers.get(peer);
                            if (manager != null) {
                                manager.addRemoteIceCandidate(candidate);
                            }
                        }
                    });
                }
            } else if (type == 209) {
                // -1 means unchanged, so {video: 0, mic: -1} only turns off that member's video
                // and leaves its mute icon alone.
                int video = message.optInt("video", -1);
                int mic = message.optInt("mic", -1);
                if (video != -1) {
                    runOnUiThread(new VideoRenderRefresher(this, from, video == 1));
                    // The flag is inverted here: video 1 is passed as 0 and video 0 as 1.
                    runOnUiThread(new ParticipantViewUpdater(this, from, video == 1 ? 0 : 1));
                }
                if (mic != -1) {
                    runOnUiThread(new MuteIconUpdater(this, from, mic));
                }
            } else if (type == 205) {
                // Type 205 from the server ends the conference on the UI thread.
                runOnUiThread(new EndCallRunnable(this));
            }
        } catch (JSONException e) {
            // Any JSON error is reported with the whole message.
            new ReportErrorRunnable(this, "invalid conference message: " + message).run();
        }
    }

    @Override
    public void onError(String description, Exception e) {
        new ReportErrorRunnable(this, description).run();
    }

    @Override
    public void onDisconnected() {
        // Losing signalling is only logged; the conference and its connections stay up.
        Log.w("RTCVideoCall", "signalling disconnected");
    }

    // ---------------------------------------------------------------- WebRTC

    @Override
    public void onLocalDescription(String peerId, String roomUrl, String sessionId, SessionDescription sdp) {
        // Each local SDP goes to the member that owns the connection, wrapped as type 250.
        sendToPeer(peerId, ChatMessageUtils.sessionDescriptionToJson(sdp));
    }

    @Override
    public void onIceCandidate(String peerId, String roomUrl, String sessionId, IceCandidate candidate) {
        sendToPeer(peerId, ChatMessageUtils.iceCandidateToJson(candidate));
    }

    @Override
    public void onIceCandidatesRemoved(String peerId, String roomUrl, String sessionId, IceCandidate[] candidates) {
        Log.i("RTCVideoCall", "candidates removed for " + peerId);
    }

    @Override
    public void onChannelReady(String peerId, String roomUrl, String sessionId) {
        runOnUiThread(new ResetFlagRunnable(this));
    }

    @Override
    public void onCallConnected(String peerId, String roomUrl, String sessionId) {
        // Uses this side's videoEnabled to pick 0 or 1 for that member's tile, in the same
        // encoding as the type 209 handler.
        runOnUiThread(new ParticipantViewUpdater(this, peerId, videoEnabled ? 0 : 1));
    }

    @Override
    public void onCallDisconnected(String peerId, String roomUrl, String sessionId) {
        // An interruption is only logged; the connection and tile stay until onDisconnect.
        Log.w("RTCVideoCall", "connection to " + peerId + " interrupted");
    }

    @Override
    public void onCallDropped(String peerId, String roomUrl, String sessionId) {
        // A dropped call goes the same way as a disconnect.
        onDisconnect(peerId, roomUrl, sessionId);
    }

    @Override
    public void onDisconnect(final String peerId, String roomUrl, String sessionId) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The removal runs on the UI thread, where the candidate handler also reads the
                // map; a second disconnect for the same member finds nothing and does nothing.
                final CallManager manager = callManagers.remove(peerId);
                remoteSinks.remove(peerId);
                if (manager != null) {
                    manager.close();
                    // The layout update gets the closed manager.
                    runOnUiThread(new LayoutUpdateRunnable(AVConferenceCallActivity.this, manager));
                }
            }
        });
    }

    @Override
    public void onError(String peerId, String roomUrl, String sessionId, String message) {
        runOnUiThread(new ReportErrorRunnable(this, message));
    }

    @Override
    public void onConnectionStarted(String peerId, String roomUrl, String sessionId) {
        Log.i("RTCVideoCall", "connection started with " + peerId);
    }

    @Override
    public void onPeerConnectionClosed(String peerId, String roomUrl, String sessionId) {
        Log.i("RTCVideoCall", "connection closed with " + peerId);
    }

    // ---------------------------------------------------------------- nested types

    /**
     * One member's tile: its video (20202), picture (10101), mute icon (30303) and video-off
     * overlay (40404), under the member's number as the container's tag.
     */
    public final class ParticipantTile {
        /**
         * Each group of names refers to one view: the container, the video, the picture, the mute
         * icon and the overlay.
         */
        public final FrameLayout container;
        public final FrameLayout participantView;
        public final SurfaceViewRenderer videoView;
        public final SurfaceViewRenderer renderer;
        public final ImageView avatar;
        public final ImageView avatarView;
        public final ImageView muteIcon;
        public final ImageView indicatorView;
        public final View overlayView;
        public final View statusOverlay;
        public final View statusIcon;

        /**
         * Builds the tile's views in code and stacks them bottom to top: the video, the black
         * overlay, the centred 64 dp picture and a 24 dp mute icon in the bottom end corner. The
         * video view is not initialised here; initRenderers or createRemoteSink does that.
         */
        public ParticipantTile(FrameLayout container) {
            this.container = container;
            participantView = container;
            videoView = new SurfaceViewRenderer(AVConferenceCallActivity.this);
            // These fixed ids let onDestroy find the video view inside each thumbnail.
            videoView.setId(20202);
            renderer = videoView;
            avatar = new ImageView(AVConferenceCallActivity.this);
            avatar.setId(10101);
            avatar.setImageResource(R.drawable.person);
            avatarView = avatar;
            muteIcon = new ImageView(AVConferenceCallActivity.this);
            muteIcon.setId(30303);
            muteIcon.setImageResource(R.drawable.video_conf_mute);
            // The mute icon and the overlay start hidden.
            muteIcon.setVisibility(View.GONE);
            indicatorView = muteIcon;
            overlayView = new View(AVConferenceCallActivity.this);
            overlayView.setId(40404);
            overlayView.setBackgroundResource(R.color.black);
            overlayView.setVisibility(View.GONE);
            statusOverlay = overlayView;
            statusIcon = overlayView;
            container.addView(videoView, new FrameLayout.LayoutParams(-1, -1));
            container.addView(overlayView, new FrameLayout.LayoutParams(-1, -1));
            container.addView(avatar, new FrameLayout.LayoutParams(dp(64), dp(64), android.view.Gravity.CENTER));
            container.addView(muteIcon, new FrameLayout.LayoutParams(dp(24), dp(24), android.view.Gravity.BOTTOM | android.view.Gravity.END));
        }

        /**
         * The video fills the tile again after the tile's own size changed.
         */
        public void applyLayout() {
            // -1 is MATCH_PARENT in both directions.
            videoView.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
            container.requestLayout();
        }
    }

    /**
     * Shows the conference's duration once a second.
     */
    public static final class CallDurationTask extends TimerTask {
        public final AVConferenceCallActivity activity;

        public CallDurationTask(AVConferenceCallActivity activity) {
            this.activity = activity;
        }

        /**
         * Runs on the Timer's thread, so the update is posted to the UI thread, where views can be
         * changed.
         */
        @Override
        public void run() {
            activity.runOnUiThread(new UpdateTimerRunnable(this));
        }
    }
}
