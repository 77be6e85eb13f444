/*
 * Records a "Group call started" system message in a group's chat, using the group's stored
 * encryption flag and the current user's id.
 */
package app.dialer.task;

import app.dialer.ui.AppUtils;
import app.util.text.TextHelper;
import h.c0.e.contacts.UserSession;

import com.elvalio.itelmobiledialer.appDatabase.repo.GroupRepo;
import com.elvalio.itelmobiledialer.appDatabase.repo.MessageRepo;
import com.elvalio.itelmobiledialer.chat.chatWindow.group.Group;

public final class GroupCallStartedTask implements Runnable {

    public final String groupId;

    public GroupCallStartedTask(String recipient) {
        this.groupId = recipient;
    }

    @Override
    public final void run() {
        Group group = new Group(GroupRepo.get().getGroupById(groupId));
        // The message id is the group id followed by a random integer, and the time is the local
        // clock with no server offset.
        MessageRepo.get().createSystemMessage(TextHelper.newBuilderFromTwo("", groupId).append(AppUtils.randomInt()).toString(), groupId, "Group call started", System.currentTimeMillis(), (short) 0, group.isEncrypted, UserSession.getUserId());
    }
}
