package com.elvalio.itelmobiledialer.dialogues;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.util.AppIconNotification;

/**
 * Shown when InternationalCallReceiver has stopped an international call of the phone's own
 * dialer ("number" extra, digits only): the call goes through the app as a paid call, or, if the
 * user declines, through the phone network as dialled (the receiver lets the next call pass).
 */
public class InternationalCallInterceptDialog extends AppCompatActivity {
    public String number;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        number = getIntent().getStringExtra("number");
        new AlertDialog.Builder(this)
                .setTitle(R.string.app_name)
                .setMessage(getString(R.string.call_through_app, "+" + number))
                .setCancelable(false)
                .setPositiveButton(R.string.yes, (dialog, which) -> {
                    AppIconNotification.startPaidCall(this, number);
                    finish();
                })
                .setNegativeButton(R.string.no, (dialog, which) -> {
                    Intent call = new Intent(Intent.ACTION_CALL, Uri.parse("tel:+" + number));
                    call.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(call);
                    finish();
                })
                .show();
    }
}
