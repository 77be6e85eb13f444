/*
 * Shows a long toast saying the server is not connected, using the activity held by the top-up
 * callback; as a Runnable it can be posted to the UI thread.
 */
package app.topup;

import android.widget.Toast;

import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.topup.MobileTopUpActivity;

public class NotConnectedToast implements Runnable {
    public final MobileTopUpActivity.TopUpActivityCallback callback;

    public NotConnectedToast(MobileTopUpActivity.TopUpActivityCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        Toast.makeText(callback.activity, R.string.not_connected_to_server, Toast.LENGTH_LONG).show();
    }
}
