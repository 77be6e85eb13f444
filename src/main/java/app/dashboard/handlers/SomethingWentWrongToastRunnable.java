/*
 * Shows the somethingWentWrong toast, taking the string from the dashboard of the
 * VirtualNumberApiHandler passed in. Both the handler and its dashboard must be non-null when it
 * runs.
 */
package app.dashboard.handlers;

import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.util.AppLogger;

public final class SomethingWentWrongToastRunnable implements Runnable {
    public final VirtualNumberApiHandler errorContext;

    @Override
    public final void run() {
        AppLogger.showToast(this.errorContext.dashboard.getString(R.string.somethingWentWrong), true);
    }

    public SomethingWentWrongToastRunnable(VirtualNumberApiHandler virtualNumberApiHandler) {
        this.errorContext = virtualNumberApiHandler;
    }
}
