package com.elvalio.itelmobiledialer.dialogues;

import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.kloudtalk.app.R;

import app.ui.popup.UserReadyOkListener;

/**
 * A message from the service shown over whatever is on screen ("message" extra): no data
 * connection, or the server's refusal of the login (403). With "sendLogoutEvent" the user is
 * signed out when the dialog is confirmed (UserReadyOkListener); either way the screen closes.
 */
public class AlertDialogActivity extends AppCompatActivity {
    public boolean userReady;
    public AlertDialog dialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String message = getIntent().getStringExtra("message");
        userReady = getIntent().getBooleanExtra("sendLogoutEvent", false);
        dialog = new AlertDialog.Builder(this)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(R.string.ok, new UserReadyOkListener(this))
                .create();
        dialog.show();
    }

    @Override
    public void onDestroy() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        super.onDestroy();
    }
}
