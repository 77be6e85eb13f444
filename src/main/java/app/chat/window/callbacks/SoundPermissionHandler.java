/*
 * Starts the activity's "sound" feature once the permission is granted. It ignores rejection.
 */
package app.chat.window.callbacks;

import app.permission.PermissionListener;
import com.elvalio.itelmobiledialer.chat.chatWindow.theWindow.ChatWindowActivity;

public class SoundPermissionHandler implements PermissionListener {
    public final ChatWindowActivity activity;

    public SoundPermissionHandler(ChatWindowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPermissionGranted() {
        activity.startFeature("sound");
    }

    /**
     * A rejection leaves everything as it was, and no feature is started.
     */
    @Override
    public void onPermissionRejected() {

    }
}
