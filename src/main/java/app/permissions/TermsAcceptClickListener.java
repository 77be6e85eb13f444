/*
 * Accept button handler for the terms screen. It records acceptance in DialerPreferences, opens
 * SignUpActivity, and finishes the terms screen so that going back does not return to it.
 */
package app.permissions;

import android.content.Intent;
import android.view.View;

import com.elvalio.itelmobiledialer.permissions.TermsAndConditionActivity;
import com.elvalio.itelmobiledialer.signup.SignUpActivity;

import h.c0.e.contacts.DialerPreferences;

public final class TermsAcceptClickListener implements View.OnClickListener {

    @Override
    public final void onClick(View view) {
        // The flag is set before navigation, while this activity is still alive.
        DialerPreferences.putBoolean3("taken_termcondition_permission", true);

        Intent mainActivityIntent = new Intent(activity, SignUpActivity.class);
        activity.startActivity(mainActivityIntent);
        activity.finish();
    }
    public TermsAcceptClickListener(TermsAndConditionActivity activity){
        this.activity = activity;
    }
    public final TermsAndConditionActivity activity;
}
