package app.chat.window.callbacks;

import com.elvalio.itelmobiledialer.appDatabase.Gui;
import com.elvalio.itelmobiledialer.appDatabase.repo.GroupRepo;
import com.elvalio.itelmobiledialer.chat.chatWindow.theWindow.ChatWindowActivity;

import app.chat.media.AppUtils;

public final class GroupFeaturesTask implements Runnable {
    public final ChatWindowActivity activity;

    public GroupFeaturesTask(ChatWindowActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.logger.logInfo("controlGroupFeatures");
        if (AppUtils.currentGroup != null) {
            activity.logger.logInfo("controlGroupFeatures target group found");
            if (GroupRepo.get().checkIfMember(activity.chatId) == 1) {
                Gui.get().run(new GroupFeatureController(activity));
            } else {
                Gui.get().run(new HideGroupViewsTask(activity));
            }
        }
    }
}
