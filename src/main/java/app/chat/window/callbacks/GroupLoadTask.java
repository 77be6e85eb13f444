package app.chat.window.callbacks;

import com.elvalio.itelmobiledialer.appDatabase.repo.GroupRepo;
import com.elvalio.itelmobiledialer.chat.chatWindow.group.Group;
import com.elvalio.itelmobiledialer.chat.chatWindow.theWindow.ChatWindowActivity;

public final class GroupLoadTask implements Runnable {
    public final ChatWindowActivity activity;

    public GroupLoadTask(ChatWindowActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        final Group group =
                new Group(GroupRepo.get().getGroupById(activity.chatId));
        activity.runOnUiThread(new GroupVideoCallStarter(activity, group));
    }
}
