/*
 * Loads a group image path into an avatar view, with the group drawable passed as the placeholder
 * resource. GroupImageLoader creates it after looking up the path and runs it on the UI thread.
 */
package app.call.ui;

import android.widget.ImageView;

import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.dialer.AVConferenceCallActivity;
import com.elvalio.itelmobiledialer.fileAndMediaUtil.ImageUtil;

public final class GroupImageSetter implements Runnable {

    public final AVConferenceCallActivity activity;
    public final String groupImagePath;
    public final ImageView avatarView;

    public GroupImageSetter(
            AVConferenceCallActivity activity,
            String groupImagePath,
            ImageView avatarView
    ) {
        this.activity = activity;
        this.groupImagePath = groupImagePath;
        this.avatarView = avatarView;
    }

    @Override
    public final void run() {
        ImageUtil.loadImagePath(activity, this.groupImagePath,
                this.avatarView, R.drawable.ic_group);
    }
}
