/*
 * Shows the subscriberCallOption view only when the activity's number is in the subscriber table.
 * The database lookup and the view update happen in the same run.
 */
package app.callLog.ui;

import android.view.View;

import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.appDatabase.AppDatabase;
import com.elvalio.itelmobiledialer.callog.callLogDetails.UserWiseFullCallLogActivity;

import java.util.Objects;

public final class SubscriberOptionVisibilityTask implements Runnable {
    public final UserWiseFullCallLogActivity activity;

    @Override
    public final void run() {
        Objects.requireNonNull(activity);
        boolean isSubscriber = AppDatabase.get().subscriberDao().isSubscriber(activity.number);
        int visibility;
        if (isSubscriber) {
            visibility = View.VISIBLE;
        } else {
            // GONE removes the option from layout entirely, so neighbouring views close the gap
            // rather than leave blank space.
            visibility = View.GONE;
        }

        activity.findViewById(R.id.subscriberCallOption).setVisibility(visibility);
    }

    public SubscriberOptionVisibilityTask(UserWiseFullCallLogActivity activity) {
        this.activity = activity;
    }
}
