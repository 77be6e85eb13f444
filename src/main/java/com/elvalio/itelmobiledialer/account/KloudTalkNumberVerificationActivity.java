package com.elvalio.itelmobiledialer.account;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.PhoneAuthProvider;
import com.kloudtalk.app.R;

import java.util.concurrent.TimeUnit;

import app.account.PhoneVerificationCallbacks;
import app.account.PhoneVerificationCompleteListener;

/**
 * Verifies one of the profile's extra numbers ("number" and "country_code" extras, from
 * the account screen's number list). Firebase sends the number an SMS code; the code (typed, or
 * read by Firebase itself) signs in with the phone credential, and then the server and the local
 * number list mark the number verified.
 */
public class KloudTalkNumberVerificationActivity extends AppCompatActivity {
    public static final long OTP_TIMEOUT_SECONDS = 60L;

    public String number;
    public String countryCode;
    public String storedVerificationId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kloud_talk_number_verification);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        number = getIntent().getStringExtra("number");
        countryCode = getIntent().getStringExtra("country_code");
        ((TextView) findViewById(R.id.tvNumber)).setText(getFullNumber());
        ((TextView) findViewById(R.id.description)).setText(R.string.please_wait);
        findViewById(R.id.input_otp).setVisibility(View.GONE);
        findViewById(R.id.etOtp).setVisibility(View.GONE);
        findViewById(R.id.btVerify).setVisibility(View.GONE);
        findViewById(R.id.btVerify).setOnClickListener(v -> verifyCode());

        PhoneAuthProvider.getInstance(FirebaseAuth.getInstance())
                .verifyPhoneNumber(getFullNumber(), OTP_TIMEOUT_SECONDS, TimeUnit.SECONDS, this, new PhoneVerificationCallbacks(this));
    }

    public String getNumber() {
        return number;
    }

    public String getCountryCode() {
        return countryCode;
    }

    /** "+" and the country code before the number, as Firebase wants it. */
    public String getFullNumber() {
        String code = countryCode == null ? "" : countryCode.replace("+", "");
        return "+" + code + (number == null ? "" : number);
    }

    /** Signs in with the typed code and the id Firebase gave when it sent the SMS. */
    public void verifyCode() {
        String code = ((EditText) findViewById(R.id.etOtp)).getText().toString().trim();
        if (TextUtils.isEmpty(code) || storedVerificationId == null) {
            ((EditText) findViewById(R.id.etOtp)).setError(getString(R.string.please_enter_validOTP));
            return;
        }
        showVerifyingState();
        PhoneAuthCredential credential = PhoneAuthProvider.getCredential(storedVerificationId, code);
        FirebaseAuth.getInstance().signInWithCredential(credential)
                .addOnCompleteListener(this, new PhoneVerificationCompleteListener(this))
                .addOnCompleteListener(this, task -> {
                    // a wrong or expired code (told by PhoneVerificationCompleteListener): the
                    // user types it again
                    if (!task.isSuccessful()) {
                        ((TextView) findViewById(R.id.description)).setText(R.string.an_otp_sent_to_number);
                        findViewById(R.id.progress).setVisibility(View.GONE);
                        findViewById(R.id.btVerify).setEnabled(true);
                    }
                });
    }

    public void showVerifyingState() {
        ((TextView) findViewById(R.id.description)).setText(R.string.please_wait_while_we_verify);
        ((ProgressBar) findViewById(R.id.progress)).setVisibility(View.VISIBLE);
        findViewById(R.id.btVerify).setEnabled(false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
