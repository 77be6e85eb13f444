/*
 * Opens MediaDetailsActivity for the group when the given media count is nonzero, and otherwise
 * shows a short no-media toast.
 */
package chat.group.dialogs;

import android.content.Intent;
import android.widget.Toast;

import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.chat.group.GroupDetailsActivity;
import com.elvalio.itelmobiledialer.chat.mediaDetails.MediaDetailsActivity;

public final class MediaOpener implements Runnable {
    public final GroupDetailsActivity activity;
    public final int mediaCount;

    public MediaOpener(GroupDetailsActivity groupDetailsActivity, int i) {
        this.activity = groupDetailsActivity;
        this.mediaCount = i;
    }

    @Override
    public final void run() {
        // Boxing and unboxing leave the int unchanged. Only a count of exactly 0 stops here, so a
        // negative count still opens the screen.
        if (Integer.valueOf(mediaCount).intValue() == 0) {
            Toast.makeText(activity, activity.getString(R.string.no_media_shared), Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(activity, MediaDetailsActivity.class);
        // The group's id and name go under the CONTACT_ keys, and is_group set to true marks them
        // as belonging to a group.
        intent.putExtra("CONTACT_NUMBER", activity.groupModel.id);
        intent.putExtra("CONTACT_NAME", activity.groupModel.name);
        intent.putExtra("is_group", true);
        activity.startActivity(intent);
    }
}
