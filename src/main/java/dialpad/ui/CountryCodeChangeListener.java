/*
 * Keeps the dial pad's country-code label in step with the picker. Each selection writes the
 * chosen code with a leading plus, which the call button later prepends to the number.
 */
package dialpad.ui;

import com.hbb20.CountryCodePicker;

public final class CountryCodeChangeListener implements CountryCodePicker.OnCountryChangeListener {

    public final DialPadFragment fragment;

    public CountryCodeChangeListener(DialPadFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCountrySelected() {
        fragment.countryCodeView.setText(fragment.countryCodePicker.getSelectedCountryCodeWithPlus());
    }
}
