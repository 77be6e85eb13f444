/*
 * Dialog button that closes the sign-up flow and tells the splash screen to exit through a local
 * broadcast on the "splash_intent" action.
 */
package app.signup.listeners;

import android.content.DialogInterface;
import android.content.Intent;

import com.elvalio.itelmobiledialer.signup.SignUpActivity;

public final class ExitSplashDialogListener implements DialogInterface.OnClickListener {

    public final SignUpActivity activity;

    public ExitSplashDialogListener(SignUpActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Dismissed before the activity finishes, so the dialog does not outlive its window.
        dialog.dismiss();

        Intent intent = new Intent("splash_intent");
        // Only the presence of the "exit" key carries meaning; its value is an empty string.
        intent.putExtra("exit", "");
        // LocalBroadcastManager delivers only to receivers registered in this process.
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
        activity.finish();
    }
}
