/*
 * Shows a long toast with the connection error text followed by any error description kept in the
 * user session.
 */
package app.signup.listeners;

import android.widget.Toast;

import com.kloudtalk.app.R;
import h.c0.e.contacts.UserSession;

public final class ConnectionErrorToast
implements Runnable {
    public final SalamServerClient owner;

    public ConnectionErrorToast(SalamServerClient salamServerClient) {
        this.owner = salamServerClient;
    }

    @Override
    public final void run() {
        // The description defaults to an empty string, so with none stored the toast ends in a
        // trailing space.
        Toast.makeText(this.owner.context.getApplicationContext(), this.owner.context.getString(R.string.connection_error) + " " + UserSession.getString("ERROR_DESCRIPTION", ""), Toast.LENGTH_LONG).show();
    }
}
