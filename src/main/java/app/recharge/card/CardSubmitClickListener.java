/*
 * Handles the card form's submit button. It reads every form field from the activity and marks
 * each one that fails its check through showInvalidInput. It then copies the entered texts onto
 * the activity and starts a RechargeRequestTask with the customer id, the phone and a new
 * 1024-byte buffer.
 */
package app.recharge.card;

import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;

import com.elvalio.itelmobiledialer.recharge.authorizeNet.CreditCardActivity;

import app.payment.CardNumberUtils;

public final class CardSubmitClickListener implements View.OnClickListener {
    public final CreditCardActivity activity;

    public CardSubmitClickListener(CreditCardActivity creditCardActivity) {
        this.activity = creditCardActivity;
    }

    @Override
    public final void onClick(View view) {
        CreditCardActivity creditCardActivity = this.activity;
        boolean valid = true;
        boolean cardValid;
        String cardNumberText = creditCardActivity.getTextOrEmpty(creditCardActivity.binding.cardNumberField);
        // Only dashes are removed before the length and Luhn checks, so "4111-1111-1111-1111" is
        // checked as 16 digits, while spaces would stay in the string.
        String digits = cardNumberText.replaceAll("-", "");
        // A string shorter than 13 characters fails without isLuhnValid being called.
        if (digits.length() < 13 || !CardNumberUtils.isLuhnValid(digits)) {
            cardValid = false;
        } else {
            cardValid = true;
        }
        if (!cardValid) {
            creditCardActivity.showInvalidInput(creditCardActivity.binding.cardNumberField);
        }
        String expiryText = creditCardActivity.getTextOrEmpty(creditCardActivity.binding.expiryField);
        if (!creditCardActivity.isValidExpiry(expiryText)) {
            creditCardActivity.showInvalidInput(creditCardActivity.binding.expiryField);
        }
        String nameText = creditCardActivity.getTextOrEmpty(creditCardActivity.binding.nameField);
        if (!creditCardActivity.isValidFullName(nameText)) {
            creditCardActivity.showInvalidInput(creditCardActivity.binding.nameField);
        }
        String cvvText = creditCardActivity.getTextOrEmpty(creditCardActivity.binding.cvvField);
        if (!creditCardActivity.isValidCvv(cvvText)) {
            creditCardActivity.showInvalidInput(creditCardActivity.binding.cvvField);
        }
        String addressText = creditCardActivity.getTextOrEmpty(creditCardActivity.binding.addressField);
        if (!creditCardActivity.isLongEnough(addressText)) {
            creditCardActivity.showInvalidInput(creditCardActivity.binding.addressField);
        }
        String zipText = creditCardActivity.getTextOrEmpty(creditCardActivity.binding.zipField);
        if (!creditCardActivity.isValidZipCode(zipText)) {
            creditCardActivity.showInvalidInput(creditCardActivity.binding.zipField);
        }
        String cityText = creditCardActivity.getTextOrEmpty(creditCardActivity.binding.cityField);
        // City and state only need to be non-blank after trimming.
        if (TextUtils.isEmpty(cityText.trim())) {
            creditCardActivity.showInvalidInput(creditCardActivity.binding.cityField);
        }
        String stateText = creditCardActivity.getTextOrEmpty(creditCardActivity.binding.stateField);
        if (TextUtils.isEmpty(stateText.trim())) {
            creditCardActivity.showInvalidInput(creditCardActivity.binding.stateField);
        }
        String emailText = creditCardActivity.getTextOrEmpty(creditCardActivity.binding.emailField);
        // only the e-mail check decides whether the request is sent
        if (TextUtils.isEmpty(emailText) || !Patterns.EMAIL_ADDRESS.matcher(emailText).matches()) {
            valid = false;
        }
        if (!valid) {
            creditCardActivity.showInvalidInput(creditCardActivity.binding.emailField);
        }
        // Returning here, after the e-mail field has been marked, means nothing is stored on the
        // activity and no task starts.
        if (!valid) {
            return;
        }
        // The texts go into activity fields whose names differ from their content: for example,
        // the card number text goes to selectedMonth and the CVV text to selectedYear.
        // customerEmail is given the expiry text here and again below. Change these pairs only
        // together with the code that reads the fields.
        creditCardActivity.selectedMonth = cardNumberText;
        creditCardActivity.selectedYear = cvvText;
        creditCardActivity.customerEmail = expiryText;
        creditCardActivity.cardHolderName = CreditCardActivity.getFirstName(nameText);
        nameText.replace(CreditCardActivity.getFirstName(nameText), "").trim();
        // Float.parseFloat throws if amount is null or not a number, which ends onClick before the
        // task is created.
        Float.parseFloat(creditCardActivity.amount);
        creditCardActivity.billingAddress = zipText;
        creditCardActivity.cardNumber = addressText;
        creditCardActivity.customerEmail = expiryText;
        creditCardActivity.cardCvv = cityText;
        creditCardActivity.cardExpiry = stateText;
        creditCardActivity.billingState = emailText;
        // Each click that gets this far creates and starts another task with its own buffer.
        new RechargeRequestTask(creditCardActivity, creditCardActivity.customerId, creditCardActivity.customerPhone, new byte[1024]).execute(new Void[0]);
    }
}
