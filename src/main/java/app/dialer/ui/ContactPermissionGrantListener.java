package app.dialer.ui;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import app.permission.PhonePermissionRequester;

/**
 * Allow button of the call permission dialog.
 */
public final class ContactPermissionGrantListener implements View.OnClickListener {
    public final Activity activity;
    public final String number;
    public final Dialog dialog;

    public ContactPermissionGrantListener(Activity activity, String number, Dialog dialog) {
        this.activity = activity;
        this.number = number;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        // Requests the phone permission; the PaidCallPermissionListener built from the same
        // activity, number and dialog receives the outcome.
        PhonePermissionRequester.getInstance(activity).requestPermission(activity, new PaidCallPermissionListener(activity, number, dialog));
    }
}
