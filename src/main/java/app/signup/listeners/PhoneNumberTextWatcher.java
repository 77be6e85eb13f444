/*
 * Normalizes the typed phone number on each edit and marks the input area as valid or invalid. It
 * strips a leading '+', then the country-code digits, then one leading zero. The result and the
 * country digits are stored on the activity before validation runs, so the activity's fields
 * always reflect the last non-empty entry.
 */
package app.signup.listeners;

import android.text.Editable;
import android.text.TextWatcher;

import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.signup.SignUpActivity;

import app.util.text.TextHelper;

public class PhoneNumberTextWatcher implements TextWatcher {
    public final SignUpActivity activity;

    public PhoneNumberTextWatcher(SignUpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The Editable argument is ignored, and both fields are read fresh from the activity.
        String countryCode = activity.countryCodeText.getText().toString();
        String number = activity.phoneNumberEdit.getText().toString();
            if (number.startsWith("+")) {
                number = number.substring(1);
            }
            // The country code's non-digits are removed before comparing. For example, with code
            // '+880' and input '+8801712345678', the input becomes '8801712345678' and then
            // '1712345678'.
            if (number.startsWith(countryCode.replaceAll("\\D", ""))) {
                number = number.substring(countryCode.replaceAll("\\D", "").length());
            }
            // Only one leading zero is removed, so '00123' becomes '0123'.
            if (number.startsWith("0")) {
                number = number.substring(1);
            }
            // An empty remainder shows the normal background and returns early, leaving
            // phoneNumber and countryIso as they were after the previous edit.
            if (number.length() == 0) {
                activity.phoneNumberContainer.setBackgroundResource(R.drawable.input_area_background_design);
                return;
            }
            activity.phoneNumber = TextHelper.concatStrings(countryCode, number);
            activity.countryIso = countryCode.replaceAll("\\D", "");
            boolean isValidPhoneNumber = activity.isValidPhoneNumber(activity.phoneNumber, countryCode);
            if (isValidPhoneNumber) {
            activity.phoneNumberContainer.setBackgroundResource(R.drawable.input_area_background_design);
        } else {
            activity.phoneNumberContainer.setBackgroundResource(R.drawable.invalid_input_area_background_design);
        }
    }
}
