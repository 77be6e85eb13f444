/*
 * Starts LocationSendActivity from the holder's chat activity once permission is granted; a
 * rejection does nothing.
 */
package app.chat.window.callbacks;

import app.permission.PermissionListener;
import com.elvalio.itelmobiledialer.ims.LocationSendActivity;

public class LocationAccessCallback implements PermissionListener {

    private final ChatActivityHolder holder;

    public LocationAccessCallback(ChatActivityHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onPermissionGranted() {
        LocationSendActivity.start(holder.activity);
    }

    @Override
    public void onPermissionRejected() {

    }
}
