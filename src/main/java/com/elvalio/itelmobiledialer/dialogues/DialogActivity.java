/*
 * Builds one alert dialog from the dialog type passed in the intent and finishes the activity when
 * it closes. onCreate reads the type, asks messageFor for the text and wires the buttons. Only
 * RATE_APP gets a second button, and only its positive button does more than finish, going through
 * openStorePage. Cancel, dismiss and the back key each go to a finishing listener, so the activity
 * does not outlive its dialog.
 */
package com.elvalio.itelmobiledialer.dialogues;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.kloudtalk.app.R;

import app.ui.popup.BackKeyListener;
import app.ui.popup.FinishClickListener;
import app.ui.popup.FinishOnCancelListener;
import app.ui.popup.FinishOnDismissListener;

/**
 * A dialog over whatever screen is showing, started (often from DialerService) with the
 * "KEY_DIALOG_TYPE" extra: why a call or a registration failed, the call limit, no internet, or
 * the request to rate the app. ERROR_REASON shows the server's own "KEY_DIALOG_MESSAGE". Closing
 * the dialog finishes the activity.
 */
public class DialogActivity extends AppCompatActivity {

    public enum DialogType {
        FORBIDDEN,
        INVALID_NUMBER,
        TIME_OUT,
        SERVICE_UNAVAILABLE,
        BUSY,
        CALL_LIMIT_EXCEED,
        ERROR_REASON,
        DESTINATION_NOT_ALLOWED,
        INSUFFICIENT_BALANCE,
        RATE_APP,
        NO_INTERNET,
        REGISTRATION_NOT_ALLOWED,
        REGISTRATION_FAILED
    }

    /**
     * Null when the intent carries no KEY_DIALOG_TYPE extra; messageFor then falls back to the
     * generic error text.
     */
    public DialogType dialogType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dialogType = (DialogType) getIntent().getSerializableExtra("KEY_DIALOG_TYPE");
        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setTitle(R.string.app_name)
                .setMessage(messageFor(dialogType))
                .setPositiveButton(R.string.ok, dialogType == DialogType.RATE_APP ? new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        openStorePage();
                        dialog.dismiss();
                        finish();
                    }
                } : new FinishClickListener(this))
                .setOnCancelListener(new FinishOnCancelListener(this))
                .setOnDismissListener(new FinishOnDismissListener(this))
                .setOnKeyListener(new BackKeyListener(this));
        // Only the rating request can be declined, so only it gets a cancel button, which finishes
        // without opening the store.
        if (dialogType == DialogType.RATE_APP) {
            builder.setNegativeButton(R.string.cancel, new FinishClickListener(this));
        }
        builder.show();
    }

    /**
     * Maps each type to its text, and several types share one message: TIME_OUT and
     * SERVICE_UNAVAILABLE both give callee_unavailable. A null type, or one not listed, gives
     * somethingWentWrong.
     */
    String messageFor(DialogType type) {
        if (type == null) return getString(R.string.somethingWentWrong);
        switch (type) {
            case FORBIDDEN:
            case DESTINATION_NOT_ALLOWED:
                return getString(R.string.not_allowed_to_make_call);
            case INVALID_NUMBER:
                return getString(R.string.invalidNumber);
            case TIME_OUT:
            case SERVICE_UNAVAILABLE:
                return getString(R.string.callee_unavailable);
            case BUSY:
                return getString(R.string.dialed_number_busy);
            case CALL_LIMIT_EXCEED:
                return getString(R.string.already_running_call);
            case ERROR_REASON:
                // ERROR_REASON is the only type whose text comes from the intent; without
                // KEY_DIALOG_MESSAGE the generic error is shown.
                String message = getIntent().getStringExtra("KEY_DIALOG_MESSAGE");
                return message != null ? message : getString(R.string.somethingWentWrong);
            case INSUFFICIENT_BALANCE:
                return getString(R.string.insufficient_balance);
            case RATE_APP:
                return getString(R.string.rate_app_message);
            case NO_INTERNET:
                return getString(R.string.error_no_data_connection);
            case REGISTRATION_NOT_ALLOWED:
            case REGISTRATION_FAILED:
                return getString(R.string.your_registration_attempt_failed);
            default:
                return getString(R.string.somethingWentWrong);
        }
    }

    /**
     * Tries the market: link first; when no installed app handles it, ActivityNotFoundException
     * switches to the store's web page for the same package name.
     */
    void openStorePage() {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
        }
    }
}
