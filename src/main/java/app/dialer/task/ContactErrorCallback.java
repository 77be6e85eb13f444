/*
 * Callback for a single contact search that ignores the returned contact. It only writes the
 * exception's localized message, prefixed with a fixed label, to the service's error log.
 */
package app.dialer.task;

import app.contactsync.SingleContactCallback;

import com.elvalio.itelmobiledialer.appDatabase.entities.Contact;
import com.elvalio.itelmobiledialer.service.DialerService.ServiceMessageListener;

import app.util.text.TextHelper;

public final class ContactErrorCallback implements SingleContactCallback {
    public final ServiceMessageListener listener;

    public ContactErrorCallback(ServiceMessageListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onResult(Exception e1, Contact contact) {
        listener.service.dsLogger.logError(TextHelper.newBuilderWithString("api returned error ").append(e1.getLocalizedMessage()).toString());
    }
}
