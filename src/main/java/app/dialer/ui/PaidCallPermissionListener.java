/*
 * Continues after an earlier permission grant by asking for microphone access, and only when that
 * is also granted sends the paid-call broadcast for number. The dialog is dismissed on every
 * outcome, whichever request is refused.
 */
package app.dialer.ui;

import android.app.Activity;
import android.app.Dialog;

import app.permission.MicrophonePermissionRequester;
import app.permission.PermissionListener;

import com.elvalio.itelmobiledialer.util.IntentUtil;

public class PaidCallPermissionListener implements PermissionListener {
    public final Activity activity;
    public final String number;
    public final Dialog dialog;

    public PaidCallPermissionListener(Activity activity, String number, Dialog dialog) {
        this.activity = activity;
        this.number = number;
        this.dialog = dialog;
    }

    @Override
    public void onPermissionGranted() {
        // The broadcast is sent only from this inner grant callback, so both permissions must be
        // held before the call starts.
        MicrophonePermissionRequester
                .getInstance(activity)
                .requestPermission(activity, new PermissionListener() {
                    @Override
                    public void onPermissionGranted() {
                        IntentUtil.sendPaidCallBroadcast(activity, number);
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
