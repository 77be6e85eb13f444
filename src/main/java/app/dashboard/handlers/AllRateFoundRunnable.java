/*
 * Stateless shared runnable that shows the fixed toast "all rate found " each time it runs.
 */
package app.dashboard.handlers;

import com.elvalio.itelmobiledialer.util.AppLogger;

public final class AllRateFoundRunnable implements Runnable {
    public static final AllRateFoundRunnable INSTANCE = new AllRateFoundRunnable();

    @Override
    public final void run() {
        AppLogger.showToast("all rate found ", true);
    }
}
