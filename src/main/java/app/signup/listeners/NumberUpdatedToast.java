/*
 * Tells the user that their number was updated, using the server client's application context.
 */
package app.signup.listeners;

import android.widget.Toast;

import com.kloudtalk.app.R;

public final class NumberUpdatedToast
implements Runnable {
    public final SalamServerClient.NumberUploadTask owner;

    public NumberUpdatedToast(SalamServerClient.NumberUploadTask numberUploadTask) {
        this.owner = numberUploadTask;
    }

    @Override
    public final void run() {
        // The application context lets the toast show even if the calling screen has gone.
        Toast.makeText(this.owner.salamServerClient.context.getApplicationContext(), R.string.salam_o_number_updated, Toast.LENGTH_LONG).show();
    }
}
