package org.jitsi.meet.sdk;

import android.app.Activity;
import android.content.Intent;

import androidx.core.app.ActivityCompat;

import com.facebook.react.modules.core.PermissionListener;

/**
 * Stand-in for the meeting SDK's activity delegate (jitsi-meet-sdk, not served), which a host
 * activity tells of its lifecycle. With no React meeting client to pass them to, it keeps the
 * resumed host, closes it on back, and hands permission results to the listener that asked.
 */
public final class JitsiMeetActivityDelegate {
    private static Activity host;
    private static PermissionListener permissionListener;

    private JitsiMeetActivityDelegate() {
    }

    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    /** Nothing in the meeting takes the back press, so the host closes. */
    public static void onBackPressed() {
        if (host != null) {
            host.finish();
        }
    }

    public static void onHostResume(Activity activity) {
        host = activity;
    }

    public static void onHostPause(Activity activity) {
        if (host == activity) {
            host = null;
        }
    }

    public static void onHostDestroy(Activity activity) {
        if (host == activity) {
            host = null;
        }
    }

    public static void onNewIntent(Intent intent) {
    }

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode, PermissionListener listener) {
        permissionListener = listener;
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        PermissionListener listener = permissionListener;
        if (listener != null && listener.onRequestPermissionsResult(requestCode, permissions, grantResults)) {
            permissionListener = null;
        }
    }
}
