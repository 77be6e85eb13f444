/*
 * Shows how many characters of a 30-character profile-name allowance remain, updating the counter
 * after every text change.
 */
package app.signup.listeners;

import android.text.Editable;
import android.text.TextWatcher;

import com.elvalio.itelmobiledialer.signup.ProfileInfoUpdateActivity;

public class ProfileNameCounterWatcher implements TextWatcher {
    public final ProfileInfoUpdateActivity activity;

    public ProfileNameCounterWatcher(ProfileInfoUpdateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // For example, 12 characters show 18. Text longer than 30 shows a negative number, because
        // nothing clamps the result.
        int left = 30 - s.length();
        activity.counterView.setText(String.valueOf(left));
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
