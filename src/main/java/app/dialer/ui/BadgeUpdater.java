/*
 * Adds the missed-call count to the unread message notification count and hands the total to the
 * GUI runner, where BadgeCountUpdater applies it as the icon badge.
 */
package app.dialer.ui;

import android.text.TextUtils;
import android.util.Log;

import h.c0.e.contacts.MissedCallNotifier;

import com.elvalio.itelmobiledialer.appDatabase.Gui;
import com.elvalio.itelmobiledialer.appDatabase.repo.MessageRepo;
import com.elvalio.itelmobiledialer.util.AppLogger;

public final class BadgeUpdater implements Runnable {
    public static final BadgeUpdater INSTANCE = new BadgeUpdater();

    @Override // java.lang.Runnable
    public final void run() {
        int missedCallCount = MissedCallNotifier.getMissedCallCount();
        int i2 = 0;
        // Concatenation turns the count into a string, so it is never null here; a value of "0"
        // skips parsing and leaves i2 at 0.
        String empty = "" + MessageRepo.get().getMessageNotificationCount();
        if (empty != null && !TextUtils.isEmpty(empty) && !empty.trim().equals("0")) {
            try {
                i2 = Integer.parseInt(empty.trim());
            } catch (Exception e) {
                e.printStackTrace();
                AppLogger.logException(e);
            }
        }
        // Example: 2 missed calls and 3 message notifications give a badge of 5.
        int i3 = missedCallCount + i2;
        Gui.get().run(new BadgeCountUpdater(i3));
        Log.w("AppIconNotification", "ShortcutBadgerApplied count: " + i3);
    }
}
