/*
 * Holds the user on a permission screen until the required permissions are granted, with the grant
 * button handing the request to a retry listener. The system's answer for request code 111 is
 * checked here. If every permission came back granted, the activity returns RESULT_OK, starts
 * DialerService when it was opened from that service, and finishes. Otherwise, on Android M and
 * later, a non-cancelable dialog offers Exit or Request Permission through two separate listeners.
 */
package com.elvalio.itelmobiledialer.permissions;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.service.DialerService;

import app.chat.media.AppUtils;
import app.permissions.CloseDialogClickListener;
import app.permissions.SettingsClickListener;
import app.permissions.StartupRetryClickListener;

/**
 * A basic activity which requests all the required permissions and decides to either continue the execution or close the app.
 */

public class StartupPermissionsActivity extends AppCompatActivity {

    /**
     * Only results carrying this code are handled here; any other code is passed to the superclass
     * untouched.
     */
    private static final int REQUEST_CODE_PERMISSION_MULTIPLE = 111;

    /**
     * Set from the activity_opened_from extra in onCreate; stays null when the extra is missing.
     */
    public String openedFrom = null;

    @Override
    public void onBackPressed() {
        // Reports RESULT_CANCELED to the caller before the usual back handling finishes the
        // activity.
        setResult(RESULT_CANCELED);
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_startup_permissions);
        Intent intent = getIntent();
        openedFrom = intent.getStringExtra("activity_opened_from");
        findViewById(R.id.grant_button).setOnClickListener(new StartupRetryClickListener(this));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE_PERMISSION_MULTIPLE: {
                Log.i("StartupPermissions", "Received response for required permissions makeRequest.");
                // PERMISSION_GRANTED is 0, so an array of all zeros means each permission was
                // granted.
                if (AppUtils.allZero(grantResults)) {
                    Log.i("StartupPermissions", "ALL required permissions have been granted, starting DialerService.");
                    setResult(RESULT_OK);
                    // The service is started only when the caller passed DialerService's canonical
                    // class name; the null check covers a missing extra.
                    if (openedFrom != null && openedFrom.equals(DialerService.class.getCanonicalName())) {
                        startService(new Intent(StartupPermissionsActivity.this, DialerService.class));
                    }
                    finish();
                } else {
                    Log.i("StartupPermissions", "Permissions were NOT granted. Showing exit dialog");
                    // Below Android M a denial shows no dialog and the activity stays open.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        try {
                            AlertDialog.Builder alertDialog = AppUtils.createDialogBuilder(StartupPermissionsActivity.this);
                            alertDialog.setMessage("You did not grant required permissions. Do you want to exit?");
                            alertDialog.setPositiveButton("Exit", new CloseDialogClickListener(this));
                            alertDialog.setNegativeButton("Request Permission", new SettingsClickListener(this));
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
