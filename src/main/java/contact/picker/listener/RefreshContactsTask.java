/*
 * Stateless singleton that refreshes the selected-contacts adapter of the activity behind
 * ContactSelectionManager.selectionListener; that listener must be set and must be a
 * ContactPickerActivity.SelectionListener.
 */
package contact.picker.listener;

import com.elvalio.itelmobiledialer.contact.picker.ContactPickerActivity;

public final class RefreshContactsTask implements Runnable {
    public static final RefreshContactsTask INSTANCE = new RefreshContactsTask();

    @Override
    public final void run() {
        ((ContactPickerActivity.SelectionListener) ContactSelectionManager.selectionListener).activity.selectedContactsAdapter.refresh();
    }
}
