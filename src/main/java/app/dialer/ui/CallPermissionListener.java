/*
 * Chains two permission answers before a call is placed. When this listener is granted it asks
 * MicrophonePermissionRequester, and only when that second request is also granted does it
 * broadcast a startcall intent carrying the number inside this process. Every outcome, granted or
 * rejected at either step, dismisses the dialog passed in.
 */
package app.dialer.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import app.permission.MicrophonePermissionRequester;
import app.permission.PermissionListener;
import app.util.text.TextHelper;

import com.elvalio.itelmobiledialer.util.IntentUtil;

import java.util.HashMap;

public class CallPermissionListener implements PermissionListener {
    public final Activity activity;
    public final Dialog dialog;

    public final String number;

    public CallPermissionListener(Activity activity, String number, Dialog dialog) {
        this.activity = activity;
        this.number = number;
        this.dialog = dialog;
    }

    @Override // app.permission.PermissionListener
    public void onPermissionGranted() {
        // The nested listener reads the outer activity, number and dialog, so they must stay valid
        // until the microphone answer arrives.
        MicrophonePermissionRequester.getInstance(this.activity).requestPermission(this.activity, new PermissionListener() {
            @Override // app.permission.PermissionListener
            public void onPermissionGranted() {
                Activity activity = CallPermissionListener.this.activity;
                String number = CallPermissionListener.this.number;
                HashMap<IntentUtil.IntentType, String> intentNames = IntentUtil.intentNames;
                // LocalBroadcastManager delivers the intent only to receivers registered in this
                // process for the dialerguiintent action.
                Intent createExtraIntent = TextHelper.createExtraIntent("com.elvalio.itelmobiledialer.dialerguiintent", "startcall", number);
                androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(activity).sendBroadcast(createExtraIntent);
                CallPermissionListener.this.dialog.dismiss();
            }

            @Override // app.permission.PermissionListener
            public void onPermissionRejected() {
                CallPermissionListener.this.dialog.dismiss();
            }
        });
    }

    @Override // app.permission.PermissionListener
    public void onPermissionRejected() {
        // A rejection here skips the microphone request entirely.
        this.dialog.dismiss();
    }
}
