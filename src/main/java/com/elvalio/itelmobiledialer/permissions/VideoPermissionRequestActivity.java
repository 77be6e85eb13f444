/*
 * Holds the user on a permission screen before a video call, reusing the startup permissions
 * layout with its own message. The grant button hands off to a video retry listener. If the system
 * answers request code 111 with every permission granted, the activity returns RESULT_OK, starts
 * DialerService when opened from it, and finishes. Otherwise, on Android M and later, a
 * non-cancelable dialog offers Exit or Request Permission through video-specific listeners.
 */
package com.elvalio.itelmobiledialer.permissions;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.service.DialerService;

import app.dialer.ui.BaseDialerActivity;
import app.chat.media.AppUtils;
import app.permissions.VideoCloseClickListener;
import app.permissions.VideoRetryClickListener;
import app.permissions.VideoSettingsClickListener;

/**
 * A basic activity which requests all the required permissions and decides to either continue the execution or close the app.
 */

public class VideoPermissionRequestActivity extends BaseDialerActivity {
    /**
     * Only results carrying this code are handled here; the rest go to the superclass.
     */
    private static final int REQUEST_CODE_PERMISSION_MULTIPLE = 111;

    /**
     * Read from the activity_opened_from extra in onCreate; null when the extra is absent.
     */
    public String openedFrom = null;

    @Override
    public void onBackPressed() {
        // Reports RESULT_CANCELED so the caller can tell the user backed out without granting.
        setResult(RESULT_CANCELED);
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_startup_permissions);
        Intent intent = getIntent();
        openedFrom = intent.getStringExtra("activity_opened_from");
        TextView messageTextView = findViewById(R.id.message_textview);
        // Replaces the layout's own message with one worded for video calls.
        messageTextView.setText("We need some permission to be granted before making video call. Please grant them first.");
        findViewById(R.id.grant_button).setOnClickListener(new VideoRetryClickListener(this));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE_PERMISSION_MULTIPLE: {
                Log.i("StartupPermissions", "Received response for required permissions makeRequest.");
                // PERMISSION_GRANTED is 0, so all zeros means every requested permission was
                // granted.
                if (AppUtils.allZero(grantResults)) {
                    Log.i("StartupPermissions", "ALL required permissions have been granted, starting DialerService.");
                    setResult(RESULT_OK);
                    // DialerService is started only when the caller identified itself by that
                    // class's canonical name.
                    if (openedFrom != null && openedFrom.equals(DialerService.class.getCanonicalName())) {
                        startService(new Intent(VideoPermissionRequestActivity.this, DialerService.class));
                    }
                    finish();
                } else {
                    Log.i("StartupPermissions", "Permissions were NOT granted. Showing exit dialog");
                    // Before Android M nothing is shown on denial and the activity remains open.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        try {
                            AlertDialog.Builder alertDialog = AppUtils.createDialogBuilder(VideoPermissionRequestActivity.this);
                            alertDialog.setMessage("You did not grant required permissions. Do you want to exit?");
                            alertDialog.setPositiveButton("Exit", new VideoCloseClickListener(this));
                            alertDialog.setNegativeButton("Request Permission", new VideoSettingsClickListener(this));
                            alertDialog.setCancelable(false);
                            alertDialog.create().show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                break;
            }
            default: {
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
            }
        }
    }
}
