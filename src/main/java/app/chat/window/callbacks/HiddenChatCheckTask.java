/*
 * Looks up whether the current chat id is in the hidden-chat repository, stores the answer on the
 * activity, then notifies a listener through Gui.
 */
package app.chat.window.callbacks;

import com.elvalio.itelmobiledialer.appDatabase.Gui;
import com.elvalio.itelmobiledialer.appDatabase.TaskFinishListener;
import com.elvalio.itelmobiledialer.appDatabase.repo.HiddenChatMemberRepo;
import com.elvalio.itelmobiledialer.chat.chatWindow.theWindow.ChatWindowActivity;

// Checks if this chat is hidden from chat list
public final class HiddenChatCheckTask implements Runnable {
    public final ChatWindowActivity activity;
    public final TaskFinishListener listener;

    public HiddenChatCheckTask(ChatWindowActivity activity, TaskFinishListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public final void run() {
        HiddenChatMemberRepo repo = HiddenChatMemberRepo.get();
        // The flag is written before the listener is posted, so onTaskFinished can rely on
        // isHidden already holding this lookup's result.
        activity.isHidden = repo.isThisNumberChatHidden(activity.chatId);
        Gui.get().run(listener::onTaskFinished);
    }
}
