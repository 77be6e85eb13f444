package app.call.ui;

import com.elvalio.itelmobiledialer.appDatabase.Gui;
import com.elvalio.itelmobiledialer.appDatabase.repo.ContactRepo;
import com.elvalio.itelmobiledialer.dialer.CallFrameGUIActivityAppRTC;

import app.dialer.ui.AppUtils;

/**
 * Runnable that:
 * <ol>
 *   <li>looks up the contact name for the dialed number via AppUtils
 *       .normalizeNumber() + ContactRepo.getNameByNumber(),</li>
 *   <li>stores it into callSession.contactName, then schedules
 *       {@link StartupPermissionGrantedAction} on the UI thread via
 *       Gui.get().run().</li>
 * </ol>
 */
public final class LoadContactNameRunnable implements Runnable {

    public final CallFrameGUIActivityAppRTC activity;

    public LoadContactNameRunnable(CallFrameGUIActivityAppRTC activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The database lookup runs on the calling thread; only the UI step is handed to
        // Gui.get().run().
        activity.callSession.contactName =
                ContactRepo.get().getNameByNumber(
                        AppUtils.normalizeNumber(activity.callSession.phoneNumber));
        // Scheduled only after contactName is set, so the granted action sees the loaded name.
        Gui.get().run(new StartupPermissionGrantedAction(activity));
    }
}
