/*
 * Works out how many group members have yet to see and yet to receive the activity's message, then
 * passes both counts to Gui.get().run. RemainingCountUpdater then writes them into the seen and
 * delivered views. If the group can't be found, nothing is posted.
 */
package app.chat.caller;

import android.widget.TextView;

import java.util.Arrays;

import com.elvalio.itelmobiledialer.appDatabase.Gui;
import com.elvalio.itelmobiledialer.appDatabase.entities.Group;
import com.elvalio.itelmobiledialer.appDatabase.repo.GroupRepo;
import com.elvalio.itelmobiledialer.appDatabase.repo.MessageStatusRepo;
import com.elvalio.itelmobiledialer.chat.chatWindow.messageStatus.MessageStatusDetailsActivity;

import h.c0.e.contacts.UserSession;

public final class MessageStatusCountUpdater implements Runnable {

    public final MessageStatusDetailsActivity activity;
    public final TextView seenView;
    public final TextView deliverView;

    public MessageStatusCountUpdater(MessageStatusDetailsActivity activity,
                                     TextView seenView,
                                     TextView deliverView) {

        this.activity = activity;
        this.seenView = seenView;
        this.deliverView = deliverView;

    }

    @Override
    public final void run() {
        // The group is looked up by the activity's groupId. A missing group ends run with no view
        // update.
        Group group = GroupRepo.get().getGroupById(activity.groupId);
        if (group != null) {
            // group members, not counting the current user
            int memberCount = group.number.split(";").length;
            // Exact match against each entry of the ';'-joined list. For example, "111;222;333" with user
            // 222 gives 3 - 1 = 2 other members.
            if (Arrays.asList(group.number.split(";")).contains(UserSession.getUserNumber())) {
                memberCount--;
            }
            // Seen and delivered counts come from MessageStatusRepo, keyed by the activity's
            // callId.
            int seenCount = MessageStatusRepo.get().getMessageSeenCountByCallerId(activity.callId);
            // Both remaining counts are taken from the member count that excludes the current
            // user. For example, 2 members with 1 seen and 2 delivered give 1 still to see and 0
            // still to receive.
            int remainingDeliverCount = memberCount - MessageStatusRepo.get().getMessageDeliverCountByCallerId(activity.callId);
            // The TextViews are changed only inside the RemainingCountUpdater handed to Gui, not
            // in this method.
            Gui.get().run(new RemainingCountUpdater(activity, memberCount - seenCount, seenView, remainingDeliverCount, deliverView));
        }
    }

}
