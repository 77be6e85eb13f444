/*
 * Checks, for group chats with WebSocket IM enabled, whether the user belongs to the target group.
 * If so, it passes a Group wrapper to ConferenceVisibilityTask on the UI thread.
 */
package app.chat.window.callbacks;

import app.chat.message.util.AppConfig;

import com.elvalio.itelmobiledialer.appDatabase.repo.GroupRepo;
import com.elvalio.itelmobiledialer.chat.chatWindow.group.Group;
import com.elvalio.itelmobiledialer.chat.chatWindow.theWindow.ChatWindowActivity;
import com.elvalio.itelmobiledialer.signalling.SIPProvider;

public final class GroupMemberChecker implements Runnable {

    public final ChatWindowActivity activity;

    public GroupMemberChecker(ChatWindowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // One-to-one chats, and setups without WebSocket IM, skip the check entirely.
        if (!activity.isGroupChat || !SIPProvider.getInstance().isWebSocketIMEnabled())
            return;
        //check if the target group is among the client's groups
        final int isMember = GroupRepo.get().checkIfMember(activity.target);
        // Only a checkIfMember result of 1 counts as membership, and AppConfig must also have
        // groups enabled. Any other result leaves the UI untouched.
        if (isMember == 1 && AppConfig.groupEnabled) {
            Group group = new Group(GroupRepo.get().getGroupById(activity.target));
            activity.runOnUiThread(new ConferenceVisibilityTask(activity, group));
        }
    }
}
