/*
 * When the network is up, fetches NTP time, stores it as time_adjustment in UserSession and logs
 * the session's time adjustment through Timber.
 */
package app.dialer.ui;

import com.elvalio.itelmobiledialer.util.BaseApplication;

import h.c0.e.contacts.UserSession;

public final class TimeSyncRunnable implements Runnable {
    public final BaseApplication application;

    @Override // java.lang.Runnable
    public final void run() {
        if (AppUtils.isNetworkConnected(application)) {
            long ntpTime = AppUtils.getNtpTime();
            // A result of 0 is not stored, so the previous value stays in place.
            if (ntpTime != 0) {
                UserSession.putLong("time_adjustment", ntpTime);
                Object[] args = {UserSession.getTimeAdjustment()};
                timber.log.Timber.Forest.w("Time difference: %s", args);
            }
        }
    }

    public TimeSyncRunnable(BaseApplication application) {
        this.application = application;
    }
}
