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
        DialPadActivity dp = activity;
        // Slides the keypad back to its resting position over 500 ms while the show button shrinks
        // away.
        dp.keyPadMotherView.animate().translationY(0f).setDuration(500L);
        dp.showDialPadButton.animate().scaleX(0f).scaleY(0f).setDuration(250L);
        dp.showDialPadButton.setVisibility(View.GONE);
        // The typed number goes to the search before the search overlay is hidden; searchView may
        // be null.
        dp.forwardSearchText(dp.keyPadFragment.numberView.getNumber());
        ViewGroup vg = dp.searchView;
        if (vg != null) vg.setVisibility(View.GONE);
    }
}
