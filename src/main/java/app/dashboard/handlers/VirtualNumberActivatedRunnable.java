/*
 * Shared stateless runnable that shows the fixed toast "virtual number activated" each time it
 * runs.
 */
package app.dashboard.handlers;

import com.elvalio.itelmobiledialer.util.AppLogger;

public final class VirtualNumberActivatedRunnable implements Runnable {
    public static final VirtualNumberActivatedRunnable INSTANCE = new VirtualNumberActivatedRunnable();

    @Override
    public final void run() {
        AppLogger.showToast("virtual number activated", true);
    }
}
