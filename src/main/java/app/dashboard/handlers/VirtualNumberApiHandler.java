/*
 * Handles the virtual number activation response. A failure is logged and
 * SomethingWentWrongToastTask is posted to the main thread. A success containing errorCode=0 marks
 * the number activated, copies the virtual number into the session under SALAM_NUMBER and posts
 * the activated runnable. Any other success posts an error runnable.
 */
package app.dashboard.handlers;

import android.os.Handler;
import android.os.Looper;

import app.callback.result.ResultCallback;

import com.elvalio.itelmobiledialer.util.AppLogger;

import h.c0.e.contacts.UserSession;

public class VirtualNumberApiHandler implements ResultCallback {
    public final BaseDashboardActivity dashboard;

    public VirtualNumberApiHandler(BaseDashboardActivity dashboard) { this.dashboard = dashboard; }

    @Override
    public void onFailed(String message) {
        AppLogger.log("virtual_api_failed" + message);
        new Handler(Looper.getMainLooper()).post(new SomethingWentWrongToastTask(this));
    }

    @Override
    public void onSuccess(String response) {
        AppLogger.log("virtual_api_success" + response);
        if (response.contains("errorCode=0")) {
            // The flag and number are saved before the UI runnable is posted, so both are stored
            // by the time it runs.
            UserSession.putBoolean("IS_SALAM_NUMBER_ACTIVATED", true);
            UserSession.putString("SALAM_NUMBER", UserSession.getVirtualNumber());
            new Handler(Looper.getMainLooper()).post(VirtualNumberActivatedRunnable.INSTANCE);
        } else {
            new Handler(Looper.getMainLooper()).post(new SomethingWentWrongToastRunnable(this));
        }
    }
}
