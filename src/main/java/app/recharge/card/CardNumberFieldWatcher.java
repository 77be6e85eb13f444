/*
 * On every edit of the card number field, stores the trimmed text in the activity's cardNumber and
 * colours the field only by how many digits it holds.
 */
package app.recharge.card;

import android.text.Editable;
import android.text.TextWatcher;

import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.recharge.authorizeNet.CreditCardActivity;

/**
 * Keeps the typed card number and marks the field invalid while it has fewer than 12 digits.
 */
public class CardNumberFieldWatcher implements TextWatcher {

    public final CreditCardActivity activity;

    public CardNumberFieldWatcher(CreditCardActivity creditCardActivity) {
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
        this.activity.cardNumber = charSequence.toString().trim();
        // Non-digits such as spaces or dashes are dropped before counting, while cardNumber keeps
        // them: "4111 1111 1111" has 12 digits and passes, "4111-1111-111" has 11 and is marked
        // invalid.
        if (this.activity.cardNumber.replaceAll("\\D", "").length() >= 12) {
            this.activity.binding.cardNumberField.setBackgroundResource(R.drawable.input_area_background_design);
        } else {
            this.activity.binding.cardNumberField.setBackgroundResource(R.drawable.invalid_input_area_background_design);
        }
    }
}
