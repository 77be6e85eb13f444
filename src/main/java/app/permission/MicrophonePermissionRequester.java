/*
 * Checks and requests the audio recording permission. isGranted tests RECORD_AUDIO against the
 * stored context. requestPermission calls onPermissionGranted directly when it holds; otherwise it
 * forwards the single permission with the label "MICROPHONE" to FormEncoder.requestPermissions.
 */
package app.permission;

import android.Manifest;
import android.app.Activity;
import android.content.Context;

import android.content.pm.PackageManager;
import androidx.core.content.ContextCompat;

import java.lang.ref.WeakReference;

import app.util.FormEncoder;

public class MicrophonePermissionRequester extends PermissionRequester {
    
    public static WeakReference<MicrophonePermissionRequester> instanceRef;

    public Context context;

    /**
     * Always constructs a new requester and overwrites instanceRef with a weak reference to it, so
     * the previous requester is no longer reachable through that field.
     */
    public static MicrophonePermissionRequester getInstance(Context context) {
        MicrophonePermissionRequester requester = new MicrophonePermissionRequester(context);
        instanceRef = new WeakReference<>(requester);
        return requester;
    }

    @Override
    public boolean isGranted() {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void requestPermission(final Activity activity, final PermissionListener permissionListener2) {

        if (isGranted()) {
            permissionListener2.onPermissionGranted();
            return;
        }

        FormEncoder.requestPermissions(activity, "MICROPHONE", permissionListener2, new String[]{Manifest.permission.RECORD_AUDIO});
        
    }

    public MicrophonePermissionRequester(Context context) {
        this.context = context;
    }
}
