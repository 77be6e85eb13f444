/*
 * Copies the picker's selected country code, with its plus sign, into the owning dialog's code
 * text view whenever the country changes.
 */
package app.did.ui;

import com.hbb20.CountryCodePicker;

public final class CountryChangeListener implements CountryCodePicker.OnCountryChangeListener {
    public final CountryDialogFragment owner;

    public CountryChangeListener(final CountryDialogFragment countryDialogFragment) {
        owner = countryDialogFragment;
    }

    @Override
    public final void onCountrySelected() {
        owner.countryCodeView.setText(owner.countryCodePicker.getSelectedCountryCodeWithPlus());
    }
}
