/*
 * Turns a location result from LocationFinder into either an error toast or an outgoing location
 * message sent through the owner MessageSender2.
 */
package app.chat.sendtasks;

import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.maps.model.LatLng;
import com.kloudtalk.app.R;

import app.chat.message.util.ChatMessageUtils;
import app.chat.ui.actions.LocationFinder;
import app.util.text.TextHelper;

/**
 * Receives the completed location result and dispatches the message.
 * Null location shows error; valid location formats as "location:{{lat,lng}}" and sends.
 */
public class LocationFetchCallback extends LocationFinder.LocationReceiver {
    public final MessageSender2 owner;

    public LocationFetchCallback(MessageSender2 owner) {
        this.owner = owner;
    }

    @Override
    public void onLocationReceived(Location location) {
        // The error toast is posted to a Handler on the main looper, so ShowMessageToast runs on
        // the main thread.
        if (location == null) {
            new Handler(Looper.getMainLooper()).post(new ShowMessageToast(
                    owner, ChatMessageUtils.getResourceString(R.string.could_not_determine_current_location)));
        } else {
            LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
            // For example, latitude 12.5 and longitude -3.25 give "location:{{12.5,-3.25}}".
            String locationMessage = TextHelper.newBuilderWithString("location:{{")
                    .append(latLng.latitude)
                    .append(",")
                    .append(latLng.longitude)
                    .append("}}").toString();
            // Only valid locations reach the owner; the null path sends nothing.
            owner.sendLocation(locationMessage);
        }
    }
}
