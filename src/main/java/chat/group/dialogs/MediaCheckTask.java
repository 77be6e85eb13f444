/*
 * Counts the group's messages that carry media through MessageRepo, then passes that number to a
 * MediaOpener run through Gui.get(). The MediaOpener either opens the media screen or shows a
 * no-media toast.
 */
package chat.group.dialogs;

import com.elvalio.itelmobiledialer.appDatabase.Gui;
import com.elvalio.itelmobiledialer.appDatabase.repo.MessageRepo;
import com.elvalio.itelmobiledialer.chat.group.GroupDetailsActivity;

public final class MediaCheckTask implements Runnable {
    public final GroupDetailsActivity activity;

    public MediaCheckTask(GroupDetailsActivity groupDetailsActivity) {
        this.activity = groupDetailsActivity;
    }

    @Override
    public final void run() {
        Gui.get().run(new MediaOpener(activity, MessageRepo.get().getCountOfImsWithMediaByGroupId(activity.groupId)));
    }
}
