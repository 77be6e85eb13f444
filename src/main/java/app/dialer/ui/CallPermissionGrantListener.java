/*
 * On a click, asks for the phone permission for the stored number. The dialog is not closed here;
 * it is handed on to the result listener.
 */
package app.dialer.ui;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import app.permission.PhonePermissionRequester;

public final class CallPermissionGrantListener implements View.OnClickListener {
    public final Activity activity;
    public final String number;
    /**
     * Passed on unchanged to the result listener; this class never dismisses it.
     */
    public final Dialog dialog;

    public CallPermissionGrantListener(Activity activity, String number, Dialog dialog) {
        this.activity = activity;
        this.number = number;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        // The PaidCallPermissionListener built from the same activity, number and dialog receives
        // the permission outcome.
        PhonePermissionRequester.getInstance(activity).requestPermission(activity, new PaidCallPermissionListener(activity, number, dialog));
    }
}
