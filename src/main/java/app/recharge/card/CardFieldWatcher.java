/*
 * On every edit of the e-mail field, stores the trimmed text in the activity's customerEmail and
 * shows the invalid background until the platform's EMAIL_ADDRESS pattern accepts it.
 */
package app.recharge.card;

import android.text.Editable;
import android.text.TextWatcher;

import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.recharge.authorizeNet.CreditCardActivity;

/**
 * Keeps the typed e-mail address and marks the field invalid while it is not an address.
 */
public class CardFieldWatcher implements TextWatcher {

    public final CreditCardActivity activity;

    public CardFieldWatcher(CreditCardActivity creditCardActivity) {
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
        this.activity.customerEmail = charSequence.toString().trim();
        if (android.util.Patterns.EMAIL_ADDRESS.matcher(this.activity.customerEmail).matches()) {
            this.activity.binding.emailField.setBackgroundResource(R.drawable.input_area_background_design);
        } else {
            this.activity.binding.emailField.setBackgroundResource(R.drawable.invalid_input_area_background_design);
        }
    }
}
