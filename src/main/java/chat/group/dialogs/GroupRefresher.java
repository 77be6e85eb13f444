/*
 * Reloads the group model by id, joins its name with the given image path, and posts renameGroup
 * with that string to the main thread. The reload and the join run on whichever thread runs this
 * task.
 */
package chat.group.dialogs;

import android.os.Handler;
import android.os.Looper;

import com.elvalio.itelmobiledialer.chat.group.GroupDetailsActivity;

import app.chat.media.AppUtils;
import app.util.text.TextHelper;

public final class GroupRefresher implements Runnable {
    public final GroupDetailsActivity activity;
    public final String imagePath;

    public GroupRefresher(GroupDetailsActivity groupDetailsActivity, String str) {
        this.activity = groupDetailsActivity;
        this.imagePath = str;
    }

    @Override
    public final void run() {
        // The fresh model replaces the activity's copy before its name is read, so the rename uses
        // the stored name, not an older one held in memory.
        activity.groupModel = AppUtils.getGroupModel(activity.groupId);
        // Group name and image path joined by the group info delimiter
        String appendThreeStrings = TextHelper.appendThreeStrings(new StringBuilder(), activity.groupModel.name, "_:::*:::_", imagePath);
        // The Handler is bound to the main looper, so renameGroup runs on the main thread.
        new Handler(Looper.getMainLooper()).post(() -> activity.renameGroup(appendThreeStrings));
    }
}
