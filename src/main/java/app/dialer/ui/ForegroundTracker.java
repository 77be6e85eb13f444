/*
 * Tracks whether any activity is in front by counting resumes against pauses, and tells the dialer
 * through local broadcasts when the app goes to the background and when it returns. A pause that
 * drops the count to zero schedules a check one second later. Only if the count is still zero then
 * is the pause broadcast sent and inBackground set. The next resume sends the resume broadcast and
 * clears the flag.
 */
package app.dialer.ui;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import app.util.text.TextHelper;

public class ForegroundTracker implements Application.ActivityLifecycleCallbacks {
    public static ForegroundTracker instance;
    public Context context;
    /**
     * Resumed minus paused activities; zero means no activity is in front.
     */
    public int activeCount = 0;
    public boolean inBackground = false;


    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Kept as the broadcast context; it is the most recently created activity, not necessarily
        // the one that was resumed.
        context = activity;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        Log.d("Foreground", "onActivityResumed");
        activeCount++;
        if (inBackground) {
            // Sent once per background period, because inBackground is cleared right after.
            Intent intent = TextHelper.createExtraIntent("com.elvalio.itelmobiledialer.dialerguiintent", "RESUME_REGISTER_UNREGISTER_DIALER", "RESUME_REGISTER_UNREGISTER_DIALER");
            androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
            inBackground = false;
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        Log.d("Foreground", "onActivityPaused");
        activeCount--;
        if (activeCount == 0) {
            // Only treat the app as backgrounded if no activity resumed within a second.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (activeCount == 0) {
                        Log.d("Foreground", "App in Background");
                        /* The app is in background, beware of this */
                        Intent intent = new Intent("com.elvalio.itelmobiledialer.dialerguiintent");
                        intent.putExtra("PAUSE_REGISTER_UNREGISTER_DIALER", "PAUSE_REGISTER_UNREGISTER_DIALER");
                        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                        inBackground = true;
                    }
                }
            }, 1000);

        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }
}
