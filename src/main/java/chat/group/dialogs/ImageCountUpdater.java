/*
 * Writes a media count it was given into the activity's media count view, using
 * TextHelper.setTextWithPrefix with an empty prefix. MediaCountLoader creates it with the count
 * from the message repository.
 */
package chat.group.dialogs;

import com.elvalio.itelmobiledialer.chat.group.GroupDetailsActivity;

import app.util.text.TextHelper;

public final class ImageCountUpdater implements Runnable {
    public final GroupDetailsActivity activity;
    public final int mediaCount;

    public ImageCountUpdater(GroupDetailsActivity groupDetailsActivity, int i) {
        this.activity = groupDetailsActivity;
        this.mediaCount = i;
    }

    @Override
    public final void run() {
        TextHelper.setTextWithPrefix(this.mediaCount, "", this.activity.mediaCountView);
    }
}
