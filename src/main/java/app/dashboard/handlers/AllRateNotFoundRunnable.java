/*
 * Stateless shared runnable that shows the fixed toast "all rate not found" each time it runs; one
 * instance serves every caller.
 */
package app.dashboard.handlers;

import com.elvalio.itelmobiledialer.util.AppLogger;

public final class AllRateNotFoundRunnable implements Runnable {
    public static final AllRateNotFoundRunnable INSTANCE = new AllRateNotFoundRunnable();

    @Override
    public final void run() {
        AppLogger.showToast("all rate not found", true);
    }
}
