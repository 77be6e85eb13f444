/*
 * Adds the current user's number to the activity's selected list, at most once, when the group
 * repository reports the user as a member of the activity's group.
 */
package app.group.create;

import com.elvalio.itelmobiledialer.appDatabase.repo.GroupRepo;
import com.elvalio.itelmobiledialer.chat.groupcreation.CreateGroupActivity;

import h.c0.e.contacts.UserSession;

public final class CheckGroupMemberTask implements Runnable {
    public final CreateGroupActivity activity;

    @Override
    public final void run() {
        boolean isMember = false;
        // Only a result of exactly 1 counts as membership.
        if (GroupRepo.get().checkIfMember(activity.groupId) == 1) {
            isMember = true;
        }

        if (isMember && !activity.selectedList.contains(UserSession.getUserNumber())) {
            activity.selectedList.add(UserSession.getUserNumber());
        }

    }

    public CheckGroupMemberTask(CreateGroupActivity activity) {
        this.activity = activity;
    }

}
