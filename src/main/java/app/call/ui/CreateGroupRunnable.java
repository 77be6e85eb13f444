package app.call.ui;

import com.elvalio.itelmobiledialer.appDatabase.repo.GroupRepo;
import com.elvalio.itelmobiledialer.chat.chatWindow.group.Group;
import com.elvalio.itelmobiledialer.dialer.AVConferenceCallActivity;

import java.util.Objects;

/**
 * Loads the activity's group by its groupId and stores it as a Group object.
 */
public final class CreateGroupRunnable implements Runnable {

    public final AVConferenceCallActivity activity;

    public CreateGroupRunnable(AVConferenceCallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Objects.requireNonNull(activity);
        // Replaces activity.group each time it runs, using the groupId current at run time.
        activity.group = new Group(GroupRepo.get().getGroupById(activity.groupId));
    }
}
