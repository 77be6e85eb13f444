/*
 * On a click, requests the phone permission for the stored number and hands the result to a
 * CallPermissionListener. The dialog is passed along rather than closed here.
 */
package app.dialer.ui;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import app.permission.PhonePermissionRequester;

public final class MessagePermissionGrantListener implements View.OnClickListener {
    public final Activity activity;
    public final String number;
    /**
     * Carried to the result listener; this class never dismisses it.
     */
    public final Dialog dialog;

    public MessagePermissionGrantListener(Activity activity, String number, Dialog dialog) {
        this.activity = activity;
        this.number = number;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        // The CallPermissionListener built from the same activity, number and dialog receives the
        // permission outcome.
        PhonePermissionRequester.getInstance(activity).requestPermission(activity, new CallPermissionListener(activity, number, dialog));
    }
}
