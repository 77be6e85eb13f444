/*
 * Dialog button handler that opens an explicit activity named by a ComponentInfo package and
 * activity name, started from the account activity. The first-run-protected flag is set to false
 * before the launch. Because of that order, it stays false even when the component is missing and
 * the launch fails.
 */
package app.account;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;

import h.c0.e.contacts.DialerPreferences;
import app.push.settings.ComponentInfo;
import com.elvalio.itelmobiledialer.account.AccountActivity;

public final class OpenComponentDialogListener implements DialogInterface.OnClickListener {
    public final AccountActivity accountActivity;
    public final ComponentInfo componentInfo;

    public OpenComponentDialogListener(AccountActivity accountActivity, ComponentInfo componentInfo) {
        this.accountActivity = accountActivity;
        this.componentInfo = componentInfo;
    }

    public final void onClick(DialogInterface dialog, int it) {
        Activity activity = this.accountActivity;
        DialerPreferences.putBoolean3("key_is_first_run_protected", false);

        try {
            Intent intent = new Intent();
            intent.setComponent(
                    new ComponentName(
                            componentInfo.packageName,
                            componentInfo.activityName
                    )
            );
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }

    }

}
