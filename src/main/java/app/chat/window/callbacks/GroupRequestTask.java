/*
 * Sends the selected messages as SMS to a group of type 2, running on the UI thread after
 * GroupLoader has fetched the group.
 */
package app.chat.window.callbacks;

import chat.messageops.MessageSelection;

import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.appDatabase.entities.Group;
import com.elvalio.itelmobiledialer.chat.chatWindow.theWindow.ChatWindowActivity;
import com.elvalio.itelmobiledialer.util.AppLogger;

public final class GroupRequestTask implements Runnable {

    public final ChatWindowActivity activity;
    public final Group group;
    public final String groupId;

    public GroupRequestTask(ChatWindowActivity activity, Group group, String groupId) {
        this.activity = activity;
        this.group = group;
        this.groupId = groupId;
    }

    @Override
    public void run() {
        // Groups of any other type do nothing.
        if (group.groupType == 2) {
            // A single non-text item blocks the whole send: the cannotSendAsSMS notice is shown
            // and the selection is dropped. Otherwise sendSelectedAsSms gets the group id and
            // true.
            if (MessageSelection.hasNonTextSelected()) {
                AppLogger.show(activity.getString(R.string.cannotSendAsSMS));
                MessageSelection.clearSelection();
            } else {
                MessageSelection.sendSelectedAsSms(groupId, true);
            }
        }
    }
}
