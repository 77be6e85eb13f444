/*
 * Loads the conference activity's group by its groupId, stores it on the activity, and then posts
 * a CallerNameUpdater to the UI thread, where it runs after the group is set.
 */
package app.call.ui;

import com.elvalio.itelmobiledialer.appDatabase.repo.GroupRepo;
import com.elvalio.itelmobiledialer.chat.chatWindow.group.Group;
import com.elvalio.itelmobiledialer.dialer.AVConferenceCallActivity;

public final class ConferenceGroupLoader implements Runnable {
    public final AVConferenceCallActivity activity;

    public ConferenceGroupLoader(AVConferenceCallActivity activity) {
        this.activity = activity;
    }

    public void run() {
        activity.group = new Group(GroupRepo.get().getGroupById(activity.groupId));
        activity.runOnUiThread(new CallerNameUpdater(activity));
    }
}
