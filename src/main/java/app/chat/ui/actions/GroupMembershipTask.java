/*
 * Sets state.isCreatorAndMember to true only when both repository checks for state.groupId return
 * exactly 1; the member query is skipped once the creator check fails.
 */
package app.chat.ui.actions;

import com.elvalio.itelmobiledialer.appDatabase.repo.GroupRepo;

public final class GroupMembershipTask implements Runnable {
    public final GroupState state;

    @Override
    public final void run() {
        state.isCreatorAndMember = GroupRepo.get().checkIfCreator(state.groupId) == 1 && GroupRepo.get().checkIfMember(state.groupId) == 1;
    }

    public GroupMembershipTask(GroupState state) {
        this.state = state;
    }
}
