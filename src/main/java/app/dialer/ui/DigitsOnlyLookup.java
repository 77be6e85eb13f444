/*
 * Removes every non-digit from the number and posts a DialCallRunnable with the result to the GUI
 * runner.
 */
package app.dialer.ui;

import android.app.Activity;

import com.elvalio.itelmobiledialer.appDatabase.Gui;

public final class DigitsOnlyLookup implements Runnable {
    public final Activity activity;

    public final String number;

    public DigitsOnlyLookup(String number, Activity activity) {
        this.number = number;
        this.activity = activity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        try {
            // Example: "+1 (555) 010" becomes "1555010"; any exception, such as a null number, is
            // swallowed and nothing is posted.
            Gui.get().run(new DialCallRunnable(activity, number.replaceAll("[^\\d]", "")));
        } catch (Exception unused) {
        }
    }
}
