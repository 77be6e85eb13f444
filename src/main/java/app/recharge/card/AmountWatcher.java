/*
 * On every edit of the security code field, stores the trimmed text in the activity's cardCvv and
 * switches the field between the normal and invalid background according to the activity's
 * isValidCvv.
 */
package app.recharge.card;

import android.text.Editable;
import android.text.TextWatcher;

import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.recharge.authorizeNet.CreditCardActivity;

/**
 * Keeps the typed security code and marks the field invalid while it is not one.
 */
public class AmountWatcher implements TextWatcher {

    public final CreditCardActivity activity;

    public AmountWatcher(CreditCardActivity creditCardActivity) {
        this.activity = creditCardActivity;
    }

    /**
     * Empty, like beforeTextChanged; all work happens in onTextChanged.
     */
    @Override
    public void afterTextChanged(Editable editable) {
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // Trimmed, so stray spaces neither reach cardCvv nor fail the check; the value is saved
        // whether or not it passes.
        this.activity.cardCvv = charSequence.toString().trim();
        if (this.activity.isValidCvv(this.activity.cardCvv)) {
            this.activity.binding.cvvField.setBackgroundResource(R.drawable.input_area_background_design);
        } else {
            this.activity.binding.cvvField.setBackgroundResource(R.drawable.invalid_input_area_background_design);
        }
    }
}
