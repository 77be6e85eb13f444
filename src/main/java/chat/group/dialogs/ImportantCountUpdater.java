/*
 * Counts the group's important messages through MessageRepo and shows the number in the
 * important_message_cnt view. The repository query and the view update run on the same thread,
 * whichever thread runs this task.
 */
package chat.group.dialogs;

import android.widget.TextView;

import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.appDatabase.repo.MessageRepo;
import com.elvalio.itelmobiledialer.chat.group.GroupDetailsActivity;

import app.util.text.TextHelper;

public final class ImportantCountUpdater implements Runnable {
    public final GroupDetailsActivity activity;

    public ImportantCountUpdater(GroupDetailsActivity groupDetailsActivity) {
        this.activity = groupDetailsActivity;
    }

    @Override
    public final void run() {
        int allImportantGroupMessageCount = MessageRepo.get().getAllImportantGroupMessageCount(activity.groupId);
        // The view is looked up by id on each run rather than kept in a field.
        TextView textView = (TextView) activity.findViewById(R.id.important_message_cnt);
        TextHelper.setTextWithPrefix(allImportantGroupMessageCount, "", textView);
    }
}
