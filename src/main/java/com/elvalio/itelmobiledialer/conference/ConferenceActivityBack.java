/*
 * Hosts a Jitsi Meet conference screen: onCreate takes the room name from the path of a VIEW link
 * or from the room_name extra, closes with a toast when it is empty, then joins a JitsiMeetView
 * built with the user's display name and email, a server URL from the SIP provider (or a default),
 * and video muted unless join_with_video is true. The view lives from onCreate until onDestroy
 * disposes it. The back, permission, result, new-intent, resume, stop and destroy callbacks it
 * overrides are forwarded to JitsiMeetActivityDelegate so the SDK treats this activity as its
 * host.
 */
package com.elvalio.itelmobiledialer.conference;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.facebook.react.modules.core.PermissionListener;
import com.elvalio.itelmobiledialer.signalling.SIPProvider;

import app.dialer.ui.BaseDialerActivity;

import app.dialer.ui.DialerConstants;

import h.c0.e.contacts.UserSession;

import java.net.MalformedURLException;
import java.net.URL;

import kotlin.text.StringsKt;

import org.jitsi.meet.sdk.JitsiMeetActivityDelegate;
import org.jitsi.meet.sdk.JitsiMeetActivityInterface;
import org.jitsi.meet.sdk.JitsiMeetConferenceOptions;
import org.jitsi.meet.sdk.JitsiMeetUserInfo;
import org.jitsi.meet.sdk.JitsiMeetView;

public final class ConferenceActivityBack extends BaseDialerActivity implements
        JitsiMeetActivityInterface {

    public static final Companion Companion = new Companion();
    public static final String JOIN_WITH_VEDIO = "join_with_video";
    public static final String ROOM_NAME = "room_name";
    private JitsiMeetView view;
    private String roomName = "";
    private boolean joinWithVideo = true;

    public final boolean getJoinWithVideo() {
        return joinWithVideo;
    }

    public final String getRoomName() {
        return roomName;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded after the base handling so the SDK can receive results for activities it
        // started.
        JitsiMeetActivityDelegate.onActivityResult(this, requestCode, resultCode,
                data);
    }

    @Override
    public void onBackPressed() {
        // Super is not called, so back handling is left entirely to the SDK delegate.
        JitsiMeetActivityDelegate.onBackPressed();
    }

    @Override
    public void onCreate(Bundle bundle) {
        try {
            super.onCreate(bundle);

            // Deep links arrive with ACTION_VIEW; launches through start() carry no action and
            // fall to the extra branch.
            if (Intent.ACTION_VIEW.equals(getIntent().getAction())) {
                String dataString = getIntent().getDataString();
                // For example, a link whose path is /team/room gives the room name teamroom.
                String path = new URL(dataString).getPath();
                // the room name is the link's path with its slashes removed
                roomName = String.valueOf(path == null ? null : StringsKt.replace(path, "/", "", false));
            } else {
                roomName = getIntent().getStringExtra(ROOM_NAME);
            }
            String logMessage = "DataString : " + roomName;
            int DEFAULT_INDEX = DialerConstants.DEFAULT_INDEX;
            if (TextUtils.isEmpty(roomName)) {
                Toast.makeText(this, "No room name provided !!",
                        Toast.LENGTH_LONG).show();
                finish();
                return;
            }
            // A missing extra defaults to joining with video.
            joinWithVideo = getIntent().getBooleanExtra(JOIN_WITH_VEDIO, true);
            boolean withVideo = joinWithVideo;
            view = new JitsiMeetView(this);
            JitsiMeetUserInfo info = new JitsiMeetUserInfo();
            info.setDisplayName(UserSession.getDisplayName());
            info.setEmail(UserSession.getEmail());
            String videoServerUrl = SIPProvider.getStunInfo().videoServerInfo.toString();
            // An empty server string from the SIP provider falls back to the built-in default
            // conference server.
            String urlText = TextUtils.isEmpty(videoServerUrl) ?
                    "https://video-conference.example/" : videoServerUrl;
            JitsiMeetConferenceOptions options = null;
            try {
                // The flag is inverted here: joinWithVideo false starts the conference with the
                // camera muted.
                options = new JitsiMeetConferenceOptions.Builder()
                        .setServerURL(new URL(urlText))
                        .setRoom(roomName)
                        .setVideoMuted(!withVideo)
                        .setUserInfo(info)
                        .build();
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
            // The view joins the room before it becomes the content view.
            JitsiMeetView view = this.view;
            view.join(options);
            setContentView(this.view);
        } catch (Throwable throwable) {
            // Any failure, including the checked MalformedURLException from parsing the link, is
            // rethrown unchanged rather than wrapped.
            throw rethrow(throwable);
        }
    }

    @Override
    public void onDestroy() {
        // The view is disposed and the field cleared before the delegate is told the host is gone,
        // so nothing later reuses a disposed view.
        super.onDestroy();
        JitsiMeetView view = this.view;
        if (view != null) {
            view.dispose();
        }
        this.view = null;
        JitsiMeetActivityDelegate.onHostDestroy(this);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        JitsiMeetActivityDelegate.onNewIntent(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {
        // Results for permissions requested through requestPermissions below are routed back to
        // the SDK here.
        JitsiMeetActivityDelegate.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onResume() {
        super.onResume();
        JitsiMeetActivityDelegate.onHostResume(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        // The SDK is paused on onStop rather than onPause, so it keeps running while the activity
        // is only partly hidden.
        JitsiMeetActivityDelegate.onHostPause(this);
    }

    @Override
    public void requestPermissions(String[] permissions,
                                   int requestCode,
                                   PermissionListener permissionListener) {
        // Lets the SDK request runtime permissions through this activity with its own listener.
        JitsiMeetActivityDelegate.requestPermissions(this, permissions, requestCode,
                permissionListener);
    }

    public final void setJoinWithVideo(boolean joinWithVideo) {
        this.joinWithVideo = joinWithVideo;
    }

    public final void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    /**
     * Static entry point kept alongside the Companion; it only delegates.
     */
    public static final void start(Context context,
                                   String roomName,
                                   boolean joinWithVideo) {
        Companion.start(context, roomName, joinWithVideo);
    }

    public void _$_clearFindViewByIdCache() {
    }

    // rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public static final class Companion {
        public final void start(Context context,
                                String roomName,
                                boolean joinWithVideo) {
            // The extras set here are the ones onCreate reads in its non-VIEW branch.
            Intent intent = new Intent(context,
                    com.elvalio.itelmobiledialer.conference.ConferenceActivityBack.class);
            intent.putExtra(ConferenceActivityBack.ROOM_NAME, roomName);
            intent.putExtra(ConferenceActivityBack.JOIN_WITH_VEDIO, joinWithVideo);
            context.startActivity(intent);
        }

        private Companion() {
        }
    }
}
