/*
 * Reports a failed NID upload to the user with a long toast.
 */
package app.signup.listeners;

import android.widget.Toast;

import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.signup.ProfileInfoUpdateActivity.NidUploadCallback;

public final class NidUploadErrorToast
implements Runnable {
    /**
     * The callback supplies the activity used as the toast's context.
     */
    public final NidUploadCallback owner;

    public NidUploadErrorToast(NidUploadCallback nidUploadCallback) {
        this.owner = nidUploadCallback;
    }

    @Override
    public final void run() {
        // Shows the NID upload failure against the callback's activity.
        Toast.makeText(this.owner.activity, R.string.cannot_upload_nid, Toast.LENGTH_LONG).show();
    }
}
