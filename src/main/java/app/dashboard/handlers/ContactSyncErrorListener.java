/*
 * Stateless error callback whose onException does nothing with the exception, so a sync failure is
 * neither logged nor reported here.
 */
package app.dashboard.handlers;

import app.transfer.callbacks.ErrorListener;

import com.elvalio.itelmobiledialer.dashboard.KloudConferenceDashboardActivity;

public final class ContactSyncErrorListener implements ErrorListener {
    /**
     * A single shared instance, since it holds no state.
     */
    public static final ContactSyncErrorListener INSTANCE = new ContactSyncErrorListener();

    public ContactSyncErrorListener() { }

    @Override
    public final void onException(Exception e) {
        int i = KloudConferenceDashboardActivity.NO_FLAG;
    }
}
