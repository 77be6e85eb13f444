package app.dialer.ui;

public final class BadgeCountUpdater implements Runnable {
    public final int count;

    @Override // java.lang.Runnable
    public final void run() {
        s.a.a.b_2.a(AppContextHolder.getInstance().context, this.count);
    }

    public BadgeCountUpdater(int count) {
        this.count = count;
    }
}
