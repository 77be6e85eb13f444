/*
 * Saves a chosen dashboard type and account view type to encrypted preferences, reapplies app
 * defaults and restarts the app from the splash screen in a fresh task. The dashboard type is
 * stored as a string picked by enum ordinal; the account view is stored as a mini or maxi marker.
 */
package app.dashboard.handlers;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import com.elvalio.itelmobiledialer.Config.AccountViewType;
import com.elvalio.itelmobiledialer.Config.DashboardType;
import com.elvalio.itelmobiledialer.dashboard.ChangeDashboardActivity;
import com.elvalio.itelmobiledialer.dialer.SplashScreenActivity;

import app.chat.message.util.AppDefaults;
import h.c0.e.contacts.DialerPreferences;

import java.util.Objects;

public final class DashboardTypeChangeListener implements DialogInterface.OnClickListener {
    public final ChangeDashboardActivity changeDashboard;
    public final DashboardType dashboardType;
    public final AccountViewType accountViewType;

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        Activity changeDashboard = this.changeDashboard;
        Objects.requireNonNull(changeDashboard);
        // ANT is the fallback: ordinal 0, or any ordinal above 12, keeps this value because no
        // case matches.
        String str = "com.reve.base.dashboard.type.ANT";
        // The mapping follows the declaration order of DashboardType, so reordering or inserting
        // constants changes which string is stored. For example, ordinal 3 stores the DOG string.
        switch (dashboardType.ordinal()) {
            case 1:
                str = "com.reve.base.dashboard.type.BEE";
                break;
            case 2:
                str = "com.reve.base.dashboard.type.CAT";
                break;
            case 3:
                str = "com.reve.base.dashboard.type.DOG";
                break;
            case 4:
                str = "com.reve.base.dashboard.type.ELEPHANT";
                break;
            case 5:
                str = "com.reve.base.dashboard.type.FOX";
                break;
            case 6:
                str = "com.reve.base.dashboard.type.GIRAFFE";
                break;
            case 7:
                str = "com.reve.base.dashboard.type.HORSE";
                break;
            case 8:
                str = "com.reve.base.dashboard.type.TELEPORT";
                break;
            case 9:
                str = "com.reve.base.dashboard.type.EXPRESSCLOUDTALK_STR";
                break;
            case 10:
                str = "com.reve.base.dashboard.type.STV_STR";
                break;
            case 11:
                str = "com.reve.base.dashboard.type.ALAAP_STR";
                break;
            case 12:
                str = "com.reve.base.dashboard.type.KLOUD_TALK_STR";
                break;
        }
        DialerPreferences.putEncryptedValue("DASHBOARD_TYPE_KEY", str);
        // Only MINI and MAXI write the account view key; any other value, null included, leaves
        // the stored value as it was.
        if (accountViewType == AccountViewType.MINI) {
            DialerPreferences.putEncryptedValue("ACCOUNT_VIEW_TYPE_KEY", "ACCOUNT_TYPE_MINI");
        } else if (accountViewType == AccountViewType.MAXI) {
            DialerPreferences.putEncryptedValue("ACCOUNT_VIEW_TYPE_KEY", "ACCOUNT_TYPE_MAXI");
        }
        AppDefaults.applyDefaults();
        Intent intent = new Intent(changeDashboard, SplashScreenActivity.class);
        // NEW_TASK with CLEAR_TASK clears the whole task, so the splash screen becomes its root
        // once the settings are saved.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        changeDashboard.startActivity(intent);
        // Ends the change-dashboard screen after the restart Intent has been sent.
        changeDashboard.finish();
    }

    public DashboardTypeChangeListener(ChangeDashboardActivity changeDashboardActivity, DashboardType dashboardType, AccountViewType accountViewType) {
        this.changeDashboard = changeDashboardActivity;
        this.dashboardType = dashboardType;
        this.accountViewType = accountViewType;
    }
}
