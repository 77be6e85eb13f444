/*
 * Abstract binding base for a recharge form. It keeps the submit button, the amount, card, name,
 * address and email text fields, a progress bar and a country spinner. Its constructor receives
 * views in a fixed parameter order that subclasses must follow.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.Spinner;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.textfield.TextInputEditText;

public abstract class RechargeFormBinding extends ViewDataBinding {
    public final Button submit;
    public final TextInputEditText addressField;
    public final TextInputEditText cvvField;
    public final TextInputEditText expiryField;
    public final TextInputEditText cardNumberField;
    public final TextInputEditText cityField;
    public final TextInputEditText emailField;
    public final TextInputEditText nameField;
    public final TextInputEditText etRechargeAmount;
    public final TextInputEditText stateField;
    public final TextInputEditText zipField;
    public final ProgressBar progress;
    public final Spinner countrySpinner;

    public RechargeFormBinding(Object _bindingComponent, View _root, int _localFieldCount,
        AppBarLayout appBar, Button bConfirm, TextInputEditText etAddress,
        TextInputEditText etCVV, TextInputEditText etCardExpiration,
        TextInputEditText etCardNumber, TextInputEditText etCity, TextInputEditText etCountry,
        TextInputEditText etEmail, TextInputEditText etFullName, TextInputEditText etRechargeAmount,
        TextInputEditText etState, TextInputEditText etZipCode, ProgressBar progressBar,
        Spinner spCountry, Toolbar toolbar) {
        // The appBar, etCountry and toolbar parameters are received but not stored, so no field
        // exposes them.
        super(_bindingComponent, _root, _localFieldCount);
        // Several parameters are renamed on storage, e.g. bConfirm becomes submit, etCVV becomes
        // cvvField, etCardExpiration becomes expiryField, progressBar becomes progress and
        // spCountry becomes countrySpinner.
        this.submit = bConfirm;
        this.addressField = etAddress;
        this.cvvField = etCVV;
        this.expiryField = etCardExpiration;
        this.cardNumberField = etCardNumber;
        this.cityField = etCity;
        this.emailField = etEmail;
        this.nameField = etFullName;
        this.etRechargeAmount = etRechargeAmount;
        this.stateField = etState;
        this.zipField = etZipCode;
        this.progress = progressBar;
        this.countrySpinner = spCountry;
    }
}
