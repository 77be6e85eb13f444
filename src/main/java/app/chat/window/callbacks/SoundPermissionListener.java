/*
 * Permission callback that enables the activity's "sound" feature once the permission is granted;
 * a rejection does nothing and leaves the feature unchanged.
 */
package app.chat.window.callbacks;

import com.elvalio.itelmobiledialer.chat.chatWindow.theWindow.ChatWindowActivity;
import app.permission.PermissionListener;

public class SoundPermissionListener implements PermissionListener {
    public final ChatWindowActivity activity;

    public SoundPermissionListener(ChatWindowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPermissionRejected() {

    }

    @Override
    public void onPermissionGranted() {
        activity.enableFeature("sound");
    }
}
