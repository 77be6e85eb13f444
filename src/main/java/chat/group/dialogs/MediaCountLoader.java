/*
 * Queries how many group messages carry media through MessageRepo and hands the number to an
 * ImageCountUpdater run through Gui.get() for display. GroupViewUpdater passes this task to
 * Executor.ex.
 */
package chat.group.dialogs;

import com.elvalio.itelmobiledialer.appDatabase.Gui;
import com.elvalio.itelmobiledialer.appDatabase.repo.MessageRepo;
import com.elvalio.itelmobiledialer.chat.group.GroupDetailsActivity;

public final class MediaCountLoader implements Runnable {
    public final GroupDetailsActivity activity;

    public MediaCountLoader(GroupDetailsActivity groupDetailsActivity) {
        this.activity = groupDetailsActivity;
    }

    @Override
    public final void run() {
        Gui.get().run(new ImageCountUpdater(activity, MessageRepo.get().getCountOfImsWithMediaByGroupId(activity.groupId)));
    }
}
