package app.dialer.ui;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import app.permission.PhonePermissionRequester;

public final class ActivityDialogClickListener implements View.OnClickListener {
    public final Activity activity;
    public final String number;
    public final Dialog dialog;

    public ActivityDialogClickListener(Activity activity, String number, Dialog dialog) {
        this.activity = activity;
        this.number = number;
        this.dialog = dialog;
    }
    @Override
    public final void onClick(View v) {
        // Does not dismiss the dialog itself; the dialog is passed on to DialPermissionListener
        // along with the activity and number.
        PhonePermissionRequester.getInstance(activity).requestPermission(activity, new DialPermissionListener(activity, number, dialog));
    }
}
