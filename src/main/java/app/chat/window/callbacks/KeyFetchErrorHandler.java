/*
 * Handles the single-contact search result used when a one-to-one chat lacks keys. It logs the
 * exception message and shows a "could not resolve keys" toast.
 */
package app.chat.window.callbacks;

import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.appDatabase.entities.Contact;
import com.elvalio.itelmobiledialer.chat.chatWindow.theWindow.ChatWindowActivity;

import app.contactsync.SingleContactCallback;

// Error callback for E2E key fetch
public final class KeyFetchErrorHandler implements SingleContactCallback {
    public final ChatWindowActivity activity;

    public KeyFetchErrorHandler(ChatWindowActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(Exception exc, Contact contact) {
        // The contact argument is ignored. Every call is treated as a failure and reported through
        // the logger and a toast.
        activity.logger.logError("api returned error " + exc.getLocalizedMessage());
        String errorMsg = activity.getString(R.string.couldNotResolveKeys);
        activity.showToast(errorMsg);
    }
}
