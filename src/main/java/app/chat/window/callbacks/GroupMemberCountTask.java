/*
 * Counts a group's participants from its stored member list and shows the number in a TextView.
 * The repository read and the count happen on the calling thread. Only the view update goes
 * through Gui.
 */
package app.chat.window.callbacks;

import android.widget.TextView;

import com.elvalio.itelmobiledialer.appDatabase.Gui;
import com.elvalio.itelmobiledialer.appDatabase.entities.Group;
import com.elvalio.itelmobiledialer.appDatabase.repo.GroupRepo;

// Loads and displays group member count
public final class GroupMemberCountTask implements Runnable {
    public final ChatHeaderHelper contact;
    public final TextView countView;

    public GroupMemberCountTask(ChatHeaderHelper contact, TextView countView) {
        this.contact = contact;
        this.countView = countView;
    }

    @Override
    public final void run() {
        GroupRepo repo = GroupRepo.get();
        Group group = repo.getGroupById(contact.chatId);

        // group.number is split on semicolons. For example, "a;b;c" gives 3, and isMember true
        // raises it to 4. An empty string still splits to length 1.
        int count = group.number.split(";").length;
        if (group.isMember) {
            count++;
        }

        // The computed int is captured by ParticipantCountUpdater, so later changes to the group
        // don't affect what is shown.
        Gui.get().run(new ParticipantCountUpdater(count, countView));
    }
}
