/*
 * Background step for the save button. It checks whether the normalized number belongs to a
 * subscriber, then opens FileOpener with the entered number normalized again. The negated
 * subscriber result is passed as FileOpener's fifth argument.
 */
package dialpad.ui;

import com.elvalio.itelmobiledialer.appDatabase.AppDatabase;

import app.chat.FileOpener;
import app.dialer.ui.AppUtils;

public final class SubscriberCheckRunnable implements Runnable {

    public final DialPadFragment fragment;
    public final String normalizedNumber;
    public final String enteredNumber;

    public SubscriberCheckRunnable(DialPadFragment fragment, String normalizedNumber,
                                   String enteredNumber) {
        this.fragment = fragment;
        this.normalizedNumber = normalizedNumber;
        this.enteredNumber = enteredNumber;
    }

    @Override
    public final void run() {
        // A database query; SubscriberSaveClickListener posts this runnable through Executor.ex.
        boolean isSubscriber = AppDatabase.get().subscriberDao()
                .isSubscriber(normalizedNumber);
        FileOpener.open(fragment.getContext(), AppUtils.normalizeNumber(enteredNumber),
                false, false, !isSubscriber, false);
    }
}
