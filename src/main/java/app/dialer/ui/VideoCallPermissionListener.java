/*
 * Continues after an earlier permission grant by requesting microphone access and then camera
 * access, nesting each request in the previous grant callback. Only when both are granted does it
 * broadcast an intent with action com.elvalio.itelmobiledialer.dialerguiintent for number. A
 * refusal at any stage just dismisses the dialog.
 */
package app.dialer.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import app.permission.CameraPermissionRequester;
import app.permission.MicrophonePermissionRequester;
import app.permission.PermissionListener;

public class VideoCallPermissionListener implements PermissionListener {
    public final Activity activity;
    public final String number;
    public final Dialog dialog;

    public VideoCallPermissionListener(Activity activity, String number, Dialog dialog) {
        this.activity = activity;
        this.number = number;
        this.dialog = dialog;
    }

    @Override
    public void onPermissionGranted() {
        MicrophonePermissionRequester
                .getInstance(activity)
                .requestPermission(activity, new PermissionListener() {
                    @Override
                    public void onPermissionGranted() {
                        // Camera access is asked for only after the microphone is granted, so a
                        // microphone refusal never shows the camera prompt.
                        CameraPermissionRequester.getInstance(activity)
                                .requestPermission(activity, new PermissionListener() {
                                    @Override
                                    public void onPermissionGranted() {
                                        Intent intent = new Intent("com.elvalio.itelmobiledialer.dialerguiintent");
                                        // The number travels as the "startvideocall" extra and is
                                        // sent through androidx.localbroadcastmanager.content.LocalBroadcastManager.
                                        intent.putExtra("startvideocall", number);
                                        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
                                        // Dismissed after the broadcast is sent, so the dialog
                                        // closes on success as well as on refusal.
                                        dialog.dismiss();
                                    }

                                    @Override
                                    public void onPermissionRejected() {
                                        dialog.dismiss();
                                    }
                                });
                    }

                    @Override
                    public void onPermissionRejected() {
                        dialog.dismiss();
                    }
                });
    }

    @Override
    public void onPermissionRejected() {
        // Refusal of the first permission skips both the microphone and camera requests.
        dialog.dismiss();
    }
}
