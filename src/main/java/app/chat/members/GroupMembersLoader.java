/*
 * Rebuilds the dialog's shared members list from the numbers GroupRepo returns for groupNumber,
 * then posts a MemberListRefresher through Gui so the adapter picks up the result. The refresher
 * reads the same members list this loop writes, which is why it is posted only after the loop
 * ends.
 */
package app.chat.members;

import com.elvalio.itelmobiledialer.appDatabase.Gui;
import com.elvalio.itelmobiledialer.appDatabase.repo.GroupRepo;

import h.c0.e.contacts.UserSession;

import java.util.Objects;

// Loads group members from DB on background thread, excluding self and numbers in BlockedNumbers
public final class GroupMembersLoader implements Runnable {
    public final MemberListDialog fragment;
    public final String groupNumber;

    public GroupMembersLoader(MemberListDialog fragment, String groupNumber) {
        this.fragment = fragment;
        this.groupNumber = groupNumber;
    }

    @Override
    public final void run() {
        // Clearing first means repeated resumes replace the list instead of appending to it.
        this.fragment.members.clear();
        String[] numbers = GroupRepo.get().getGroupNumbers(this.groupNumber);

        for (String number : numbers) {
            // Each number is compared raw, before MemberItem normalises it.
            if (!Objects.equals(UserSession.getCurrentUserName(), number) && !BlockedNumbers.numbers.contains(number)) {
                this.fragment.members.add(new MemberListDialog.MemberItem(number));
            }
        }
        Gui.get().run(new MemberListRefresher(this.fragment));
    }
}
