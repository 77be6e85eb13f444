/*
 * Clears local dialer data after sign-up and starts the follow-up work. It resets the subscriber,
 * empties the call-log and subscriber tables, and recreates the default notification parameters
 * and channels. It then passes PrepareDialerStartRunnable to Gui and, depending on a session flag
 * and a config flag, fetches message history and the call log.
 */
package app.signup.listeners;

import com.elvalio.itelmobiledialer.appDatabase.Gui;
import com.elvalio.itelmobiledialer.appDatabase.repo.CallLogRepo;
import com.elvalio.itelmobiledialer.appDatabase.repo.CustomNotificationParamRepo;
import com.elvalio.itelmobiledialer.appDatabase.repo.SubscriberRepo;
import com.elvalio.itelmobiledialer.callog.api.CallLogFetchingApi;
import com.elvalio.itelmobiledialer.chat.historyFetch.ZenraTixFetchType;
import com.elvalio.itelmobiledialer.signup.PrepareDialerActivity;

import app.chat.history.ZenraTixFetchController;
import app.chat.message.util.AppConfig;
import h.c0.e.contacts.UserSession;
import app.notification.NotificationHelper;

import java.util.Objects;

public final class PrepareDialerDataResetRunnable implements Runnable {
    public final PrepareDialerActivity activity;

    public PrepareDialerDataResetRunnable(PrepareDialerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        Objects.requireNonNull(activity);
        // The reset and the two table clears come before the defaults are recreated, so the new
        // defaults are not wiped afterwards.
        SubscriberRepo.get().resetSubscriber();
        CallLogRepo.get().clearTable();
        SubscriberRepo.get().deleteAllSubscribers();
        CustomNotificationParamRepo.get().createDefaultNotificationParam();
        NotificationHelper.instance.createChannels();
        Gui.get().run(new PrepareDialerStartRunnable(activity));
        // Message history is fetched only for a registered session, and the call log only when
        // AppConfig.callLogFetchEnabled is set. Neither fetch depends on the other.
        if (UserSession.isRegistered()) {
            new ZenraTixFetchController(ZenraTixFetchType.IM_HISTORY_FETCH_ALL_AFTER_SIGN_UP).fetchByType();
        }
        if (AppConfig.callLogFetchEnabled) {
            CallLogFetchingApi.fetchCallLog();
        }
    }
}
