/*
 * Ends the virtual number registration request. It closes the progress dialog and then either
 * moves to the success screen or shows a failure toast.
 */
package app.signup.listeners;

import android.app.ProgressDialog;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.signup.RegitrationSuccessfulActivity;
import com.elvalio.itelmobiledialer.signup.VirtualNumberRegistrationActivity;
import h.c0.e.contacts.UserSession;

public final class RegistrationCallback
implements SalamServerClient.ResultCallback {
    public final VirtualNumberRegistrationActivity activity;

    public RegistrationCallback(VirtualNumberRegistrationActivity virtualNumberRegistrationActivity) {
        this.activity = virtualNumberRegistrationActivity;
    }

    @Override
    public final void onResult(boolean bl2) {
        ProgressDialog progressDialog = this.activity.progressDialog;
        // The null and isShowing checks avoid a failing dismiss when no dialog was ever shown.
        if (progressDialog != null && progressDialog.isShowing()) {
            this.activity.progressDialog.dismiss();
        }
        // Either a registered flag or a non-empty virtual number counts as success.
        if (UserSession.isRegistered() || !TextUtils.isEmpty(UserSession.getVirtualNumber())) {
            activity.startActivity(new Intent(activity, RegitrationSuccessfulActivity.class));
            // Finishing removes this screen, so Back from the success screen skips it.
            this.activity.finish();
            return;
        }
        Toast.makeText(this.activity, R.string.request_for_salam_number_failed, Toast.LENGTH_SHORT).show();
    }
}
