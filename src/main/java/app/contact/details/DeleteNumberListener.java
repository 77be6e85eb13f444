/*
 * Handles the yes button of the delete dialog by passing the chosen number to the adapter's delete
 * listener and then closing the dialog.
 */
package app.contact.details;

import android.content.DialogInterface;

import com.elvalio.itelmobiledialer.appDatabase.entities.UserNumber;

public final class DeleteNumberListener implements DialogInterface.OnClickListener {

    public final PhoneNumberAdapter adapter;
    public final int position;

    public DeleteNumberListener(PhoneNumberAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int w) {
        OnPhoneNumberDeleteListener onPhoneNumberDeleteListener = adapter.listener;
        // With no listener set, nothing is deleted, but the dialog still closes.
        if (onPhoneNumberDeleteListener != null) {
            // Assumes adapter.numbers holds a UserNumber entry at the captured position.
            UserNumber userNumber = adapter.numbers.get(position);
            onPhoneNumberDeleteListener.onPhoneNumberDelete(userNumber);
        }
        // Dismiss runs in both cases, after any listener call returns.
        dialogInterface.dismiss();
    }
}
