package app.core.dialer.tasks;

import com.elvalio.itelmobiledialer.appDatabase.repo.GroupRepo;

/**
 * Stores a group that the signalling reports (DialerGroupHandler.addGroup). The arguments are
 * those of GroupRepo.createGroup: call id, group id, name, members joined by ";", creator, role,
 * group type and the end-to-end flag.
 */
public final class GroupInfoTask implements Runnable {
    public final String callId;
    public final String groupId;
    public final String groupName;
    public final String members;
    public final String creatorNumber;
    public final int role;
    public final String groupType;
    public final int encrypted;

    public GroupInfoTask(String callId, String groupId, String groupName, String members, String creatorNumber, int role, String groupType, int encrypted) {
        this.callId = callId;
        this.groupId = groupId;
        this.groupName = groupName;
        this.members = members;
        this.creatorNumber = creatorNumber;
        this.role = role;
        this.groupType = groupType;
        this.encrypted = encrypted;
    }

    @Override
    public final void run() {
        GroupRepo.get().createGroup(callId, groupId, groupName, members, creatorNumber, role, groupType, encrypted);
    }
}
