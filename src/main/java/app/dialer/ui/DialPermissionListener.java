/*
 * Chains two permission prompts before a paid call. When the permission this listener was handed
 * to is granted, the microphone permission is requested next. Only if that is granted too is the
 * paid-call broadcast sent for phoneNumber. The dialog is dismissed on every outcome, grant or
 * rejection.
 */
package app.dialer.ui;

import android.app.Activity;
import android.app.Dialog;

import app.permission.MicrophonePermissionRequester;
import app.permission.PermissionListener;
import com.elvalio.itelmobiledialer.util.IntentUtil;

public class DialPermissionListener implements PermissionListener {

    public final Dialog dialog;
    public final Activity activity;
    public final String phoneNumber;

    public DialPermissionListener(Activity context, String phoneNumber, Dialog dialog) {
        this.activity = context;
        this.phoneNumber = phoneNumber;
        this.dialog = dialog;
    }

    @Override
    public void onPermissionGranted() {
        MicrophonePermissionRequester.getInstance(activity).requestPermission(activity, new PermissionListener() {
            @Override
            public void onPermissionGranted() {
                IntentUtil.sendPaidCallBroadcast(activity, phoneNumber);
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
}
