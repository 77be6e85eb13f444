/*
 * Closes the dial pad on the dial-pad activity. The keypad container animates back to translation
 * 0 over 500 ms, and the show-dial-pad button shrinks and is hidden. The typed number is then
 * forwarded as search text and the search view is hidden.
 */
package dialpad.ui;

import android.view.View;
import android.view.ViewGroup;

import com.elvalio.itelmobiledialer.dialer.dialpad.DialPadActivity;

public final class DialPadCloseClickListener implements View.OnClickListener {

    public final DialPadActivity activity;

    public DialPadCloseClickListener(DialPadActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.keyPadMotherView.animate().translationY(0f).setDuration(500L);
        activity.showDialPadButton.animate().scaleX(0f).scaleY(0f).setDuration(250L);
        activity.showDialPadButton.setVisibility(View.GONE);
        activity.forwardSearchText(activity.keyPadFragment.numberView.getNumber());
        ViewGroup vg = activity.searchView;
        if (vg != null) vg.setVisibility(View.GONE);
    }
}
