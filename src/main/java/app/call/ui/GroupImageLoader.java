/*
 * Fetches the group's image path from its group model, then posts a GroupImageSetter with
 * runOnUiThread so the avatar view is changed on the main thread, as Android views require.
 */
package app.call.ui;

import android.widget.ImageView;

import com.elvalio.itelmobiledialer.dialer.AVConferenceCallActivity;

import app.chat.media.AppUtils;

public final class GroupImageLoader implements Runnable {
    public final String groupId;
    public final AVConferenceCallActivity activity;
    public final ImageView avatarView;

    public GroupImageLoader(AVConferenceCallActivity activity, String groupId,
                            ImageView avatarView) {
        this.activity = activity;
        this.groupId = groupId;
        this.avatarView = avatarView;
    }

    @Override
    public final void run() {
        String groupImagePath = AppUtils.getGroupModel(groupId).groupImagePath;
        activity.runOnUiThread(new GroupImageSetter(activity, groupImagePath, avatarView));
    }
}
