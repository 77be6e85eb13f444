/*
 * Runnable that applies its stored count to the launcher icon badge through ShortcutBadger, using
 * the app context held by AppContextHolder.
 */
package app.dialer.ui;

public final class BadgeCountUpdater implements Runnable {
    public final int count;

    @Override // java.lang.Runnable
    public final void run() {
        me.leolin.shortcutbadger.ShortcutBadger.applyCount(AppContextHolder.getInstance().context, this.count);
    }

    public BadgeCountUpdater(int count) {
        this.count = count;
    }
}
