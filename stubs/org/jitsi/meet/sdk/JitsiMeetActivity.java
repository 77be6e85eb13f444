package org.jitsi.meet.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.facebook.react.modules.core.PermissionListener;

import java.util.HashMap;

/**
 * Stand-in for the customised meeting SDK's meeting screen (jitsi-meet-sdk, not served). The
 * meeting client itself is not rebuilt: the screen shows a JitsiMeetView for the options it was
 * started with (or JitsiMeet's defaults) and ends the meeting on back, which it reports through
 * the callbacks. launch() starts the app's activity that handles ACTION_JITSI_MEET_CONFERENCE.
 */
public class JitsiMeetActivity extends FragmentActivity implements JitsiMeetActivityInterface {
    public static final String ACTION_JITSI_MEET_CONFERENCE = "org.jitsi.meet.CONFERENCE";
    public static final String JITSI_MEET_CONFERENCE_OPTIONS = "JitsiMeetConferenceOptions";

    private JitsiMeetView view;
    private JitsiMeetActivityCallBack callbacks;

    public static void launch(Context context, JitsiMeetConferenceOptions options) {
        Intent intent = new Intent(ACTION_JITSI_MEET_CONFERENCE);
        intent.setPackage(context.getPackageName());
        intent.putExtra(JITSI_MEET_CONFERENCE_OPTIONS, options);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!extraInitialize()) {
            initialize();
        }
    }

    /** A subclass's own set-up; true when it has done all of it, so initialize() is skipped. */
    protected boolean extraInitialize() {
        return false;
    }

    protected void initialize() {
        if (view == null) {
            view = new JitsiMeetView(this);
            setContentView(view);
        }
        view.join((JitsiMeetConferenceOptions) getIntent().getSerializableExtra(JITSI_MEET_CONFERENCE_OPTIONS));
    }

    public void setCallbacks(JitsiMeetActivityCallBack callbacks) {
        this.callbacks = callbacks;
    }

    @Override
    public void onBackPressed() {
        leave();
    }

    private void leave() {
        HashMap<String, Object> data = new HashMap<>();
        data.put("url", view == null ? null : view.getUrl());
        if (view != null) {
            view.dispose();
        }
        if (callbacks != null) {
            callbacks.onConferenceTerminated(data);
        }
        if (!isFinishing()) {
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        JitsiMeetActivityDelegate.onHostResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        JitsiMeetActivityDelegate.onHostPause(this);
    }

    @Override
    protected void onDestroy() {
        JitsiMeetActivityDelegate.onHostDestroy(this);
        super.onDestroy();
    }

    @Override
    public void requestPermissions(String[] permissions, int requestCode, PermissionListener listener) {
        JitsiMeetActivityDelegate.requestPermissions(this, permissions, requestCode, listener);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        JitsiMeetActivityDelegate.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
