/*
 * Looks up the device location and sends it as an outgoing message, only when fine location
 * permission is granted; LocationFinder does the lookup and an OutgoingMessageCallback receives
 * its result.
 */
package app.dialer.task;

import android.content.pm.PackageManager;
import androidx.core.content.ContextCompat;

import app.chat.sendtasks.OutgoingMessageCallback;
import app.chat.ui.actions.LocationFinder;
import app.dialer.model.SessionSettings;
import com.elvalio.itelmobiledialer.service.DialerService;

public final class LocationPermissionTask implements Runnable {
    public final DialerService service;
    public final SessionSettings settings;

    public LocationPermissionTask(DialerService service, SessionSettings settings) {
        this.service = service;
        this.settings = settings;
    }

    @Override
    public final void run() {
        // Without the permission nothing is requested or
        // sent.
        if (ContextCompat.checkSelfPermission(service, "android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED) {
            // The value handed to OutgoingMessageCallback as the number is taken from
            // settings.serverPort.
            String number = settings.serverPort;
            new LocationFinder().locate(service, new OutgoingMessageCallback(number));
        }
    }
}
