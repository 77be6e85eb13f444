/*
 * Keeps the activity's country choice in step with the spinner. The selected position indexes
 * CountryRegistry.countryNames, and that name is stored in billingCity. The name's Country entry
 * from countryMap then supplies the ISO code stored in billingCountry.
 */
package app.recharge.card;

import android.view.View;
import android.widget.AdapterView;

import com.elvalio.itelmobiledialer.recharge.authorizeNet.CreditCardActivity;
import com.elvalio.itelmobiledialer.util.Country;

import app.dialer.ui.CountryRegistry;
import app.util.text.TextHelper;

public class CountrySelectedListener implements AdapterView.OnItemSelectedListener {

    public final CreditCardActivity activity;

    public CountrySelectedListener(CreditCardActivity creditCardActivity) {
        this.activity = creditCardActivity;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        // The spinner items must be in the same order as countryNames for the position to pick the
        // right name.
        this.activity.billingCity = CountryRegistry.countryNames.get(position);
        TextHelper.logDebugBuilder(TextHelper.newBuilderWithString("mCountry "), this.activity.billingCity, "jdoe-test");
        // A name that is absent from countryMap yields null, and the next line then throws
        // NullPointerException.
        Country country = CountryRegistry.countryMap.get(this.activity.billingCity);
        this.activity.billingCountry = country.isoCode;
        TextHelper.logDebugBuilder(TextHelper.newBuilderWithString("mCountryISO "), this.activity.billingCountry, "jdoe-test");
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
