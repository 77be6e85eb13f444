package app.dialer.task;

import com.elvalio.itelmobiledialer.appDatabase.repo.GroupRepo;

/**
 * Stores the group details the server sent (DialerService.updateGroupInfo): the name, and whether
 * the user is still an active member. The other details are only shown by the group screens,
 * which read them from the server.
 */
public final class ContactAddTask implements Runnable {
    public final String groupId;
    public final String groupName;
    public final String groupAvatar;
    public final String description;
    public final int memberCount;
    public final int isActive;
    public final String adminPhoneNo;
    public final int maxGroupLimit;

    public ContactAddTask(String groupId, String groupName, String groupAvatar, String description, int memberCount, int isActive, String adminPhoneNo, int maxGroupLimit) {
        this.groupId = groupId;
        this.groupName = groupName;
        this.groupAvatar = groupAvatar;
        this.description = description;
        this.memberCount = memberCount;
        this.isActive = isActive;
        this.adminPhoneNo = adminPhoneNo;
        this.maxGroupLimit = maxGroupLimit;
    }

    @Override
    public final void run() {
        // Only a group already stored is updated.
        if (!GroupRepo.get().checkForGroup(groupId)) {
            return;
        }
        if (groupName != null && !groupName.isEmpty()) {
            GroupRepo.get().updateGroupName(groupId, groupName);
        }
        GroupRepo.get().changeGroupMemberShipStatus(groupId, isActive == 1 ? 1 : 0);
    }
}
