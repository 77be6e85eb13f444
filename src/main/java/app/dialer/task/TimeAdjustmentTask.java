/*
 * Fetches network time and saves it in UserSession under time_adjustment. The task runs only while
 * the device is connected, and it skips the save when no positive time is returned.
 */
package app.dialer.task;

import h.c0.e.contacts.UserSession;
import app.dialer.ui.AppUtils;
import app.dialer.ui.DialerConstants;

import com.elvalio.itelmobiledialer.service.DialerService.TimeAdjuster;

public final class TimeAdjustmentTask implements Runnable {

    public TimeAdjustmentTask(TimeAdjuster service) {
        this.service = service;
    }

    @Override
    public void run() {
        if (AppUtils.isNetworkConnected(service.service)) {
            long time = AppUtils.getNtpTime();
            // A result of zero or less is treated as a failed lookup, and any earlier stored value
            // is kept.
            if (time > 0) {
                UserSession.putLong("time_adjustment", time);
                // save() follows putLong so the new value is written out, not just set in memory.
                UserSession.save();
                int defaultIndex = DialerConstants.DEFAULT_INDEX;
            }
        }

    }

    public final TimeAdjuster service;
}
