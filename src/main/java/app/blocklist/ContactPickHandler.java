/*
 * Contact-picker callback that passes each picked number from the first list to
 * BlockContactController.instance.blockContact; the second list is never read.
 */
package app.blocklist;

import com.elvalio.itelmobiledialer.block.BlockedContactActivity;

import contact.picker.listener.OnContactPickedListener;

import java.util.List;
import java.util.Objects;

public final class ContactPickHandler implements OnContactPickedListener {

    public final BlockedContactActivity activity;

    public ContactPickHandler(BlockedContactActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onContactPicked(List list, List list1) {
        Objects.requireNonNull(activity);
        // Each number gets its own dialog and task, and a pick that is already blocked gets
        // unblocked.
        for (String number : (List<String>) list) {
            BlockContactController.instance.blockContact(activity, number);
        }
    }
}
