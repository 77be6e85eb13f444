/*
 * Reads a group from GroupRepo on the thread that runs this task. It then hands that group and its
 * id to GroupRequestTask on the activity's UI thread, so the database read stays off the UI thread
 * when the task runs on a background executor.
 */
package app.chat.window.callbacks;

import com.elvalio.itelmobiledialer.appDatabase.entities.Group;
import com.elvalio.itelmobiledialer.appDatabase.repo.GroupRepo;
import com.elvalio.itelmobiledialer.chat.chatWindow.theWindow.ChatWindowActivity;

public final class GroupLoader implements Runnable {

    public final ChatWindowActivity activity;
    public final String groupId;

    public GroupLoader(ChatWindowActivity activity, String groupId) {
        this.activity = activity;
        this.groupId = groupId;
    }

    @Override
    public void run() {
        Group group =
                GroupRepo.get().getGroupById(groupId);
        activity.runOnUiThread(new GroupRequestTask(activity, group, groupId));

    }
}
