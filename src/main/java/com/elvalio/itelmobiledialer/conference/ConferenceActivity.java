/*
 * Runs a video conference screen on the Jitsi Meet SDK and offers static entry points that start
 * one. The start helpers go through Companion, which builds conference options from the user
 * session and the signalling provider's server info, asks for microphone and then camera
 * permission, and launches only when both are granted. When the activity initializes itself, it
 * reads the room name and video flag from its intent, installs matching default options, runs the
 * base setup and registers callbacks that log conference events and close the screen when the
 * conference ends. Returning from the overlay settings screen with permission runs initialize
 * again.
 */
package com.elvalio.itelmobiledialer.conference;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.signalling.SIPProvider;

import h.c0.e.contacts.UserSession;
import app.permission.CameraPermissionRequester;
import app.permission.MicrophonePermissionRequester;
import app.permission.PermissionListener;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;

import org.jitsi.meet.sdk.JitsiMeet;
import org.jitsi.meet.sdk.JitsiMeetActivity;
import org.jitsi.meet.sdk.JitsiMeetActivityCallBack;
import org.jitsi.meet.sdk.JitsiMeetConferenceOptions;
import org.jitsi.meet.sdk.JitsiMeetUserInfo;
import org.jitsi.meet.sdk.ProsodyUserInfo;

public final class ConferenceActivity extends JitsiMeetActivity {

    /**
     * Chosen once per class load with Math.random, so it falls in 0 to 32766 (e.g. 0.5 gives
     * 16383); the same value is sent with the settings intent and matched in onActivityResult.
     */
    private static final int OVERLAY_PERMISSION_REQUEST_CODE = (int) (Math.random() * Short.MAX_VALUE);
    private String roomName= "";
    /**
     * Starts as true and is overwritten from the intent extra in initialize.
     */
    private boolean joinWithVideo = true;
    /**
     * Single shared instance through which the static start helpers and initialize reach the URL,
     * option and permission helpers.
     */
    public static final Companion Companion = new Companion();

