/*
 * Shows the rate-app dialog only when the call log says it is due and the SHOW_RATE_APP_DIALOG
 * preference is true; the preference counts as false when unset.
 */
package app.dialer.task;

import com.elvalio.itelmobiledialer.appDatabase.Gui;
import com.elvalio.itelmobiledialer.appDatabase.repo.CallLogRepo;
import com.elvalio.itelmobiledialer.service.DialerService.DialerRateHandler;
import h.c0.e.contacts.DialerPreferences;

import java.util.Objects;

public final class ShowRateAppTask implements Runnable {
    public final DialerRateHandler task;

    public ShowRateAppTask(DialerRateHandler dialerRateHandler) {
        this.task = dialerRateHandler;
    }

    @Override
    public final void run() {
        Objects.requireNonNull(task);
        if (CallLogRepo.get().shouldShowRateAppDialog()) {
            if (DialerPreferences.getBoolean("SHOW_RATE_APP_DIALOG", false)) {
                // The dialog task is handed to Gui to run rather than run here, and it carries the
                // same handler.
                Gui.get().run(new ShowRateAppDialogTask(task));
            }
        }
    }
}
