/*
 * Runs a card recharge form built with data binding. Watchers are attached to the text fields, a
 * submit listener to the button, and a country list fills the spinner. An optional "amount" extra
 * pre-fills the amount field, and the customer id and phone are read from UserSession. A local
 * broadcast receiver is registered in onCreate and removed in onDestroy. When a "payment_result"
 * extra arrives, it disables submit, hides the progress view and shows a success or failure
 * dialog; on success it also broadcasts a registration start to the dialer GUI. Public helpers
 * validate field values and mark invalid fields.
 */
package com.elvalio.itelmobiledialer.recharge.authorizeNet;

import android.animation.ObjectAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;

import androidx.databinding.DataBindingUtil;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.material.textfield.TextInputEditText;
import com.kloudtalk.app.R;

import androidx.appcompat.app.AlertDialog;

import app.recharge.card.DismissDialogListener;
import app.recharge.card.CardNumberWatcher;
import app.recharge.card.CardFieldWatcher;
import app.recharge.card.AmountWatcher;
import app.recharge.card.ExpiryWatcher;
import app.recharge.card.CardNumberFieldWatcher;
import app.recharge.card.InputTextWatcher;
import app.recharge.card.CardSubmitClickListener;
import app.recharge.card.CountrySelectedListener;
import app.dialer.ui.BaseDialerActivity;
import app.dialer.ui.CountryRegistry;
import app.dialer.ui.ToolbarHelper;
import h.c0.e.contacts.UserSession;
import app.ui.binding.RechargeFormBinding;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CreditCardActivity extends BaseDialerActivity implements View.OnClickListener {
    public static final String TAG = CreditCardActivity.class.getName();

    public static final class Constants {
        public static final int DEFAULT_CODE = 0;
    }
    /**
     * The receiver uses this to reach LocalBroadcastManager, because inside the anonymous class
     * "this" is the receiver.
     */
    public Context context = this;
    
    public String selectedMonth;
    public String selectedYear;
    public String cardNumber;
    public String cardHolderName;
    public String cardExpiry;
    public String cardCvv;
    public String customerPhone;
    public String customerEmail;
    public String customerId;
    public String billingAddress;
    public String billingState;
    public String billingZip;
    public String billingCountry;
    public String billingCity;
    
    /**
     * Stays null unless the "amount" extra is present. Setting null text on the amount field
     * leaves it empty.
     */
    public String amount = null;
    
    public RechargeFormBinding binding;

    
    @Override
    public void onBackPressed() {
        this.finish();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
	        case R.id.btnReset:
	            // Reset clears only the chosen month and year, not the text fields.
	            selectedMonth = null;
	            selectedYear = null;
	            break;
        }
    }

    /**
     * Trims the name and drops the last space-separated word. For example, " Ann Marie Lee " gives
     * "Ann Marie" and "Lee" gives "Lee". A null argument throws a NullPointerException.
     */
    public static String getFirstName(String fromUserName) {
        fromUserName = fromUserName.trim();
        if (fromUserName.contains(" ")) {
            int index = fromUserName.lastIndexOf(" ");
            return fromUserName.substring(0, index).trim();
        } else {
            return fromUserName.trim();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        if(getIntent().hasExtra("amount")) {
        	amount = getIntent().getStringExtra("amount");
        }
        
        binding = (RechargeFormBinding) DataBindingUtil.setContentView(this, R.layout.activity_credit_card);
        ToolbarHelper.setupToolbar(this, getString(R.string.recharge_via_card), true);
        
        binding.cardNumberField.addTextChangedListener(new CardNumberFieldWatcher(this));
        
        binding.expiryField.addTextChangedListener(new ExpiryWatcher(this));
        
        binding.emailField.addTextChangedListener(new CardFieldWatcher(this));
        
        binding.cvvField.addTextChangedListener(new AmountWatcher(this));
        
        binding.addressField.addTextChangedListener(new InputTextWatcher(this));
        
        binding.stateField.addTextChangedListener(new CardNumberWatcher(this));
        
        binding.submit.setOnClickListener(new CardSubmitClickListener(this));

        customerId = UserSession.getCustomerId();
        customerPhone = UserSession.getCustomerPhone();
        
        binding.etRechargeAmount.setText(amount);
        binding.cardNumberField.requestFocus();
        
        // The spinner lists CountryRegistry.availableCountryNames in their existing order.
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, CountryRegistry.availableCountryNames);
        arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        binding.countrySpinner.setAdapter(arrayAdapter);
        
        binding.countrySpinner.setOnItemSelectedListener(new CountrySelectedListener(this));
        
        // This must stay paired with the unregister in onDestroy so the receiver does not outlive
        // the activity.
        LocalBroadcastManager.getInstance(this).registerReceiver(paymentResultReceiver, new IntentFilter("credit_card_intent_filter"));
    }
    
    @Override
    public void onDestroy() {
    	LocalBroadcastManager.getInstance(this).unregisterReceiver(paymentResultReceiver);
    	super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        // Returns true for every item without calling super, so this activity consumes all menu
        // selections.
        return true;
    }
    
    public final String getTextOrEmpty(final TextInputEditText inputEditText) {
    	final Editable editable = inputEditText.getText();
    	// getText can return null, which becomes "".
    	return editable != null ? editable.toString() : "";
    }
    
    public final boolean isLongEnough(final String stringToCheck) {
    	// Requires more than three characters: "abcd" passes and "abc" fails.
    	return TextUtils.isEmpty(stringToCheck) == false && stringToCheck.length() > 3;
    }
    
    public final boolean isValidFullName(final String fullName) {
    	// Requires more than three characters and at least one space: "Al B" passes and "Alex"
    	// fails.
    	return TextUtils.isEmpty(fullName) == false && fullName.length() > 3 && fullName.contains(" ");
    }
    
    public final boolean isValidCvv(final String cvv) {
    	// Removes everything except digits and dots, then requires exactly three characters. For
    	// example, "12-3" becomes "123" and passes.
    	final String onlyDigits = cvv.replaceAll("[^\\d.]", "");
    	return TextUtils.isEmpty(onlyDigits) == false && onlyDigits.length() == 3;
    }
    
    public final boolean isValidExpiry(final String expiryDate) {
    	// Expects a value like "MM/YY" with at least five characters.
    	if(TextUtils.isEmpty(expiryDate)== false && expiryDate.length() >= 5 && expiryDate.contains("/")) {
    		final String[] split = expiryDate.split("/");
    		// "1234/" contains a slash, but splitting it yields only one part, so it fails here.
    		if(split.length < 2) return false;
    		int month, year;
    		try {
    			month = Integer.parseInt(split[0]);
    			if(month < 1 || month > 12) return false;
    			year = Integer.parseInt(split[1]);
    			// The year is compared with the last two digits of the current four-digit year.
    			// Non-numeric parts end in the NumberFormatException branch and return false.
    			if(year < Integer.parseInt(new SimpleDateFormat("yyyy", Locale.ENGLISH).
    					format(new Date(System.currentTimeMillis())).substring(2))) return false;
    			return true;
    		} catch(final NumberFormatException nfe) {
    			nfe.printStackTrace();
    			return false;
    		}
    	}
    	return false;
    }
    
    public final boolean isValidZipCode(final String zipCode) {
    	final String zipCode_ = zipCode.trim();
    	if(TextUtils.isEmpty(zipCode_)) return false;
    	// For country type 1 the trimmed zip must be exactly 5 characters; otherwise any length
    	// above 3 passes. A null argument throws.
    	if(UserSession.getCountryType() == 1) {
    		return zipCode_.length() == 5;
    	}
    	return zipCode_.length() > 3;
    }

    public final void showInvalidInput(final TextInputEditText inputView) {
        inputView.setBackgroundResource(R.drawable.invalid_input_area_background_design);
        inputView.requestFocus();
        // shake the field to mark it as invalid
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(inputView, "translationX", 0, 25, -25, 25, -25, 15, -15, 6, -6, 0).setDuration(250);
        objectAnimator.start();
    }

    
    public BroadcastReceiver paymentResultReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context receiverContext, Intent intent) {
			// Intents without extras, or without "payment_result", are ignored.
			if(intent.getExtras() == null) {
				return;
			}
			if(intent.getExtras().containsKey("payment_result")) {
				Log.i("CreditCardAPI", "got payment result");
				int paymentResult = intent.getExtras().getInt("payment_result");
				Log.i("CreditCardAPI", "got payment result = " + paymentResult);
				
				// Submit is disabled and progress hidden for both outcomes.
				binding.submit.setEnabled(false);
				binding.progress.setVisibility(View.GONE);
				
				final String defaultResult = "Payment failed";
				final String finalResult;
				// Only the value 1 counts as success; any other value, including a missing int
				// defaulting to 0, shows "Payment failed".
				if(paymentResult == 1) {
					Log.i("robin", "got payment result==1");
					
					final Intent registrationIntent = new Intent("com.elvalio.itelmobiledialer.dialerguiintent");
					registrationIntent.putExtra("start_registration", "");
					LocalBroadcastManager.getInstance(context).sendBroadcast(registrationIntent);

					finalResult = "Payment successful";
				} else {
					finalResult = defaultResult;
				}
				
				final AlertDialog.Builder alert = new AlertDialog.Builder(CreditCardActivity.this);
				alert.setMessage(finalResult);
				alert.setPositiveButton("Ok", DismissDialogListener.INSTANCE);
				alert.show();
			}
		}
	};
}
