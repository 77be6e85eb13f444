package app.chat.window.callbacks;

import com.elvalio.itelmobiledialer.chat.chatWindow.theWindow.ChatWindowActivity;
import com.elvalio.itelmobiledialer.ims.LocationSendActivity;
import app.chat.message.util.SingleFlagConfig;
import app.chat.media2.LocationSettingsDialog;
import app.permission.PermissionListener;

public class LocationRequestPermissionListener implements PermissionListener {
    public final ChatWindowActivity activity;

    public LocationRequestPermissionListener(ChatWindowActivity activity) {
        this.activity = activity;
    }

    /**
     * Rejection does nothing; no prompt or dialog appears.
     */
    @Override
    public void onPermissionRejected() {

    }

    @Override
    public void onPermissionGranted() {
        // With SingleFlagConfig.flag the location prompt is hidden before the location screen
        // opens; otherwise a settings dialog is shown and no screen opens.
        if (SingleFlagConfig.flag) {
            activity.hideLocationPrompt();
            LocationSendActivity.start(this.activity);
        } else {
            LocationSettingsDialog dialog = new LocationSettingsDialog(this.activity);
            activity.showDialog(dialog);
        }
    }
}
