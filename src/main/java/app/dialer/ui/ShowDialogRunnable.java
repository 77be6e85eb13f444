/*
 * Creates and shows a fresh dialog from the stored builder on every run; post it to the UI thread.
 */
package app.dialer.ui;

public final class ShowDialogRunnable implements Runnable {
    public final androidx.appcompat.app.AlertDialog.Builder builder;

    public ShowDialogRunnable(androidx.appcompat.app.AlertDialog.Builder builder) {
        this.builder = builder;
    }
    @Override
    public final void run() {
        builder.create().show();
    }
}