    /**
     * True only when both the device and the app's target SDK are at API 23 or later, the level
     * where the overlay settings screen and Settings.canDrawOverlays exist.
     */
    private boolean canRequestOverlayPermission() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.M;
    }

    /**
     * OK opens this app's overlay-permission page in system settings and waits for its result
     * under the overlay request code; Cancel dismisses the dialog and closes the activity.
     */
    private void showOverlaySettingsDialog() {
        Dialog dialog = new AlertDialog.Builder(this).setMessage(
        		R.string.give_permission_dialog)
                .setPositiveButton(
                		R.string.ok,
                        (dialogInterface, which) -> {
                    Intent intent = new Intent(
                            Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                            Uri.parse("package:" + getPackageName())
                    );
                    startActivityForResult(
                            intent,
                            OVERLAY_PERMISSION_REQUEST_CODE
                    );
                })
                .setNegativeButton(
                		R.string.cancel,
                        (dialog1, which) -> {
                    dialog1.dismiss();
                    finish();
                }).create();
        dialog.show();
    }

    @Override
    @SuppressLint("LogNotTimber")
    public boolean extraInitialize() {

            Log.d(ConferenceActivity.class.getSimpleName(), "LIBRE_BUILD=false");
        try {
                    // Exceptions from initialize stop here; then true keeps the base class from
                    // running initialize again.
                    initialize();
        }catch (Exception e) {
            // Setup failed: log it and close instead of running without options.
            Log.e(ConferenceActivity.class.getSimpleName(), "initialize failed", e);
            finish();
            return true;
        }

        // Reached only when initialize completed; this is the one path here that leaves the
        // activity open.
        return false;
    }
    @Override
    public void initialize(){

        // Either extra may be absent: a missing room name comes back null and is normalized below,
        // and a missing video flag reads as true.
        this.roomName=getIntent().getStringExtra("room_name");
        this.joinWithVideo=getIntent().getBooleanExtra("join_with_video",true);


        JitsiMeetUserInfo userInfo = new JitsiMeetUserInfo();
        userInfo.setDisplayName(UserSession.getDisplayName());
        userInfo.setEmail(UserSession.getEmail());

        ProsodyUserInfo prosodyUserInfo =null;
        // Prosody credentials are attached only when the session enables them; otherwise the
        // builder never receives a ProsodyUserInfo.
        if(UserSession.isProsodyEnabled())
        {
            prosodyUserInfo  = new ProsodyUserInfo();
            prosodyUserInfo.setUsername(UserSession.getUsername());
            prosodyUserInfo.setPassword(UserSession.getPassword());
            prosodyUserInfo.setInfoBaseURL(SIPProvider.getStunInfo().billingUrl.toString());
        }

        // toString() is called on the stun info fields, so a null field throws here; when reached
        // through extraInitialize that exception closes the activity.
        String videoServerInfo = SIPProvider.getStunInfo().videoServerInfo.toString();
        // An empty server string falls back to the built-in default address.
        if(TextUtils.isEmpty(videoServerInfo)){
            videoServerInfo = "https://meet.videocall.example/";
        }

        // Normalizes null or empty to an empty string, so roomName is never null after this point.
        if(TextUtils.isEmpty(roomName)){
            this.roomName ="";

        }

        // buildURL yields null for a malformed string, and that null is passed on to setServerURL
        // as is. Video starts muted when the intent asked to join without video, and the
        // call-integration feature flag is switched off.
        JitsiMeetConferenceOptions.Builder builder = new JitsiMeetConferenceOptions.Builder()
                .setWelcomePageEnabled(false)
                .setServerURL(Companion.buildURL(videoServerInfo))
                .setVideoMuted(!this.joinWithVideo)
                .setUserInfo(userInfo)
                .setFeatureFlag("call-integration.enabled", false);

                if (prosodyUserInfo != null) {
                    builder.setProsodyUserInfo(prosodyUserInfo);
                }

        // Installed as the SDK's default options before super.initialize() runs, so the base setup
        // sees these values.
        JitsiMeet.setDefaultConferenceOptions(builder.build());

        super.initialize();

        // Only termination does more than log: it finishes this activity so the screen closes once
        // the conference ends.
        setCallbacks(new JitsiMeetActivityCallBack() {

            @Override
            public void onConferenceJoined(HashMap<String, Object> data) {

                Log.d("ConferenceActivity", "onConferenceJoined: " + data);
            }

            @Override
            public void onConferenceTerminated(HashMap<String, Object> data) {

                Log.d("ConferenceActivity", "onConferenceTerminated: " + data);
                finish();
            }

            @Override
            public void onConferenceWillJoin(HashMap<String, Object> data) {
                Log.d("ConferenceActivity", "onConferenceWillJoin: " + data);
            }

            @Override
            public void onParticipantJoined(HashMap<String, Object> data) {
                Log.d("ConferenceActivity", "onParticipantJoined: " + data);
            }

            @Override
            public void onParticipantLeft(HashMap<String, Object> data) {
                Log.d("ConferenceActivity", "onParticipantLeft: " + data);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles the result only for the overlay request code and only on devices where the
        // overlay setting exists; every other result goes to the base class.
        if (requestCode == OVERLAY_PERMISSION_REQUEST_CODE && canRequestOverlayPermission()) {
            // If permission was granted, initialize runs again; if not, a RuntimeException is
            // thrown and not caught here.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                    Settings.canDrawOverlays(this)) {
                initialize();
            } else {
                throw new RuntimeException("Overlay permission is required when running in Debug mode.");
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return super.onKeyUp(keyCode, event);
    }

    /**
     * Both static helpers forward to the Companion instance, one with a conference subject and one
     * without.
     */
    public static final void start(Activity context, String roomName, String subject, boolean joinWithVideo) {
        Companion.start(context, roomName, subject, joinWithVideo);
    }

    /**
     * Helpers for starting the activity
     */
    public static final void start(Activity context, String roomName, boolean joinWithVideo) {
        Companion.start(context, roomName, joinWithVideo);
    }

    /**
     * Holds the option building and the permission chain used by the static start helpers; the
     * private constructor leaves the Companion field as the only instance.
     */
    public static final class Companion {

        private Companion() {
        }

        /**
         * Returns null instead of throwing for a malformed address, e.g. "meet" with no scheme.
         */
        private URL buildURL(String stringURL) {
            URL url = null;
            try {
                url = new URL(stringURL);
            } catch (MalformedURLException e) {
                return null;
            }
            return url;
        }

        /**
         * First step of the chain: on microphone grant it goes on to the camera request with the
         * same builder; on rejection it shows a long toast and stops, so nothing is launched.
         */
        private void getMicrophonePermission(
            Activity context,
            JitsiMeetConferenceOptions.Builder builder
        ) {
            MicrophonePermissionRequester.getInstance(context).requestPermission(context,
                new PermissionListener() {
                    @Override
                    public void onPermissionGranted() {
                        getCameraPermission(context, builder);
                    }

                    @Override
                    public void onPermissionRejected() {
                        Toast.makeText(
                            context,
                            "Required permissions not given!!",
                            Toast.LENGTH_LONG
                        ).show();
                    }
                });
        }

        /**
         * Second step: camera permission is requested even when the call joins with video muted.
         * Only on grant is the builder finally built and passed to launch, so the options hold
         * everything set before the chain began.
         */
        void getCameraPermission(
            Activity context,
            JitsiMeetConferenceOptions.Builder builder
        ) {
            CameraPermissionRequester.getInstance(context).requestPermission(context,
                new PermissionListener() {
                    @Override
                    public void onPermissionGranted() {
                        launch(context, builder.build());
                    }

                    @Override
                    public void onPermissionRejected() {
                        Toast.makeText(
                            context,
                            "Required permissions not given!!",
                            Toast.LENGTH_LONG
                        ).show();
                    }
                });
        }

        /**
         * Builds the same session and server options as initialize, plus the given room and
         * subject, then hands the unbuilt builder to the permission chain; the conference starts
         * only if both permissions are granted.
         */
        public void start(Activity context, String roomName, String subject, boolean joinWithVideo) {
            JitsiMeetUserInfo userInfo = new JitsiMeetUserInfo();
            userInfo.setDisplayName(UserSession.getDisplayName());
            userInfo.setEmail(UserSession.getEmail());
            ProsodyUserInfo prosodyUserInfo = null;
            if (UserSession.isProsodyEnabled()) {
                prosodyUserInfo = new ProsodyUserInfo();
                prosodyUserInfo.setUsername(UserSession.getUsername());
                prosodyUserInfo.setPassword(UserSession.getPassword());
                prosodyUserInfo.setInfoBaseURL(SIPProvider.getStunInfo().billingUrl.toString());
            }
            String serverURL = SIPProvider.getStunInfo().videoServerInfo.toString();
            if (TextUtils.isEmpty(serverURL)) {
                serverURL = "https://meet.videocall.example/";
            }

            JitsiMeetConferenceOptions.Builder builder = new JitsiMeetConferenceOptions.Builder()
                .setWelcomePageEnabled(false)
                .setServerURL(buildURL(serverURL))
                .setVideoMuted(!joinWithVideo)
                .setUserInfo(userInfo)
                .setRoom(roomName)
                .setSubject(subject)
                .setFeatureFlag("call-integration.enabled", false);
            if (prosodyUserInfo != null) {
                builder.setProsodyUserInfo(prosodyUserInfo);
            }
            getMicrophonePermission(context, builder);
        }

        /**
         * Same flow as the start above except that no subject is set on the builder.
         */
        public void start(Activity context, String roomName, boolean joinWithVideo) {
            JitsiMeetUserInfo userInfo = new JitsiMeetUserInfo();
            userInfo.setDisplayName(UserSession.getDisplayName());
            userInfo.setEmail(UserSession.getEmail());
            ProsodyUserInfo prosodyUserInfo = null;
            if (UserSession.isProsodyEnabled()) {
                prosodyUserInfo = new ProsodyUserInfo();
                prosodyUserInfo.setUsername(UserSession.getUsername());
                prosodyUserInfo.setPassword(UserSession.getPassword());
                prosodyUserInfo.setInfoBaseURL(SIPProvider.getStunInfo().billingUrl.toString());
            }
            String serverURL = SIPProvider.getStunInfo().videoServerInfo.toString();
            if (TextUtils.isEmpty(serverURL)) {
                serverURL = "https://meet.videocall.example/";
            }
            JitsiMeetConferenceOptions.Builder builder = new JitsiMeetConferenceOptions.Builder()
                .setWelcomePageEnabled(false)
                .setServerURL(buildURL(serverURL))
                .setVideoMuted(!joinWithVideo)
                .setUserInfo(userInfo)
                .setRoom(roomName)
                .setFeatureFlag("call-integration.enabled", false);
            if (prosodyUserInfo != null) {
                builder.setProsodyUserInfo(prosodyUserInfo);
            }
            getMicrophonePermission(context, builder);
        }
    }
}
