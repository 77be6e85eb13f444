/*
 * Handles a contact picker result by opening its first entry as a file through FileOpener, with
 * the host dashboard as the context.
 */
package app.dashboard.handlers;

import app.chat.FileOpener;
import contact.picker.listener.OnContactPickedListener;

import java.util.List;
import java.util.Objects;

public final class ContactPickHandler implements OnContactPickedListener {
    public final BaseDashboardActivity host;

    @Override
    public final void onContactPicked(List list, List list2) {
        Objects.requireNonNull(host);
        // The first list must be non-empty and hold Strings. The fifth flag is true only while
        // dashboardMode equals 2.
        FileOpener.openFile(host, (String) list.get(0), false, false, BaseDashboardActivity.dashboardMode == 2, false);
    }

    public ContactPickHandler(BaseDashboardActivity baseDashboardActivity) {
        this.host = baseDashboardActivity;
    }
}
