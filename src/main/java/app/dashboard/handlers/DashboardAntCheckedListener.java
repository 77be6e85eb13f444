/*
 * Keeps the account view choices consistent with the dashboard choice on the change-dashboard
 * screen. The minimal account option stays usable only while the ANT dashboard radio button is
 * checked.
 */
package app.dashboard.handlers;

import android.widget.RadioGroup;

import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.dashboard.ChangeDashboardActivity;

public final class DashboardAntCheckedListener implements RadioGroup.OnCheckedChangeListener {
    public final ChangeDashboardActivity changeDashboard;

    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int i) {
        if (i == R.id.rb_dashboard_ant) {
            changeDashboard.findViewById(R.id.rb_account_minimal).setEnabled(true);
            changeDashboard.findViewById(R.id.rb_account_minimal).setAlpha(1.0f);
            return;
        }
        // Any other dashboard disables the minimal option, dims it to 40% and switches the account
        // group to maximal, so a minimal selection cannot stay checked.
        changeDashboard.findViewById(R.id.rb_account_minimal).setEnabled(false);
        changeDashboard.findViewById(R.id.rb_account_minimal).setAlpha(0.4f);
        changeDashboard.accountViewGroup.check(R.id.rb_account_maximal);
    }

    public DashboardAntCheckedListener(ChangeDashboardActivity changeDashboardActivity) {
        this.changeDashboard = changeDashboardActivity;
    }
}
