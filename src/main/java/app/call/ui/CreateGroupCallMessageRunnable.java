/*
 * Records in the message store that a group call began, tagging the system message with the
 * group's encryption flag and the current user.
 */
package app.call.ui;

import com.elvalio.itelmobiledialer.appDatabase.repo.MessageRepo;
import com.elvalio.itelmobiledialer.dialer.AVConferenceCallActivity;

import h.c0.e.contacts.UserSession;
import app.dialer.ui.AppUtils;

import java.util.Objects;

/**
 * Creates a "Group call started" system message for the given groupId.
 */
public final class CreateGroupCallMessageRunnable implements Runnable {

    public final AVConferenceCallActivity activity;
    public final String groupId;

    public CreateGroupCallMessageRunnable(AVConferenceCallActivity activity, String groupId) {
        this.activity = activity;
        this.groupId = groupId;
    }

    @Override
    public void run() {
        Objects.requireNonNull(activity);
        // The message id is the group id with a random integer appended; for example, group "g1"
        // and a random value of 42 give "g142". activity.group must already be loaded here, or
        // reading isEncrypted throws.
        MessageRepo.get().createSystemMessage(new StringBuilder().append("").append(groupId).append(AppUtils.randomInt()).toString(), groupId, "Group call started", System.currentTimeMillis(), (short) 0, activity.group.isEncrypted, UserSession.currentUserId());
    }
}
