/*
 * Handles a click in a dialog for calling a number. With a network connection and both microphone
 * and phone permissions granted, it broadcasts a paid call to the number. With a connection but a
 * permission missing, it shows a permission dialog that cannot be cancelled, and its allow button
 * starts the phone permission request. Without a connection it shows the no-internet dialog
 * instead.
 */
package app.dialer.ui;

import androidx.databinding.DataBindingUtil;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;

import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.util.IntentUtil;

import app.permission.MicrophonePermissionRequester;
import app.permission.PhonePermissionRequester;
import app.ui.binding.DualButtonBinding;

public final class CallPermissionDialogListener implements DialogInterface.OnClickListener {
    public final Activity activity;
    public final String number;

    public CallPermissionDialogListener(Activity activity, String number) {
        this.activity = activity;
        this.number = number;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The first dialog is dismissed before any branch, so it closes even when there is no
        // network.
        dialog.dismiss();
        if (AppUtils.isNetworkConnected(activity)) {
            if (MicrophonePermissionRequester.getInstance(activity).isGranted() && PhonePermissionRequester.getInstance(activity).isGranted()) {
                IntentUtil.sendPaidCallBroadcast(activity, number);
            } else {
                androidx.appcompat.app.AlertDialog.Builder builder = app.chat.media.AppUtils.createDialogBuilder(activity);
                DualButtonBinding binding = (DualButtonBinding) DataBindingUtil.inflate(LayoutInflater.from(activity), R.layout.call_maker_permission_dialog, null, false);
                builder.setView(binding.getRoot());
                Dialog dialog2 = builder.create();
                binding.cancelButton.setOnClickListener(new DialogCloseListener(dialog2));
                binding.allowButton.setOnClickListener(new ContactPermissionGrantListener(activity, number, dialog2));
                // Back presses and outside touches cannot close it, so the user must press cancel
                // or allow.
                dialog2.setCancelable(false);
                dialog2.show();
            }
        } else {
            AppUtils.showNoInternetDialog(activity);
        }
    }
}
