/*
 * Checks the address input as it changes. The trimmed text is stored in the activity's billingZip
 * on every change, and addressField's background shows whether isLongEnough accepts that text.
 */
package app.recharge.card;

import android.text.Editable;
import android.text.TextWatcher;

import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.recharge.authorizeNet.CreditCardActivity;

public class InputTextWatcher implements TextWatcher {

    public final CreditCardActivity activity;

    public InputTextWatcher(CreditCardActivity creditCardActivity) {
        this.activity = creditCardActivity;
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // The text is stored before the check, so billingZip holds the latest input even when the
        // input is rejected.
        this.activity.billingZip = charSequence.toString().trim();
        if (this.activity.isLongEnough(this.activity.billingZip)) {
            this.activity.binding.addressField.setBackgroundResource(R.drawable.input_area_background_design);
        } else {
            this.activity.binding.addressField.setBackgroundResource(R.drawable.invalid_input_area_background_design);
        }
    }
}
