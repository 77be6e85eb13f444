/*
 * Reports the outcome of an API call on the main thread. A failure is logged, and
 * ShowErrorToastRunnable is posted. A success is logged and posts AllRateFoundRunnable when the
 * response contains errorCode=0, or AllRateNotFoundRunnable otherwise.
 */
package app.dashboard.handlers;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import app.callback.result.ResultCallback;

import com.elvalio.itelmobiledialer.util.AppLogger;

public class VirtualApiResponseHandler implements ResultCallback {
    public final BaseDashboardActivity dashboard;

    public VirtualApiResponseHandler(BaseDashboardActivity dashboard) { this.dashboard = dashboard; }

    @Override
    public void onFailed(String message) {
        AppLogger.log(message);
        // Posting to the main looper lets this callback arrive on any thread while the UI work
        // still runs on the main one.
        new Handler(Looper.getMainLooper()).post(new ShowErrorToastRunnable(this));
    }

    @Override
    public void onSuccess(String response) {
        Log.d("vir_all", response);
        if (response.contains("errorCode=0")) {
            new Handler(Looper.getMainLooper()).post(AllRateFoundRunnable.INSTANCE);
        } else {
            new Handler(Looper.getMainLooper()).post(AllRateNotFoundRunnable.INSTANCE);
        }
    }
}
