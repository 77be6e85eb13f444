/*
 * Keeps the sign-up screen's country code text in step with the country picker.
 */
package app.signup.listeners;

import com.hbb20.CountryCodePicker;
import com.elvalio.itelmobiledialer.signup.SignUpActivity;

public final class CountryCodeChangeListener
implements CountryCodePicker.OnCountryChangeListener {
    public final SignUpActivity activity;

    public CountryCodeChangeListener(SignUpActivity signUpActivity) {
        this.activity = signUpActivity;
    }

    @Override
    public final void onCountrySelected() {
        // The picker returns the code with a leading plus, e.g. "+44", which replaces the text
        // field's content.
        activity.countryCodeText.setText(activity.countryCodePicker.getSelectedCountryCodeWithPlus());
    }
}
