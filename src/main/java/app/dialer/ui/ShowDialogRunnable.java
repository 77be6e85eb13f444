package app.dialer.ui;

public final class ShowDialogRunnable implements Runnable {
    public final d.b.k.h_2.a builder;

    public ShowDialogRunnable(d.b.k.h_2.a builder) {
        this.builder = builder;
    }
    @Override
    public final void run() {
        // Each run calls builder.a() again and shows the result.
        builder.a().show();
    }
}
