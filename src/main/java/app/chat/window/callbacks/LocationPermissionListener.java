/*
 * Reacts to the location permission result for the chat window. When it is granted and
 * SingleFlagConfig.flag is set, menus are closed and LocationSendActivity starts; otherwise a
 * LocationSettingsDialog is shown through the activity. A rejection does nothing.
 */
package app.chat.window.callbacks;

import com.elvalio.itelmobiledialer.chat.chatWindow.theWindow.ChatWindowActivity;
import com.elvalio.itelmobiledialer.ims.LocationSendActivity;
import app.chat.media2.LocationSettingsDialog;
import app.chat.message.util.SingleFlagConfig;
import app.permission.PermissionListener;

public class LocationPermissionListener implements PermissionListener {
    public final ChatWindowActivity activity;

    public LocationPermissionListener(ChatWindowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPermissionGranted() {
        if (SingleFlagConfig.flag) {
            activity.closeMenus();

            LocationSendActivity.start(activity);
        } else {
            final LocationSettingsDialog dialog = new LocationSettingsDialog(activity);
            activity.showDialog(dialog);
        }
    }

    @Override
    public void onPermissionRejected() {

    }
}
