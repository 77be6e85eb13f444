/*
 * Looks up the stored time of a location request, keyed by the session's serverPort. If such a
 * time exists and is less than a day old, it posts a LocationPermissionTask to the GUI runner.
 */
package app.dialer.task;

import com.elvalio.itelmobiledialer.appDatabase.Gui;
import com.elvalio.itelmobiledialer.appDatabase.repo.LocationRequestRepo;
import com.elvalio.itelmobiledialer.service.DialerService;

import app.dialer.model.SessionSettings;

public final class LocationRequestTask implements Runnable {
    public final DialerService dialerService;
    public final SessionSettings sessionSettings;

    @Override
    public final void run() {
        long expireTime = LocationRequestRepo.get().expireTime(sessionSettings.serverPort);
        // -1 means no request is stored, so nothing is shown.
        if (expireTime != -1) {
            boolean notExpired = true;
            // requests older than one day are ignored
            if (System.currentTimeMillis() - expireTime >= 86400000) {
                notExpired = false;
            }
            if (notExpired) {
                Gui.get().run(new LocationPermissionTask(dialerService, sessionSettings));
            }
        }
    }

    public LocationRequestTask(DialerService dialerService, SessionSettings sessionSettings) {
        this.dialerService = dialerService;
        this.sessionSettings = sessionSettings;
    }
}
