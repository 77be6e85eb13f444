/*
 * Click handler for each row's cancel button: it wraps that row's notification in a
 * DeleteNotificationRunnable and submits it to Executor.ex instead of deleting inline.
 */
package notification;

import android.view.View;

import com.elvalio.itelmobiledialer.appDatabase.Executor;
import com.elvalio.itelmobiledialer.appDatabase.entities.BroadCastNotification;

public final class NotificationDeleteClickListener implements View.OnClickListener {
    public final BroadCastNotification notification;

    public NotificationDeleteClickListener(BroadCastNotification notification) {
        this.notification = notification;
    }

    @Override
    public final void onClick(View v) {
        Executor.ex(
                new DeleteNotificationRunnable(
                        notification
                )
        );
    }
}
