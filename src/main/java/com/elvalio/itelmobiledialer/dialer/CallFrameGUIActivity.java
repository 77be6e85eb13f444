/*
 * Controls a video call whose media runs in the dialer service; this screen only shows the call
 * and sends commands. onCreate reads the call extras, binds the views, and wires each button in
 * one of two ways: a local toggle followed by a command through sendInfo, or a listener class that
 * receives this activity. It also registers dialerReceiver, so the service's broadcasts drive the
 * status text, the duration timer, the remote video layout and the end of the screen. State that
 * the listeners share lives in public fields. The camera is CameraController's static camera,
 * which startLocalPreview opens and stopLocalPreview releases. The views are not bound to the
 * fields, so refreshVideoLayout and refreshControls must be called after any field they read
 * changes.
 */
package com.elvalio.itelmobiledialer.dialer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.appDatabase.Executor;
import com.elvalio.itelmobiledialer.contact.list.ContactType;
import com.elvalio.itelmobiledialer.contact.picker.ContactPickerActivity;

import app.call.ui.CallerImageLoader;
import app.call.ui.CameraSwitchClickListener;
import app.call.ui.CollapseClickListener;
import app.call.ui.ContactNameLoader;
import app.call.ui.ContactPickTransferListener;
import app.call.ui.DialpadKeyClickListener;
import app.call.ui.DtmfPlayer;
import app.call.ui.CallFrameEndActivityRunnable;
import app.call.ui.VideoPreviewToggleListener;
import app.core.main.customview.DraggableTouchListener;
import app.dialer.ui.BaseDialerActivity;
import app.dialer.ui.ToneGeneratorPlayer;
import app.video.broadcast.VideoBroadcasts;
import chat.camera.listeners.CameraController;
import chat.camera.listeners.EncoderPreviewFrameCallback;

/**
 * The screen of a video call over the legacy RTP path, which DialerService opens when AppRTC
 * video is off: extras number, callid, call_type ("incoming" or the outgoing kind) and
 * codec_type. The media runs in the service; this screen shows the caller, the local camera in a
 * draggable frame (tap: SMALL / MEDIUM), and sends its controls to the service as
 * "com.elvalio.itelmobiledialer.dialerguiintent" commands: from_call (reject, start/stop_mute,
 * start/stop_speaker), send_dtmf, callswitch, callswitchupdate, transfercall.
 */
public class CallFrameGUIActivity extends BaseDialerActivity {
    /**
     * Static, so it is one flag for the whole class: onCreate sets it, and both onDestroy and
     * EndActivityTask clear it.
     */
    public static boolean isActive = false;

    /**
     * Runs on the main looper, so the timer can touch views; onDestroy drops every pending post
     * with removeCallbacksAndMessages(null).
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final DtmfPlayer dtmfPlayer = new DtmfPlayer();
    public final ToneGeneratorPlayer toneGenerator = new ToneGeneratorPlayer();
    /**
     * Holds the preview surface and the previewing/recording flags; startLocalPreview passes it to
     * EncoderPreviewFrameCallback, which handles each camera frame.
     */
    public final CameraController cameraController = new CameraController();

    /**
     * Starts empty rather than null; onCreate overwrites it through nonNull, so later string use
     * never meets null.
     */
    public String phoneNumber = "";
    public String callId = "";
    public String callType = "";
    /**
     * True only when call_type is exactly "incoming"; a missing extra becomes "" and counts as
     * outgoing.
     */
    public boolean incoming;
    public boolean muted;
    public boolean speakerOn;
    public boolean controlsVisible = true;
    /**
     * Set by the transfer button before the picker opens; while it is true, refreshControls dims
     * the transfer button to 0.4 alpha.
     */
    public boolean transferInProgress;
    /**
     * Set only after the camera preview has actually started; refreshVideoLayout shows the local
     * frame only when VideoBroadcasts.decoderReady is also true.
     */
    public boolean videoPreviewActive;
    public boolean videoSending;
    /**
     * Set from the video_status broadcast: any non-zero int means the peer sends video, and 0
     * means it does not.
     */
    public boolean remoteVideoOn;
    /**
     * Zero means the timer has not started; the first display_duration broadcast stamps it and
     * starts timerRunnable.
     */
    public long callStartMillis;
    /**
     * With previewHeight, this gives the size passed to Camera.Parameters.setPreviewSize in
     * startLocalPreview.
     */
    public int previewWidth = 320;
    public int previewHeight = 240;
    public float density;
    /** The size of the local video frame: "SMALL" or "MEDIUM" (DraggableTouchListener). */
    public String frameSize = "SMALL";

