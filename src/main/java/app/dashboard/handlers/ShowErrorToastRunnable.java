/*
 * Shows the somethingWentWrong toast, reading the string from the dashboard of the
 * VirtualApiResponseHandler it was built with.
 */
package app.dashboard.handlers;

import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.util.AppLogger;

public final class ShowErrorToastRunnable implements Runnable {
    public final VirtualApiResponseHandler errorContext;

    @Override
    public final void run() {
        AppLogger.showToast(this.errorContext.dashboard.getString(R.string.somethingWentWrong), true);
    }

    public ShowErrorToastRunnable(VirtualApiResponseHandler virtualApiResponseHandler) {
        this.errorContext = virtualApiResponseHandler;
    }
}
