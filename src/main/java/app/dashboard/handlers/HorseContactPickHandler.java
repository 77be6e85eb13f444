/*
 * Opens the first item returned by the contact picker as a file through FileOpener, with the HORSE
 * dashboard as the context; the second list is ignored.
 */
package app.dashboard.handlers;

import com.elvalio.itelmobiledialer.dashboard.HorseDashboardActivity;

import app.chat.FileOpener;
import contact.picker.listener.OnContactPickedListener;

import java.util.List;
import java.util.Objects;

public final class HorseContactPickHandler implements OnContactPickedListener {
    public final HorseDashboardActivity horseDashboard;

    @Override
    public final void onContactPicked(List list, List list2) {
        Objects.requireNonNull(horseDashboard);
        // Requires a non-empty first list of Strings. The fifth flag comes from the shared static
        // dashboardMode of BaseDashboardActivity and is true only when it equals 2.
        FileOpener.openFile(horseDashboard, (String) list.get(0), false, false, BaseDashboardActivity.dashboardMode == 2, false);
    }

    public HorseContactPickHandler(HorseDashboardActivity horseDashboardActivity) {
        this.horseDashboard = horseDashboardActivity;
    }
}
