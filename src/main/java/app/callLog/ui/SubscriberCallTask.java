/*
 * Places a call to the activity's number after checking the subscriber table. The number is
 * normalized first. The isFreeCall flag passed to FileOpener.makeCall is false for subscribers and
 * true for everyone else.
 */
package app.callLog.ui;

import com.elvalio.itelmobiledialer.appDatabase.AppDatabase;
import com.elvalio.itelmobiledialer.callog.callLogDetails.UserWiseFullCallLogActivity;

import app.chat.FileOpener;
import app.dialer.ui.AppUtils;

import java.util.Objects;

public final class SubscriberCallTask implements Runnable {
    public final UserWiseFullCallLogActivity activity;

    @Override
    public final void run() {
        // The flag starts true and is cleared only when the number is found as a subscriber.
        boolean isFreeCall = true;
        // Fails with a NullPointerException right away if the task was built without an activity.
        Objects.requireNonNull(activity);
        boolean isSubscriber = AppDatabase.get().subscriberDao().isSubscriber(activity.number);
        String normalizedNumber = AppUtils.normalizeNumber(activity.number);

        if (isSubscriber) {
            isFreeCall = false;
        }

        FileOpener.makeCall(activity, normalizedNumber, false, false, isFreeCall, false);
    }

    public SubscriberCallTask(UserWiseFullCallLogActivity activity) {
        this.activity = activity;
    }
}
