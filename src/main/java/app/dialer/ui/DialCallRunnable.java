package app.dialer.ui;

import android.app.Activity;

import com.elvalio.itelmobiledialer.util.AppIconNotification;

/**
 * Calls number from activity, on the UI thread (permission prompts need it).
 */
public final class DialCallRunnable implements Runnable {
    public final Activity activity;
    public final String number;

    public DialCallRunnable(Activity activity, String number) {
        this.activity = activity;
        this.number = number;
    }

    @Override
    public void run() {
        AppIconNotification.startCall(activity, number);
    }
}