    public View callLayout;
    public View controlsView;
    public View expandButton;
    public View transferButton;
    public ImageView videoButton;
    public ImageView avatarView;
    public TextView nameText;
    public TextView statusText;
    public TextView durationText;
    public SurfaceView localVideoView;
    public View localVideoFrame;
    /**
     * Refers to the same view as localVideoFrame, set in onCreate.
     */
    public View videoFrame;
    public View remoteVideoView;
    public View remoteAvatarLayout;
    public View callerInfoLayout;
    public View dialpadLayout;

    /** Shows the time since the call was answered, once a second. */
    public final Runnable timerRunnable = new Runnable() {
        @Override
        public void run() {
            // Elapsed whole seconds since the answer. For example, 125 s shows "02:05". Minutes
            // are not capped at 59, so 3725 s shows "62:05".
            long seconds = (System.currentTimeMillis() - callStartMillis) / 1000;
            durationText.setText(String.format(java.util.Locale.US, "%02d:%02d", seconds / 60, seconds % 60));
            // Reposts itself every second until onDestroy removes the handler's callbacks.
            handler.postDelayed(this, 1000L);
        }
    };

    public final BroadcastReceiver dialerReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Checked before reading extras, so the screen closes even when this broadcast carries
            // no extras.
            if ("kill_video_activity".equals(intent.getAction())) {
                Log.e("CallFrameGUIActivity", "video failed: " + intent.getStringExtra("video_crashed"));
                new CallFrameEndActivityRunnable(CallFrameGUIActivity.this).run();
                return;
            }
            Bundle extras = intent.getExtras();
            if (extras == null) {
                return;
            }
            // An else-if chain, so each broadcast acts on one key; display_status wins if several
            // keys are present.
            if (extras.containsKey("display_status")) {
                statusText.setText(extras.getString("display_status"));
            } else if (extras.containsKey("display_duration")) {
                // The zero check stops repeated display_duration broadcasts from restarting the
                // clock or posting a second timerRunnable, which would update the text twice a
                // second.
                if (callStartMillis == 0) {
                    callStartMillis = System.currentTimeMillis();
                    handler.post(timerRunnable);
                }
            } else if (extras.containsKey("video_status")) {
                remoteVideoOn = extras.getInt("video_status") != 0;
                refreshVideoLayout();
            } else if (extras.containsKey("call_finish") || extras.containsKey("call_finish_remove_view")) {
                // Both finish keys close the screen the same way.
                new CallFrameEndActivityRunnable(CallFrameGUIActivity.this).run();
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isActive = true;
        Intent intent = getIntent();
        phoneNumber = nonNull(intent.getStringExtra("number"));
        callId = nonNull(intent.getStringExtra("callid"));
        callType = nonNull(intent.getStringExtra("call_type"));
        // Only the exact string "incoming" counts; every other call_type value is treated as
        // outgoing.
        incoming = "incoming".equals(callType);
        density = getResources().getDisplayMetrics().density;

        setContentView(R.layout.call_frame_rtp);
        callLayout = findViewById(R.id.callLayout);
        controlsView = findViewById(R.id.controlsContainer);
        expandButton = findViewById(R.id.expandButton);
        transferButton = findViewById(R.id.transferButton);
        videoButton = (ImageView) findViewById(R.id.videoButton);
        avatarView = (ImageView) findViewById(R.id.ivProfilePhoto);
        nameText = (TextView) findViewById(R.id.pip_audio_caller_name);
        statusText = (TextView) findViewById(R.id.callStatusText);
        durationText = (TextView) findViewById(R.id.callDurationText);
        localVideoView = (SurfaceView) findViewById(R.id.localVideoView);
        localVideoFrame = findViewById(R.id.localVideoFrame);
        // videoFrame and localVideoFrame are the same view, so code using either name moves the
        // same frame.
        videoFrame = localVideoFrame;
        remoteVideoView = findViewById(R.id.remoteVideoView);
        remoteAvatarLayout = findViewById(R.id.audioView);
        callerInfoLayout = findViewById(R.id.callInfoContainer);
        dialpadLayout = findViewById(R.id.dialpadLayout);
        // The raw number is the first text of the name line.
        nameText.setText(phoneNumber);
        statusText.setText(incoming ? R.string.incoming_call : R.string.calling);

        findViewById(R.id.hangupButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The reject command is sent before the screen starts closing, so the service is
                // told even if the activity goes away.
                sendInfo("from_call", "reject");
                new CallFrameEndActivityRunnable(CallFrameGUIActivity.this).run();
            }
        });
        findViewById(R.id.muteButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The state flips first, so the command matches the new state: the first tap sends
                // start_mute and the second sends stop_mute.
                muted = !muted;
                sendInfo("from_call", muted ? "start_mute" : "stop_mute");
                refreshControls();
            }
        });
        findViewById(R.id.speakerButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                speakerOn = !speakerOn;
                sendInfo("from_call", speakerOn ? "start_speaker" : "stop_speaker");
                refreshControls();
            }
        });
        findViewById(R.id.dialpadButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any state other than VISIBLE (INVISIBLE or GONE) becomes VISIBLE, and VISIBLE
                // becomes GONE.
                dialpadLayout.setVisibility(dialpadLayout.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            }
        });
        // Indexed by key code, so index 0 is never read and keyZero also sits at index 11. Key
        // code 11 therefore lands on the 0 key, and 12 lands on the # key.
        int[] keyIds = {R.id.keyZero, R.id.keyOne, R.id.keyTwo, R.id.keyThree, R.id.keyFour, R.id.keyFive,
                R.id.keySix, R.id.keySeven, R.id.keyEight, R.id.keyNine, R.id.keyStar, R.id.keyZero, R.id.keyHash};
        // Key codes of DialpadKeyClickListener: 1 to 9, 10 for *, 11 for 0 and 12 for #.
        for (int digit = 1; digit <= 12; digit++) {
            // Each listener gets this activity and its fixed key code, for example 10 for the star
            // key.
            findViewById(keyIds[digit]).setOnClickListener(new DialpadKeyClickListener(this, digit));
        }
        videoButton.setOnClickListener(new VideoPreviewToggleListener(this));
        findViewById(R.id.switchCameraButton).setOnClickListener(new CameraSwitchClickListener(this));
        findViewById(R.id.collapseButton).setOnClickListener(new CollapseClickListener(this));
        expandButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                controlsVisible = true;
                controlsView.setVisibility(View.VISIBLE);
                expandButton.setVisibility(View.GONE);
            }
        });
        transferButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                transferInProgress = true;
                // transferInProgress is set before the picker opens; ContactPickTransferListener
                // receives the picked contact.
                ContactPickerActivity.start(CallFrameGUIActivity.this, ContactType.ALL, null, 1, false, true,
                        new ContactPickTransferListener(CallFrameGUIActivity.this));
            }
        });
        // The touch listener drags the local frame inside callLayout and receives the activity
        // twice, as context and as owner; a tap switches frameSize between SMALL and MEDIUM.
        localVideoFrame.setOnTouchListener(new DraggableTouchListener(this, this, localVideoFrame, callLayout));

        // One filter covers both the dialer's status action and kill_video_activity; the
        // receiver's first check tells them apart.
        IntentFilter filter = new IntentFilter("com.elvalio.dialer.broadcastfromdialer");
        filter.addAction("kill_video_activity");
        LocalBroadcastManager.getInstance(this).registerReceiver(dialerReceiver, filter);
        // Both lookups are queued on Executor; each receives this activity and fills the name and
        // the avatar.
        Executor.ex(new ContactNameLoader(this));
        Executor.ex(new CallerImageLoader(this));
        // Brings the views in line with the initial field values before any broadcast arrives.
        refreshVideoLayout();
        refreshControls();
    }

    @Override
    public void onDestroy() {
        isActive = false;
        // Stops timerRunnable; without this, it would keep posting itself after the screen is
        // gone.
        handler.removeCallbacksAndMessages(null);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(dialerReceiver);
        // Releases the camera on every way out, not only through EndActivityTask.
        stopLocalPreview();
        super.onDestroy();
    }

    /**
     * One command to the service about this call, e.g. ("send_dtmf", "5").
     */
    public final void sendInfo(String key, String value) {
        // Every command carries the callid, so the service can match it to the call. For example,
        // ("send_dtmf", "5") sends send_dtmf=5 plus callid.
        Intent intent = new Intent("com.elvalio.itelmobiledialer.dialerguiintent");
        intent.putExtra(key, value);
        intent.putExtra("callid", callId);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    /**
     * Tells the peer that the local video is on (1) or off (0).
     */
    public final void sendVideoStatus(String callId, int videoStatus) {
        Intent intent = new Intent("com.elvalio.itelmobiledialer.dialerguiintent");
        // The value is the peer's number. The id goes under the key "callID", not the "callid"
        // that sendInfo uses, and it comes from the parameter, which shadows the field.
        intent.putExtra("callswitchupdate", phoneNumber);
        intent.putExtra("callID", callId);
        intent.putExtra("videostatus", videoStatus);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    /**
     * The call was switched to video without video being available yet: the local preview starts
     * as soon as the camera can be opened.
     */
    public final void onCallSwitched() {
        // This is a static flag, read by refreshVideoLayout (local frame) and refreshControls
        // (video icon).
        VideoBroadcasts.decoderReady = true;
        localVideoFrame.setVisibility(View.VISIBLE);
        localVideoView.setVisibility(View.VISIBLE);
        // Must run before refreshVideoLayout. If the camera fails, videoPreviewActive stays false
        // and the refresh hides the frame that was just made visible.
        startLocalPreview();
        refreshVideoLayout();
        refreshControls();
    }

    /**
     * Opens the camera of VideoBroadcasts.rotationMode onto the local frame; its frames go to the
     * call's encoder. Without a camera the frame stays empty.
     */
    public final void startLocalPreview() {
        try {
            // Reuses a camera that is already open in the static field instead of opening it a
            // second time.
            if (CameraController.camera == null) {
                // rotationMode is used as the camera id for Camera.open.
                CameraController.camera = Camera.open(VideoBroadcasts.rotationMode);
            }
            if (CameraController.camera == null) {
                return;
            }
            cameraController.surfaceHolder = localVideoView.getHolder();
            // Rotates the preview to match the camera's facing and the current display rotation.
            CameraController.camera.setDisplayOrientation(CameraController.getDisplayOrientation(
                    VideoBroadcasts.rotationMode, getWindowManager().getDefaultDisplay().getRotation()));
            Camera.Parameters parameters = CameraController.camera.getParameters();
            parameters.setPreviewSize(previewWidth, previewHeight);
            CameraController.camera.setParameters(parameters);
            CameraController.camera.setPreviewDisplay(cameraController.surfaceHolder);
            // Each preview frame goes to EncoderPreviewFrameCallback, which is built on
            // cameraController.
            CameraController.camera.setPreviewCallback(new EncoderPreviewFrameCallback(cameraController));
            CameraController.camera.startPreview();
            // These flags are set only after startPreview returns. An exception at any earlier
            // step leaves them unchanged and is only logged.
            cameraController.previewing = true;
            cameraController.recording = true;
            videoPreviewActive = true;
            videoSending = true;
        } catch (Exception e) {
            Log.e("CallFrameGUIActivity", "camera unavailable: " + e);
        }
    }

    /**
     * Clears the preview callback first, so no frame reaches the encoder while the camera stops.
     */
    public final void stopLocalPreview() {
        if (CameraController.camera != null) {
            try {
                CameraController.camera.setPreviewCallback(null);
                CameraController.camera.stopPreview();
                CameraController.camera.release();
            } catch (Exception e) {
                Log.w("CallFrameGUIActivity", "camera release failed: " + e);
            }
            // Nulled even when release threw, so the next startLocalPreview opens the camera anew.
            CameraController.camera = null;
        }
        // The flags are reset even when there was no camera to release.
        cameraController.previewing = false;
        cameraController.recording = false;
    }

    public final void refreshVideoLayout() {
        // The local frame shows only when both the static decoderReady flag and this screen's
        // preview are on.
        boolean localVideo = VideoBroadcasts.decoderReady && videoPreviewActive;
        localVideoFrame.setVisibility(localVideo ? View.VISIBLE : View.GONE);
        remoteVideoView.setVisibility(remoteVideoOn ? View.VISIBLE : View.GONE);
        // The avatar and the caller info are shown exactly when the remote video is hidden, and
        // hidden when it shows.
        remoteAvatarLayout.setVisibility(remoteVideoOn ? View.GONE : View.VISIBLE);
        callerInfoLayout.setVisibility(remoteVideoOn ? View.GONE : View.VISIBLE);
    }

    public final void refreshControls() {
        findViewById(R.id.muteButton).setSelected(muted);
        findViewById(R.id.speakerButton).setSelected(speakerOn);
        // While decoderReady is true, the button shows the "video off" icon, so a tap turns video
        // off.
        videoButton.setImageResource(VideoBroadcasts.decoderReady ? R.drawable.ic_video_call_off : R.drawable.ic_video_call);
        transferButton.setAlpha(transferInProgress ? 0.4f : 1.0f);
    }

    /**
     * A tap on the local video frame shows the collapsed controls again.
     */
    public final void onVideoFrameTapped() {
        // When controls are already visible, a tap changes nothing here.
        if (!controlsVisible) {
            controlsVisible = true;
            controlsView.setVisibility(View.VISIBLE);
            expandButton.setVisibility(View.GONE);
        }
    }

    /**
     * Turns a missing extra into "", so the call fields are never null.
     */
    public static String nonNull(String value) {
        return value == null ? "" : value;
    }

    /**
     * Closes the screen once the call is over; CallFrameEndActivityRunnable posts it.
     */
    public final class EndActivityTask implements Runnable {
        public final Object reason;

        public EndActivityTask(Object reason) {
            this.reason = reason;
        }

        @Override
        public void run() {
            // Clears the static flag and the camera before finishing.
            isActive = false;
            stopLocalPreview();
            // The isFinishing check skips a second finish() when, for example, a hangup and a
            // call_finish broadcast both end the screen.
            if (!isFinishing()) {
                finish();
            }
        }
    }
}
