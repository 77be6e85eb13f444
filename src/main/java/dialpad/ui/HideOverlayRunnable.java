/*
 * Hides the dial-pad activity's search view when run, and skips the change if that view is null.
 */
package dialpad.ui;

import android.view.View;
import android.view.ViewGroup;

import com.elvalio.itelmobiledialer.dialer.dialpad.DialPadActivity;

public final class HideOverlayRunnable implements Runnable {

    public final DialPadActivity activity;

    public HideOverlayRunnable(DialPadActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        ViewGroup vg = activity.searchView;
        if (vg != null) vg.setVisibility(View.GONE);
    }
}
