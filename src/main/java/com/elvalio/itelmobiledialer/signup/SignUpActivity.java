/*
 * Runs phone-number sign-up: the user's number is checked with libphonenumber, then handled by the
 * flow that SignUpConfig.signUpType selects. In the Firebase flow, startPhoneVerification and
 * ActivateRunnable end in signInWithCredential. The app-server flows use SignUpRequestRunnable,
 * whose timers broadcast requests on the dialer GUI channel every three seconds until an "sms_ack"
 * arrives; the one-time code is then read from an incoming SMS, a consent prompt or manual entry,
 * and ActivateRunnable polls "pinverification". Results come back as local "signupintent"
 * broadcasts to smsReceiver, or through onVerifySuccess, and both success paths end in
 * goToProfileSetup. The flags passwordVerified, signUpDone and smsAckReceived, the single
 * countDownTimer slot and the static alreadyProceeded are shared by all these paths.
 */
package com.elvalio.itelmobiledialer.signup;

import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.IntentSender;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.telephony.SmsMessage;
import android.telephony.TelephonyManager;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.NavUtils;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.auth.api.credentials.CredentialPickerConfig;
import com.google.android.gms.auth.api.credentials.HintRequest;
import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.Status;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.PhoneAuthProvider;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;
import com.hbb20.CountryCodePicker;
import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.Config.GuiType;
import com.elvalio.itelmobiledialer.Config.SignUpType;
import com.elvalio.itelmobiledialer.customview.editcodeview.EditCodeView;
import com.elvalio.itelmobiledialer.dialogues.DialogActivity;
import com.elvalio.itelmobiledialer.permissions.ShowingPermissionDetailsActivity;
import com.elvalio.itelmobiledialer.service.DialerService;
import com.elvalio.itelmobiledialer.service.contact.NumberProcessingService;
import com.elvalio.itelmobiledialer.signalling.SIPProvider;
import com.elvalio.itelmobiledialer.util.AppLogger;
import com.elvalio.itelmobiledialer.util.Country;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import app.analytics.AnalyticsHelper;
import app.chat.media.AppUtils;
import app.chat.message.util.AppConfig;
import app.signup.listeners.CountryPickerConfig;
import app.chat.message.util.DialerVariantConfig;
import app.chat.message.util.SignUpConfig;
import app.chat.message.util.ThemeConfig;
import app.contacts.ContactSubscriber;
import h.c0.e.contacts.DialerPreferences;
import h.c0.e.contacts.UserSession;
import app.signup.listeners.CountryCodeChangeListener;
import app.signup.listeners.ExitSplashDialogListener;
import app.signup.listeners.IvrCallRequestClickListener;
import app.signup.listeners.OtpTextWatcher;
import app.signup.listeners.PasswordPageViews;
import app.signup.listeners.PhoneNumberTextWatcher;
import app.signup.listeners.PhoneVerificationCallbacks;
import app.signup.listeners.SignInCompleteListener;
import app.signup.listeners.SignUpActivityBinder;
import app.signup.listeners.SignUpDialogClickListener;
import app.signup.listeners.SignUpDialogOkListener;
import app.signup.listeners.SignUpDismissListener;
import app.signup.listeners.SignUpEditorActionListener;
import app.signup.listeners.SignUpFocusCodeRunnable;
import app.signup.listeners.SignUpPermissionGrantedListener;
import app.signup.listeners.SignUpPermissionListener;
import app.signup.listeners.SignUpResendClickListener;
import app.signup.listeners.SignUpResultCallback;
import app.signup.listeners.SignUpSendClickListener;
import app.signup.listeners.SignUpShowSmsVerificationTask;
import app.signup.listeners.SignUpShowVerifyPhoneTask;
import app.signup.listeners.SignUpTermsClickListener;
import app.signup.listeners.SmsRetrieverStartListener;
import app.signup.listeners.TermsClickableSpan;
import app.dialer.task.DialerServiceBinder;
import app.dialer.ui.CountryRegistry;
import app.dialer.ui.TagLogger;
import app.permission.PhonePermissionRequester;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

public class SignUpActivity extends AppCompatActivity implements SignUpResultCallback
{
    /**
     * Shared by every instance, so messages from the hint picker, the SMS retriever and the
     * consent result all carry the "signUp" tag.
     */
    public static final TagLogger logger = new TagLogger( "signUp" );

    /**
     * Static, so it survives recreation of this activity in the same process; goToProfileSetup
     * sets it to true and then returns early on later calls, and ActivateRunnable resets it to
     * false before each server-side verification.
     */
    public static boolean alreadyProceeded;

    /**
     * Set to true by both success paths; the "unsuccessful" branch and the ActivateRunnable
     * timeout reset the views only while it is still false, so a late failure cannot undo a
     * completed sign-up.
     */
    public boolean passwordVerified = false;
    /**
     * Set by both result kinds and cleared by ActivateRunnable; an "unsuccessful" result shows the
     * invalid-password dialog only while this is false, so a second failure for the same attempt
     * stays silent.
     */
    public boolean signUpDone = false;

    /**
     * Written by smsReceiver when "sms_ack" arrives and read on every tick of the
     * SignUpRequestRunnable timers, which stop resending once it turns true;
     * SignUpRequestRunnable.run clears it before each new request.
     */
    public volatile boolean smsAckReceived = false;

    public View welcomeView = null;
    public View signupPageView = null;
    public View waitingView = null;

    /**
     * Created on the main looper in onCreate; smsReceiver, requestPhoneHint, verifyOtp and
     * sendPassword all post to it, so none of them may run before onCreate assigns it.
     */
    public Handler mainHandler = null;

    /**
     * Incremented each time a SignUpRequestRunnable timer is started; attemptCount is only reset
     * to 0 in SignUpRequestRunnable.run.
     */
    public int retryCount = 0;
    public int attemptCount = 0;

    /**
     * Set after a Firebase verification request is issued; onStart reissues the request for
     * phoneNumber while this stays true.
     */
    public boolean autoVerifyPending = false;

    /**
     * Only a default; onCreate replaces it with SignUpConfig.signUpType before any flow is chosen.
     */
    public SignUpType signUpType = SignUpType.ITEL_OTP_IN_MESSAGE___NUMBER;

    /**
     * Looked up from the SIM country ISO in setInitialInfo, with the "bd" entry as fallback, and
     * used to preselect the country picker.
     */
    public Country selectedCountry;

    /**
     * Set in onCreate when PhonePermissionRequester reports the permission as granted; in the
     * call-if-permitted flow it chooses the call-OTP timer over the SMS timer.
     */
    public boolean hasSmsPermission = false;
    public int resendSeconds = 60;

    public boolean smsRetrieverEnabled = false;

    public EditText phoneNumberEdit;
    public EditText otpEditText;
    public TextView countryCodeText;
    public TextView termsText;
    public TextView wrongNumberAlert;

    public ImageView signUpIconImage;
    public ImageView signUpIconTopImage;

    public View passwordButtonLayout;

    public TextView counterText;
    public TextView counterTextStv;

    public View resendSmsView;
    public View getCallView;

    public View phoneNumberContainer;

    public CheckBox termsCheckBox;
    public TextView termsTextView;

    public PasswordPageViews viewStateController;
    public View confirmButton;

    /**
     * Holds the DialerServiceBinder bound in onCreate so that onDestroy can unbind it.
     */
    public DialerServiceBinder credentialHelper = null;
    public CountryCodePicker countryCodePicker;

    public Button verifyButton;

    public EditCodeView otpCodeView;

    /**
     * Last code taken from an SMS, the consent prompt or typed input; the Firebase branch of
     * ActivateRunnable pairs it with verificationId.
     */
    public String otpCode;

    public FirebaseAuth firebaseAuth;
    public PhoneAuthProvider.OnVerificationStateChangedCallbacks phoneAuthCallbacks;

    /**
     * Read by ActivateRunnable's Firebase branch to build the PhoneAuthCredential together with
     * otpCode.
     */
    public String verificationId;
    /**
     * Built by sendPassword as the country-code text plus national digits, for example "+44" and
     * "7700900123" giving "+447700900123"; its digits alone become the stored username.
     */
    public String phoneNumber;
    /**
     * Holds different forms over time: the lowercase SIM ISO in setInitialInfo, "" during
     * onCreate, and the dial-code digits (e.g. "44") once sendPassword runs; goToProfileSetup
     * looks it up in countriesByCode.
     */
    public String countryIso = null;

    /**
     * One slot shared by ActivateRunnable and both SignUpRequestRunnable timers; the success,
     * failure and SMS paths cancel whichever timer it currently holds.
     */
    public CountDownTimer countDownTimer;

    /**
     * Handles two sources: raw system SMS_RECEIVED broadcasts, registered with the BROADCAST_SMS
     * permission, and local "signupintent" broadcasts that carry the server's sign-up results.
     */
    public BroadcastReceiver smsReceiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive( Context context, Intent intent )
        {
            if( intent.getAction().equals( "android.provider.Telephony.SMS_RECEIVED" ))
            {
                Bundle myBundle = intent.getExtras();
                if( myBundle != null )
                {
                    try
                    {
                        Object[] pdus = (Object[]) myBundle.get("pdus");
                        if (pdus == null) {
                            return;
                        }
                        // Only the first PDU is decoded, so only the first part of a multi-part
                        // message is checked and parsed.
                        SmsMessage message = SmsMessage.createFromPdu((byte[]) pdus[0]);
                        String senderNum = message.getOriginatingAddress();
                        String messageBody = message.getMessageBody();
                        // Accepts the message if the sender equals the configured token, if the
                        // body contains either configured marker string, or if it contains the
                        // server-provided autoSignupSMSContent, compared in lowercase.
                        if (senderNum.equalsIgnoreCase(getString(R.string.signup_sms_token_itel))
                                || messageBody.contains(getString(R.string.signup_sms_body_itel))
                                || messageBody.contains(getString(R.string.firebase_sms_string))
                                || (SIPProvider.getInstance().autoSignupSMSContent != null && messageBody.toLowerCase().contains(SIPProvider.getInstance().autoSignupSMSContent.toString().toLowerCase()))) {

                            // All digits in the body are joined into one string, e.g. "Code 123
                            // 456." gives "123456"; verification later requires exactly six digits
                            // only when the code is typed through verifyOtp.
                            otpCode = message.getMessageBody().replaceAll("\\D+", "");

                            if (otpCodeView != null)
                                otpCodeView.setCode(otpCode);

                            // A code has arrived, so the running request or verification timer
                            // must not keep broadcasting or reach its timeout handler.
                            if (countDownTimer != null)
                                countDownTimer.cancel();

                            // The pin is stored before ActivateRunnable is posted, so it is
                            // already saved when the "pinverification" requests go out.
                            DialerPreferences.putEncryptedValue("TEMP_PIN", otpCode);
                            mainHandler.post(new ActivateRunnable());
                        }
                    } catch( Exception e )
                    {
                        e.printStackTrace();
                        // Any failure while parsing the PDU falls back to asking the user to type
                        // the code by hand.
                        Toast.makeText( SignUpActivity.this, R.string.could_not_read_pass_enter_manually, Toast.LENGTH_LONG ).show();
                    }
                }
            }
            else if( intent.getAction() == "com.elvalio.itelmobiledialer.signupintent" )
            {
                // Every extra is logged as "key : value", with the entries joined back to back,
                // before the request type is examined.
                Bundle extras = intent.getExtras();
                StringBuilder builder = new StringBuilder();
                if( extras != null )
                {
                    for( String key : extras.keySet() )
                    {
                        Object value = extras.get( key );
                        builder.append(String.format( "%s : %s", key, (value == null) ? "null value in bundle" : value.toString()));
                    }
                    AppLogger.log( builder.toString() );
                }
                else
                    AppLogger.log( "bundle is null" );

                // A "requesttype" extra carries success, unsuccessful or sms_ack; a bundle without
                // it but with "failed" goes to the failure branch below.
                if( extras != null && extras.containsKey( "requesttype" ))
                {
                    String requestType = extras.getString( "requesttype" );

                    if( requestType.equalsIgnoreCase( "success" ))
                    {
                        // The first-time sign-up flag is written only on the first success, while
                        // passwordVerified is still false.
                        if( !passwordVerified )
                        {
                            DialerPreferences.init(getApplicationContext());
                            DialerPreferences.putBoolean3("KEY_FIRST_TIME_SIGN_UP_FLAG", true);
                        }
                        signUpDone = true;
                        passwordVerified = true;

                        if (countDownTimer != null) {
                            countDownTimer.cancel();
                        }

                        // Clears the SIP provider's pending sign-up flag now that registration has
                        // completed.
                        SIPProvider.signUpPending = false;

                        String baseUrl = DialerService.baseUrl;
                        // The cached contact list is emptied, and a new contact directory is
                        // requested only when the contact map is null or empty.
                        if( ContactSubscriber.lastContacts != null )
                            ContactSubscriber.lastContacts.clear();

                        if( ContactSubscriber.contactMultiMap == null || ContactSubscriber.contactMultiMap.size() == 0 )
                            sendBroadcastRequest( "create_contact_directory", "" );

                        // Stores the country code derived from the signed-up number, encrypted,
                        // for later use.
                        DialerPreferences.putEncryptedValue("user_country_code", app.dialer.ui.AppUtils.getCountryCode2(UserSession.getUserNumber()));

                        AnalyticsHelper.initialize();
                        HashMap<String, String> eventParams = new HashMap<>();
                        // The analytics event carries an MD5 hash of the number rather than the
                        // number itself, plus its country code; no event is logged if analytics is
                        // not initialised.
                        eventParams.put("User Identifier Hash", app.dialer.ui.AppUtils.md5Hex(UserSession.getUserNumber()));
                        eventParams.put("From CountryCode", "" + UserSession.getCountryCode());
                        FirebaseAnalytics analytics = AnalyticsHelper.firebaseAnalytics;
                        if( analytics != null )
                        {
                            Bundle eventBundle = new Bundle();
                            eventBundle.putString("method", "iTelSignup");
                            eventBundle.putBoolean("success", true);
                            for( String key : eventParams.keySet() )
                                eventBundle.putString(key, eventParams.get(key));
                            analytics.logEvent("sign_up", eventBundle);
                        }

                        // Ends the flow; the alreadyProceeded guard inside stops a repeated
                        // success broadcast from starting a second profile screen.
                        goToProfileSetup();
                    }
                    else if( requestType.equalsIgnoreCase( "unsuccessful" ))
                    {
                        if( !signUpDone )
                        {
                            // The OTP field is cleared on whichever input widget the current
                            // layout has, the code view or the plain edit text.
                            showAlertDialog(getString(R.string.invalid_password));
                            if( otpCodeView != null )
                                otpCodeView.clearCode();
                            else
                                otpEditText.setText( "" );
                        }
                        signUpDone = true;
                        if( !passwordVerified )
                        {
                            // Only runs while no success has been recorded, so a late
                            // "unsuccessful" result after a success leaves the screen alone.
                            resetViews();
                            passwordVerified = false;
                            if (countDownTimer != null)
                                countDownTimer.cancel();
                        }
                    }
                    else if( requestType.equalsIgnoreCase( "sms_ack" ))
                    {
                        // The timers started by SignUpRequestRunnable see this on their next tick,
                        // stop resending, and switch to SMS verification.
                        smsAckReceived = true;
                    }
                }

                else if( extras != null && extras.containsKey( "failed" ))
                {
                    // A non-empty failure text opens DialogActivity in a new task; text containing
                    // "Registration not allowed", in any case, selects that dialog type and
                    // anything else selects the generic failure.
                    String failedString = extras.getString( "failed" );

                    if( !TextUtils.isEmpty( failedString ))
                    {
                        Intent dialogIntent = new Intent();
                        dialogIntent.setClass( SignUpActivity.this, DialogActivity.class );
                        dialogIntent.setFlags( Intent.FLAG_ACTIVITY_NEW_TASK );
                        if( failedString.toLowerCase().contains("Registration not allowed".toLowerCase()) )
                            dialogIntent.putExtra( "KEY_DIALOG_TYPE", DialogActivity.DialogType.REGISTRATION_NOT_ALLOWED );
                        else
                            dialogIntent.putExtra( "KEY_DIALOG_TYPE", DialogActivity.DialogType.REGISTRATION_FAILED );
                        startActivity( dialogIntent );
                    }

                    resetViews();
                    resetViews();
                    // Reopens the phone-number hint picker so the user can start again with a
                    // number.
                    requestPhoneHint();

                    passwordVerified = false;

                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                    }
                }
            }
        }
    };

    /**
     * Created in the constructor and registered in onCreate only for non-Firebase flows.
     */
    public final BroadcastReceiver smsRetrieverReceiver;

    public SignUpActivity()
    {
        new ArrayList<>();
        smsRetrieverReceiver = new BroadcastReceiver()
        {
            @Override
            public void onReceive( Context context, Intent intent )
            {
                // On status code 0 the consent intent from the extras is launched with request
                // code 2, and onActivityResult case 2 reads the approved message; every other
                // status code is ignored.
                if( "com.google.android.gms.auth.api.phone.SMS_RETRIEVED".equals( intent.getAction()) )
                {
                    Bundle extras = intent.getExtras();
                    Status status = (Status) extras.get( "com.google.android.gms.auth.api.phone.EXTRA_STATUS" );
                    int statusCode = status.getStatusCode();
                    switch( statusCode )
                    {
                        // status code 0: success
                        case 0:
                            logger.logInfo( "got sms. asking for consent" );
                            Intent messageIntent = extras.getParcelable( "com.google.android.gms.auth.api.phone.EXTRA_CONSENT_INTENT" );
                            try
                            {
                                if( messageIntent != null )
                                    startActivityForResult( messageIntent, 2 );
                            }
                            catch( ActivityNotFoundException e )
                            {
                                e.printStackTrace();
                            }
                            return;

                        default:
                            break;
                    }
                }
            }
        };
    }

    /**
     * Lets the timers and helper classes switch to the SMS verification page on the main thread.
     */
    public static void postShowSmsVerification( SignUpActivity activity )
    {
        activity.mainHandler.post( new SignUpShowSmsVerificationTask( activity ) );
    }

    // XORs each character of the input with the key, repeating the key as needed
    public static String xorWithKey(String input, String key) {
        // With input "abc" and a two-character key, indexes 0, 1 and 2 use key characters 0, 1 and
        // 0; the output always has the input's length, and XORing twice with the same key restores
        // the input.
        StringBuilder output = new StringBuilder();

        for (int i = 0; i < input.length(); i++) {
            output.append((char) (input.charAt(i) ^ key.charAt(i % key.length())));
        }

        return output.toString();
    }

    /**
     * The dialog's OK button has no listener, so it only closes the dialog; any exception while
     * building or showing it is printed and swallowed.
     */
    public final void showAlertDialog(final String message )
    {
        try
        {
            AlertDialog.Builder builder = AppUtils.createDialogBuilder(this);
            builder.setMessage(message);
            builder.setPositiveButton( "OK", null );

            Log.d("SignUpActivity", "Showing alert dialog: " + message);
            builder.create().show();
        }
        catch( Exception e )
        {
            e.printStackTrace();
        }
    }

    /**
     * Both page switches run, and the number page is shown last.
     */
    public final void resetViews()
    {
        viewStateController.showPasswordPage();
        viewStateController.showNumberPage();
    }

    /**
     * Adds "+" if missing and takes the default region from the digits of the country code, so
     * "+44" and "447700900123" parse as "+447700900123"; any parse or number-format exception
     * returns false.
     */
    public boolean isValidPhoneNumber(String phoneNumberWithCode, String countryCode) {
        PhoneNumberUtil phoneUtil = PhoneNumberUtil. getInstance();
        Phonenumber.PhoneNumber phoneNumber;
        try {
            phoneNumberWithCode = phoneNumberWithCode.startsWith("+") ? phoneNumberWithCode : "+" + phoneNumberWithCode;
            phoneNumber = phoneUtil.parse(phoneNumberWithCode, phoneUtil.getRegionCodeForCountryCode(Integer.parseInt(countryCode.replaceAll("\\D", ""))));
        }
        catch(Exception e) {
            System.err.println("NumberParseException was thrown: " + e.toString());
            return false;
        }

        return phoneUtil. isValidNumber(phoneNumber);
    }

    /**
     * Firebase-side success entry: the received password is XORed first with apiKey and then with
     * secretKey, stored in UserSession and the file-transfer settings, and the SIP provider is
     * asked to restart before the same completion steps as smsReceiver's success branch.
     */
    public void onVerifySuccess(String password, String apiKey, String secretKey) {
        Log.d("PhoneAuthActivity", "onVerifySuccess: password received");
        password = xorWithKey(xorWithKey(password, apiKey), secretKey);
        Log.d("PhoneAuthActivity", "onVerifySuccess: password decoded");

        UserSession.setPassword(password);
        app.fileapi.transfer.FileUploader.authAccount = app.fileapi.transfer.FileApiConfig.authAccount = UserSession.getUserId();
        app.fileapi.transfer.FileUploader.authPassword = app.fileapi.transfer.FileApiConfig.authPassword = password;

        Log.d("PhoneAuthActivity", "onVerifySuccess: number->" + UserSession.getUserNumber());
        Toast.makeText(this, "Sign Up Successful", Toast.LENGTH_SHORT).show();

        synchronized( this )
        {
            Intent intent = new Intent( "com.elvalio.itelmobiledialer.dialerguiintent" );
            intent.putExtra( "restart_sip_provider", "" );
            LocalBroadcastManager.getInstance( this ).sendBroadcast( intent );
        }

        // The first-time flag is written only when no earlier success has been recorded.
        if( !passwordVerified )
        {
            DialerPreferences.init(getApplicationContext());
            DialerPreferences.putBoolean3("KEY_FIRST_TIME_SIGN_UP_FLAG", true);
        }

        signUpDone = true;
        passwordVerified = true;

        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

        SIPProvider.signUpPending = false;

        String baseUrl = DialerService.baseUrl;
        if (ContactSubscriber.lastContacts != null)
            ContactSubscriber.lastContacts.clear();

        if (ContactSubscriber.contactMultiMap == null || ContactSubscriber.contactMultiMap.size() == 0)
            sendBroadcastRequest("create_contact_directory", "");

        // The following steps match smsReceiver's success branch: save the country code, log an
        // analytics event with the hashed number, then hand over to profile setup.
        DialerPreferences.putEncryptedValue("user_country_code", app.dialer.ui.AppUtils.getCountryCode2(UserSession.getUserNumber()));

        AnalyticsHelper.initialize();
        HashMap<String, String> eventParams = new HashMap<>();
        eventParams.put("User Identifier Hash", app.dialer.ui.AppUtils.md5Hex(UserSession.getUserNumber()));
        eventParams.put("From CountryCode", "" + UserSession.getCountryCode());
        FirebaseAnalytics analytics = AnalyticsHelper.firebaseAnalytics;
        if (analytics != null) {
            Bundle eventBundle = new Bundle();
            eventBundle.putString("method", "iTelSignup");
            eventBundle.putBoolean("success", true);
            for (String key : eventParams.keySet()) {
                eventBundle.putString(key, eventParams.get(key));
            }
            analytics.logEvent("sign_up", eventBundle);
        }

        goToProfileSetup();
    }

    /**
     * The country name is saved before the guard, on every call; countryIso must be a key in
     * countriesByCode or the name lookup fails outside the try block.
     */
    public void goToProfileSetup()
    {
        DialerPreferences.putEncryptedValue("country_name", CountryRegistry.countriesByCode.get(countryIso).name);
        if( alreadyProceeded )
            return;

        alreadyProceeded = true;
        try
        {
            // The username is saved as digits only, e.g. "+44 7700" becomes "447700".
            UserSession.putString("username", phoneNumber.replaceAll("\\D", ""));

            Intent i = new Intent( getApplicationContext(), ProfileInfoUpdateActivity.class );
            // When the terms are hidden, the permission-details screen replaces the profile update
            // screen as the next step.
            if( AppConfig.termsHidden ) {
                i = new Intent( getApplicationContext(), ShowingPermissionDetailsActivity.class );
            }
            // The new task clears the existing back stack, so Back from the next screen does not
            // return to sign-up; this activity finishes as well.
            i.setFlags( Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK );
            DialerPreferences.putBoolean3("SHOW_NOTIFICATION", false);
            startActivity( i );
            try
            {
                finish();
            }
            catch( Exception e )
            {
                e.printStackTrace();
            }
        }
        catch( Exception e )
        {
            e.printStackTrace();
        }
    }

    /**
     * Sends one key-value pair on the local dialer GUI channel, e.g. ("requesttype", "signup");
     * every request this activity sends goes out this way.
     */
    public final void sendBroadcastRequest( String key, String value )
    {
        Intent i = new Intent( "com.elvalio.itelmobiledialer.dialerguiintent" );
        i.putExtra( key, value );
        LocalBroadcastManager.getInstance( this ).sendBroadcast( i );
    }

    /**
     * Chooses the country from the SIM and fills the dial-code label; with a number, it normalises
     * it for that dial code and removes as many leading characters as the dial code has, e.g.
     * "447700900123" with "44" becomes "7700900123".
     */
    public final void setInitialInfo( final String newUserNumber )
    {
        TelephonyManager telephonyManager =
                (TelephonyManager) getSystemService( Context.TELEPHONY_SERVICE );
        // getSimCountryIso returns a lowercase ISO code, or an empty string with no SIM, which is
        // why the lookup below may return null.
        countryIso = telephonyManager.getSimCountryIso();

        selectedCountry = CountryRegistry.countriesByIso.get( countryIso );
        AppLogger.log( "setInitialInfo " + countryIso );

        // With an unknown or missing SIM country, the "bd" entry becomes the default.
        if( selectedCountry == null )
        {
            DialerService.DialerVariant dialerVariant = DialerVariantConfig.dialerVariant;
            selectedCountry = CountryRegistry.countriesByIso.get( "bd" );
        }
        countryCodeText.setText( "+" + selectedCountry.dialCode );

        if( newUserNumber != null )
        {
            String newNumber =
                    app.dialer.ui.AppUtils.normalizeNumberCached( newUserNumber, Integer.parseInt( selectedCountry.dialCode ) );
            newNumber = newNumber.substring( selectedCountry.dialCode.length() );
            phoneNumberEdit.setText( newNumber );
            phoneNumberEdit.setSelection(phoneNumberEdit.length());
            AppLogger.log( newNumber );
        }
    }

    /**
     * Switches to the page that comes next and shows its progress layout: from the number page the
     * confirm button is hidden, from the waiting page the password buttons are hidden, and with
     * neither visible both pages are reset.
     */
    public final void showProgressState()
    {
        if( viewStateController.signupPage != null &&
                viewStateController.signupPage.getVisibility() == View.VISIBLE )
        {
            viewStateController.showPasswordPage();
            if( viewStateController.confirmButton != null )
                viewStateController.confirmButton.setVisibility( View.GONE );
            if( viewStateController.numberProgressLayout != null )
                viewStateController.numberProgressLayout.setVisibility( View.VISIBLE );
        }
        else if( viewStateController.waitingForPassword != null &&
                viewStateController.waitingForPassword.getVisibility() == View.VISIBLE )
        {
            viewStateController.showNumberPage();
            if( viewStateController.passwordButtonLayout != null )
                viewStateController.passwordButtonLayout.setVisibility( View.GONE );
            if( viewStateController.passwordProgressLayout != null )
                viewStateController.passwordProgressLayout.setVisibility( View.VISIBLE );
        }
        else
        {
            viewStateController.showPasswordPage();
            viewStateController.showNumberPage();
        }
    }

    /**
     * With Play services, opens the system phone-number hint picker under request code 1, handled
     * in onActivityResult; in every case a focus task is posted to mainHandler.
     */
    public final void requestPhoneHint()
    {
        if( app.dialer.ui.AppUtils.isPlayServicesAvailable( this ) )
        {
            CredentialPickerConfig credentialPickerConfig = new CredentialPickerConfig.Builder().setShowCancelButton( true ).build();
            HintRequest hintRequest = new HintRequest.Builder().setHintPickerConfig( credentialPickerConfig ).setPhoneNumberIdentifierSupported( true ).build();
            final PendingIntent pIntent = com.google.android.gms.auth.api.credentials.Credentials.getClient( this ).getHintPickerIntent( hintRequest );
            try
            {
                startIntentSenderForResult( pIntent.getIntentSender(), 1, null, 0, 0, 0 );
            }
            catch( IntentSender.SendIntentException e )
            {
                e.printStackTrace();
            }
        }
        mainHandler.post( new SignUpFocusCodeRunnable(this) );
    }

    /**
     * Progress is shown first; SignInCompleteListener receives the result of the Firebase sign-in.
     */
    public final void signInWithCredential( PhoneAuthCredential credential )
    {
        String pleaseWaitMessage = getString( R.string.pleaseWaitAMoment );
        showProgressState();

        FirebaseAuth.getInstance().signInWithCredential(credential).addOnCompleteListener(this, new SignInCompleteListener(this));
    }

    /**
     * Starts the Play services SMS retriever; SmsRetrieverStartListener is notified on the main
     * thread when it starts.
     */
    public final void startListeningForSms() {
        logger.logInfo( "startListeningForSMS" );
        com.google.android.gms.tasks.Task task = com.google.android.gms.auth.api.phone.SmsRetriever.getClient( this ).startSmsRetriever();
        SmsRetrieverStartListener listener = SmsRetrieverStartListener.instance;
        com.google.android.gms.tasks.Task taskImpl = task;
        taskImpl.addOnSuccessListener(com.google.android.gms.tasks.TaskExecutors.MAIN_THREAD, listener );
    }

    /**
     * Sends a Firebase verification request with a 45-second timeout and reports through
     * phoneAuthCallbacks; without Play services nothing happens and autoVerifyPending stays
     * unchanged.
     */
    public final void startPhoneVerification( String number) {
        if (app.dialer.ui.AppUtils.isPlayServicesAvailable(this)) {
            PhoneAuthProvider.getInstance(firebaseAuth).verifyPhoneNumber(number, 45L, TimeUnit.SECONDS, this, phoneAuthCallbacks);
            autoVerifyPending = true;
        }
    }

    /**
     * Checks run in order: empty input gives a toast, any length other than 6 gives a dialog and a
     * toast (so "12345" is rejected), and with no network an alert is shown; only a six-character
     * code with a connection is stored as TEMP_PIN and passed to ActivateRunnable.
     */
    public void verifyOtp( final String otpString )
    {
        otpCode = otpString;

        if( otpString.length() == 0 )
        {
            Toast.makeText(this, getString(R.string.empty_password_alert), Toast.LENGTH_SHORT).show();
            return;
        }

        if( otpCode.length() != 6 )
        {
            showAlertDialog(getString(R.string.check_your_SMS_for_valid_pincode));
            Toast.makeText(this, getString(R.string.check_your_SMS_for_valid_pincode), Toast.LENGTH_SHORT).show();
            return;
        }

        if( app.dialer.ui.AppUtils.isNetworkConnected(this) )
        {
            DialerPreferences.putEncryptedValue( "TEMP_PIN", otpCode );
            mainHandler.post(new ActivateRunnable());
        }
        else
            showAlertDialog(getString(R.string.error_no_data_connection));
    }

    /**
     * Not cancelable, so the user can only leave through the exit button's
     * ExitSplashDialogListener.
     */
    public final void showUnsupportedSignUpType() {
        AlertDialog.Builder builder = AppUtils.createDialogBuilder(this);
        builder.setCancelable(false);
        builder.setMessage( "sign up type " + signUpType.name() + " has not done yet.")
                .setPositiveButton( "exit", new ExitSplashDialogListener(this)).create().show();
    }

    public void editNumberAgain( View v )
    {
        requestPhoneHint();
    }

    /**
     * Works only with layouts that have the plain OTP edit text; an empty entry only shows a
     * message.
     */
    public void manualVerify( View v )
    {
        if( otpEditText == null )
            return;

        String s = otpEditText.getText().toString();

        if( !TextUtils.isEmpty( s ))
            verifyOtp( s );
        else
            AppLogger.showMessage( getString( R.string.enterAOtp ) );
    }

    /**
     * Request code 1 is the phone-number hint picker, 2 the SMS consent prompt and 110 the country
     * picker; any other code is ignored.
     */
    @Override
    public void onActivityResult( int requestCode, int resultCode, Intent data )
    {
        super.onActivityResult( requestCode, resultCode, data );
        switch( requestCode )
        {
            case 1:
                if( resultCode == RESULT_OK )
                {
                    // The picked credential's id is the phone number, which is passed to
                    // setInitialInfo to fill the number field.
                    Credential credential = data.getParcelableExtra( "com.google.android.gms.credentials.Credential" );
                    String phoneNumber = credential.getId();
                    if( !TextUtils.isEmpty( phoneNumber ))
                    {
                        logger.logInfo( phoneNumber );
                        setInitialInfo( phoneNumber );
                    }
                }
                break;

            case 2:
                if( resultCode == RESULT_OK )
                {
                    logger.logInfo( "read sms : success" );
                    String message = data.getStringExtra( "com.google.android.gms.auth.api.phone.EXTRA_SMS_MESSAGE" );
                    logger.logInfo( "message received" );
                    // The approved message is reduced to its digits and placed in whichever OTP
                    // widget the layout has.
                    String oneTimeCode = message.replaceAll( "\\D+", "" );
                    logger.logInfo( "oneTimeCode extracted" );

                    if( otpCodeView != null )
                        otpCodeView.setCode( oneTimeCode );
                    else
                        otpEditText.setText( oneTimeCode );
                }
                else
                    logger.logInfo( "read sms : failed" );

                break;

            case 110:
                if( resultCode == RESULT_OK )
                {
                    // Only the dial-code label is updated; selectedCountry and countryIso are not
                    // changed here.
                    Country country = data.getParcelableExtra( "KEY_COUNTRY" );
                    if( country != null )
                        countryCodeText.setText( "+" + country.dialCode );
                }
                break;
        }
    }

    @Override
    public void onBackPressed()
    {
        // On the waiting-for-code page, Back returns to the phone-number page instead of leaving
        // the activity.
        if( waitingView.getVisibility() == View.VISIBLE )
        {
            mainHandler.post( new SignUpShowVerifyPhoneTask(this) );
            requestPhoneHint();
        }
        else
        {
            AppLogger.log("onBackPressed >> " );
            super.onBackPressed();
        }
    }

    @Override
    public void onConfigurationChanged( Configuration newConfig )
    {
        super.onConfigurationChanged( newConfig );
    }

    @Override
    public void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
        Bundle extras = getIntent().getExtras();

        signUpType = SignUpConfig.signUpType;

        // The no-title feature must be requested before setContentView, which the switch below
        // calls.
        requestWindowFeature( Window.FEATURE_NO_TITLE );
        getWindow().setFlags( WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN );

        AppUtils.applyLocale(getApplicationContext());

        // layout chosen by GuiType ordinal
        switch (ThemeConfig.menuType.ordinal()){
            case 2:
                setContentView(R.layout.activity_signup_amber);
                break;
            case 6:
                setContentView(R.layout.activity_signup_stv);
                break;
            case 7:
                setContentView(R.layout.activity_signup_tcell);
                break;
            case 8:
                setContentView(R.layout.activity_signup_alaap);
                break;
            default:
                setContentView(R.layout.activity_signup_base);
                break;
        }

        wrongNumberAlert = findViewById(R.id.tvWrongNumberAlert);

        viewStateController = new PasswordPageViews( this );
        UserSession.putBoolean( "READY_TO_SEND_SUBSCRIBE", false );

        // handling chosen by SignUpType ordinal
        switch (signUpType.ordinal()) {
            case 0:
                if (PhonePermissionRequester.getInstance(this).isGranted())
                    hasSmsPermission = true;
                else
                    PhonePermissionRequester.getInstance(this).requestWithRationale(this, new SignUpPermissionListener(this),
                            getString(R.string.mandatoryPhonePermissionExplanation));
                break;
            case 2:
                if (PhonePermissionRequester.getInstance(this).isGranted())
                    hasSmsPermission = true;
                else
                    PhonePermissionRequester.getInstance(this).requestPermission(this, new SignUpPermissionGrantedListener(this));
                break;
            case 3:
            case 6:
            case 7:
                showUnsupportedSignUpType();
                break;
            default:
                break;
        }

        termsText = findViewById(R.id.terms);

        SpannableString spannableString = new SpannableString( getString( R.string.term_and_conditions ) );
        TermsClickableSpan span = new TermsClickableSpan(this);

        String language = Locale.getDefault().getLanguage();
        Log.e( "lann", language );
        // Each branch puts the clickable span over the whole terms string, whatever the language.
        if( language.equalsIgnoreCase( "ru" ) )
            spannableString.setSpan( span, 0, getString( R.string.term_and_conditions ).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE );
        else if( language.equalsIgnoreCase( "ky" ) )
            spannableString.setSpan( span, 0, getString( R.string.term_and_conditions ).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE );
        else
            spannableString.setSpan( span, 0, getString( R.string.term_and_conditions ).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE );

        termsText.setText( spannableString );
        termsText.setMovementMethod( LinkMovementMethod.getInstance() );

        // The binder is bound here and released in onDestroy through credentialHelper.
        DialerServiceBinder binder = new DialerServiceBinder(this);
        binder.bind();
        credentialHelper = binder;

        // Must exist before requestPhoneHint and setInitialInfo run further down, and before
        // either receiver can deliver, because all of them post to it.
        mainHandler = new Handler( getMainLooper() );

        try
        {
            // The same receiver is registered twice: on the local manager for server results and
            // with the system for SMS_RECEIVED; onDestroy removes both.
            LocalBroadcastManager.getInstance( this ).registerReceiver( smsReceiver, new IntentFilter( "com.elvalio.itelmobiledialer.signupintent" ) );
            registerReceiver( smsReceiver, new IntentFilter( "android.provider.Telephony.SMS_RECEIVED" ),
                    android.Manifest.permission.BROADCAST_SMS, null );
        }
        catch( IllegalStateException e )
        {
            e.printStackTrace();
        }

        // Cleared here; setInitialInfo below fills it from the SIM.
        countryIso = "";

        termsTextView = findViewById( R.id.terms );
        termsCheckBox = findViewById( R.id.checkBox );

        confirmButton = findViewById(R.id.confirmButton);
        signUpIconImage = findViewById(R.id.signUpPageIconIV);
        signUpIconTopImage = findViewById(R.id.signUpPageIconTopIV);

        // The confirm button follows the terms checkbox; when the terms are hidden, the box is
        // checked automatically so the button is enabled.
        confirmButton.setEnabled(termsCheckBox.isChecked());

        if( AppConfig.useCustomLogo )
        {
            signUpIconImage.setImageResource(R.drawable.ic_logo_signup_page);
            signUpIconTopImage.setImageResource(R.drawable.ic_logo_signup_page);
        }

        if( AppConfig.termsHidden )
        {
            termsCheckBox.setVisibility(View.GONE);
            termsCheckBox.setChecked(true);
            termsTextView.setVisibility(View.GONE);
            confirmButton.setEnabled(termsCheckBox.isChecked());
        }
        else
        {
            termsCheckBox.setVisibility(View.VISIBLE);
            termsTextView.setVisibility(View.VISIBLE);

            termsCheckBox.setOnClickListener(new SignUpTermsClickListener(this));
        }

        resendSmsView = findViewById(R.id.cvResendSMS);
        resendSmsView.setOnClickListener(new SignUpSendClickListener(this));

        counterText = findViewById(R.id.tvCounter);
        counterTextStv = findViewById(R.id.tvCounterSTV);

        passwordButtonLayout = findViewById(R.id.buttonLayoutPasswordPage);
        getCallView = findViewById(R.id.cvGetACall);

        getCallView.setOnClickListener(new IvrCallRequestClickListener(this));

        otpCodeView = findViewById( R.id.ecvOtp );
        if( otpCodeView != null )
        {
            otpCodeView.setEditCodeListener(new SignUpActivityBinder(this));
        }

        otpEditText = findViewById( R.id.etOtp );
        if( otpEditText != null )
            otpEditText.addTextChangedListener(new OtpTextWatcher(this));

        verifyButton = (Button) findViewById( R.id.buttonVerifyOTP );
        verifyButton.setOnClickListener(new SignUpResendClickListener(this));

        countryCodeText = findViewById( R.id.signup_country_code );
        phoneNumberEdit = findViewById( R.id.signup_phone_number );

        // The number field accepts at most 20 characters.
        InputFilter[] filterArray = new InputFilter[1];
        filterArray[0] = new InputFilter.LengthFilter( 20 );
        phoneNumberEdit.setFilters( filterArray );

        phoneNumberEdit.setOnEditorActionListener(new SignUpEditorActionListener(this));

        phoneNumberContainer = findViewById( R.id.signup_phone_number_container);
        // The TCell layout styles the number edit text itself instead of its container.
        if(ThemeConfig.menuType == GuiType.TCell)
        {
            phoneNumberContainer = findViewById( R.id.signup_phone_number );
        }
        phoneNumberContainer.setBackgroundResource( R.drawable.input_area_background_design );

        phoneNumberEdit.addTextChangedListener(new PhoneNumberTextWatcher(this));

        passwordVerified = false;

        signupPageView = findViewById( R.id.signup_page );
        waitingView = findViewById( R.id.waiting_for_password );

        welcomeView = findViewById( R.id.welcomeScreen );
        // Layouts without a welcome screen open the hint picker at once; the others start on the
        // welcome screen with both sign-up pages hidden.
        if( welcomeView == null )
            requestPhoneHint();
        else
        {
            welcomeView.setVisibility( View.VISIBLE );
            signupPageView.setVisibility( View.GONE );
            waitingView.setVisibility( View.GONE );
        }

        setInitialInfo( null );

        countryCodePicker = findViewById( R.id.ccp );

        countryCodePicker.showFlag( CountryPickerConfig.SHOW_AUTO_DETECT_BUTTON );
        countryCodePicker.setCcpDialogShowFlag( CountryPickerConfig.SHOW_AUTO_DETECT_BUTTON );

        if( ThemeConfig.menuType == GuiType.STV )
        {
            countryCodePicker.setCcpDialogShowFlag( true );
        }

        countryCodePicker.setCcpDialogShowNameCode( true );
        countryCodePicker.setCcpDialogShowPhoneCode( true );

        Typeface typeface = androidx.core.content.res.ResourcesCompat.getFont( this, R.font.harmonia );
        countryCodePicker.getTextView_selectedCountry().setTypeface( typeface );

        if( selectedCountry == null )
        {
            DialerService.DialerVariant dialerVariant = DialerVariantConfig.dialerVariant;
            countryCodePicker.setCountryForNameCode( "bd" );
            selectedCountry = CountryRegistry.countriesByIso.get( "bd" );
        }
        // The picker is preselected with the country resolved from the SIM, or with the fallback.
        countryCodePicker.setCountryForNameCode( selectedCountry.isoCode );

        countryCodePicker.setOnCountryChangeListener(new CountryCodeChangeListener(this));

        // Firebase objects are created only with Play services; startPhoneVerification has the
        // same check, so firebaseAuth stays null without them.
        boolean googlePlayConnected = app.dialer.ui.AppUtils.isPlayServicesAvailable(this);
        if( googlePlayConnected )
        {
            firebaseAuth = FirebaseAuth.getInstance();
            phoneAuthCallbacks = new PhoneVerificationCallbacks(this);
        }

        // The retriever receiver is registered only for non-Firebase flows; if it was never
        // registered, onDestroy's unregister throws IllegalArgumentException, which is caught
        // there, and since it comes last nothing else is skipped.
        if( SignUpConfig.signUpType != SignUpType.FIREBASE___NUMBER )
        {
            logger.logInfo( "initSmsRetrieverBroadCast" );
            IntentFilter intentFilter =
                    new IntentFilter( "com.google.android.gms.auth.api.phone.SMS_RETRIEVED" );
            try
            {
                registerReceiver( smsRetrieverReceiver, intentFilter,
                        "com.google.android.gms.auth.api.phone.permission.SEND", null );
            }
            catch( IllegalStateException e )
            {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onDestroy()
    {
        // The local registration is removed first; the system unregister, the unbind and the
        // retriever unregister share one try block, so a failure in one skips the ones after it.
        LocalBroadcastManager.getInstance( this ).unregisterReceiver( smsReceiver );
        try
        {
            unregisterReceiver( smsReceiver );

            if( credentialHelper != null )
                credentialHelper.unbind();

            unregisterReceiver( smsRetrieverReceiver );
        }
        catch( IllegalArgumentException e )
        {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
	public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The Up button mirrors Back: on the waiting page it reopens the hint picker, and
        // elsewhere it navigates to the manifest parent, throwing if none is declared.
        if (id == android.R.id.home)
        {
            if( waitingView.getVisibility() == View.VISIBLE )
            {
                requestPhoneHint();
            }
            else
            {
                Intent upIntent = NavUtils.getParentActivityIntent( this );
                if (upIntent == null)
                {
                    throw new IllegalArgumentException("Activity " + this.getClass().getSimpleName() + " does not " +
                            "have a parent activity name specified. (Did you forget to add the android.support.PARENT_ACTIVITY <meta-data> " +
                            " element in your manifest?)" );
                }
                else
                {
                    this.navigateUpTo(upIntent);
                }
            }
            return true;
        }
		return super.onOptionsItemSelected(item);
	}

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onPointerCaptureChanged( boolean hasCapture )
    {
    }

    @Override
    public void onResume()
    {
        super.onResume();
    }

    @Override
    public void onSaveInstanceState( Bundle outState )
    {
        super.onSaveInstanceState( outState );
    }

    @Override
    public void onStart()
    {
        super.onStart();
        // A pending Firebase verification is requested again only if phoneNumber is non-empty.
        if( autoVerifyPending ){
            boolean phoneNumberMissing = !(phoneNumber != null && phoneNumber.length() > 0);
            if( !phoneNumberMissing ){
                startPhoneVerification( phoneNumber );
            }
        }
    }

    public void resend_password(View v) {
        throw null;
    }

    /**
     * Verifies the entered code: the Firebase flow builds a credential from verificationId and
     * otpCode, and the other flows start a 30-second timer that broadcasts "pinverification" every
     * 3 seconds, about ten times, until a result or the timeout.
     */
    public class ActivateRunnable implements Runnable
    {
        @Override
        public void run()
        {
            if( signUpType == SignUpType.FIREBASE___NUMBER )
            {
                Log.d("Signup", "OnActivateRunnable");

                String pleaseWaitMessage = getString( R.string.please_wait_while_we_verify );
                showProgressState();

                String id = verificationId;
                String code = otpCode;
                Log.d("PhoneAuthActivity", "verifyPhoneNumberWithCode: vid " + id);
                Log.d("PhoneAuthActivity", "verifyPhoneNumberWithCode: code received");
                signInWithCredential( PhoneAuthProvider.getCredential( id, code ) );
            }
            else
            {
                // Both flags are cleared so the result of this attempt can show its dialog and
                // reach profile setup again.
                signUpDone = false;

                alreadyProceeded = false;
                try
                {
                    String pleaseWaitMessage = getString( R.string.please_wait_while_we_verify );
                    showProgressState();

                    countDownTimer = new CountDownTimer( 30 * 1000,  3 * 1000 ) {
                        @Override
                        public void onTick( long millisUntilFinished )
                        {
                            sendBroadcastRequest( "requesttype", "pinverification" );
                        }

                        @Override
                        public void onFinish() {
                            // On timeout without a success, the user is told the check failed, and
                            // the number page and hint picker are shown again.
                            if( !passwordVerified )
                            {
                                Toast.makeText( SignUpActivity.this, R.string.could_not_verify_password_due_to_internet_connectivity, Toast.LENGTH_LONG ).show();
                                resetViews();
                                requestPhoneHint();
                                passwordVerified = false;
                            }
                        }
                    }.start();
                    sendBroadcastRequest( "requesttype", "pinverification" );
                }
                catch( Exception e )
                {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Starts a sign-up request for phoneNumber: the flow comes from signUpType, and each timer
     * rebroadcasts its request every 3 seconds for up to 45 seconds until the server's "sms_ack"
     * arrives.
     */
    public class SignUpRequestRunnable implements Runnable
    {
        /**
         * Sends "signUpByOtpInCall" on each tick until the ack is seen, then cancels and moves to
         * SMS verification; about 15 ticks fit in 45 seconds.
         */
        public final void startOtpCallTimer()
        {
            try
            {
                retryCount++;
                countDownTimer = new CountDownTimer( 45 * 1000, 3 * 1000 ) {
                    @Override
                    public void onTick( long millisUntilFinished ) {
                        if( !smsAckReceived )
                            sendBroadcastRequest( "requesttype", "signUpByOtpInCall" );
                        else
                        {
                            cancel();
                            resetViews();
                            postShowSmsVerification( SignUpActivity.this );
                        }
                    }

                    @Override
                    public void onFinish() {
                        // At the end, with no ack, an error is shown and the user is sent back to
                        // number entry; with a late ack, SMS verification is shown instead.
                        resetViews();
                        if( !smsAckReceived )
                        {
                            showAlertDialog( getString( R.string.error_connection_to_signup_server_failed ) );
                            requestPhoneHint();
                        }
                        else
                            postShowSmsVerification( SignUpActivity.this );
                    }
                }.start();
                String pleaseWait = getString( R.string.pleaseWaitAMoment );
                showProgressState();
            }
            catch( Exception e )
            {
                e.printStackTrace();
            }
        }

        /**
         * Same loop as startOtpCallTimer, but it sends the "signup" request type, which the
         * SMS-based flows use.
         */
        public void startSignUpTimer()
        {
            try
            {
                retryCount++;
                countDownTimer = new CountDownTimer( 45 * 1000, 3 * 1000 ) {
                    @Override
                    public void onTick( long millisUntilFinished ) {
                        if( !smsAckReceived )
                            sendBroadcastRequest( "requesttype", "signup" );
                        else
                        {
                            cancel();
                            resetViews();
                            postShowSmsVerification( SignUpActivity.this );
                        }
                    }

                    @Override
                    public void onFinish() {
                        resetViews();
                        if( !smsAckReceived )
                        {
                            showAlertDialog( getString( R.string.error_connection_to_signup_server_failed ) );
                            requestPhoneHint();
                        }
                        else
                            postShowSmsVerification( SignUpActivity.this );
                    }
                }.start();
                String pleaseWait = getString( R.string.pleaseWaitAMoment);
                showProgressState();
            }
            catch( Exception e )
            {
                e.printStackTrace();
            }
        }

        @Override
        public void run()
        {
            // The ack flag is cleared first so an ack from an earlier attempt cannot end this
            // attempt's timer at its first tick.
            smsAckReceived = false;
            attemptCount = 0;

            // Stores the digits-only username before any request goes out.
            UserSession.putString( "username", phoneNumber.replaceAll("\\D", "") );

            final boolean networkConnected = app.dialer.ui.AppUtils.isNetworkConnected(SignUpActivity.this);

            if( !networkConnected )
                showAlertDialog( getString( R.string.error_no_data_connection ) );
            else
            {
                if( signUpType == SignUpType.FIREBASE___NUMBER )
                {
                    String pleaseWaitMessage = getString( R.string.pleaseWaitAMoment );
                    showProgressState();

                    // Firebase expects the number with a leading "+", e.g. "447700900123" becomes
                    // "+447700900123".
                    if( !phoneNumber.startsWith("+") )
                        phoneNumber = "+" + phoneNumber;

                    startPhoneVerification(phoneNumber);
                }

                else if( signUpType == SignUpType.ITEL_OTP_IN_CALL_IF_HAVE_PERMISSION_OTHERWISE_SMS___NUMBER )
                {
                    if( hasSmsPermission )
                        startOtpCallTimer();
                    else
                    {
                        startSignUpTimer();
                    }
                }
                else if( signUpType == SignUpType.ITEL_OTP_IN_CALL___NUMBER )
                    startOtpCallTimer();
                else
                    startSignUpTimer();
            }
        }
    }

    /**
     * Entry from the confirm button: needs accepted terms and a connection, builds phoneNumber
     * from the dial-code label and the typed number, validates it, and starts the flow for the
     * current signUpType.
     */
    public void sendPassword( View v )
    {
        if( !AppConfig.termsHidden && !termsCheckBox.isChecked() )
            return;

        if( !app.dialer.ui.AppUtils.isConnectedOrConnecting( this ) )
        {
            app.dialer.ui.AppUtils.showNoInternetDialog( this );
            return;
        }

        TextView phnInVerifyPage = findViewById( R.id.phoneNumberInVerifyPage);
        phoneNumberEdit = findViewById( R.id.signup_phone_number );

        String code = countryCodeText.getText().toString();
        String number = phoneNumberEdit.getText().toString();

        stopService( new Intent( this, NumberProcessingService.class ) );

        if( number.trim().length() == 0 )
        {
            Toast.makeText(this, R.string.please_enter_number_first, Toast.LENGTH_SHORT).show();
            return;
        }

        {
            // From here countryIso holds dial-code digits, e.g. "44" for "+44", not an ISO code.
            countryIso = code.replaceAll("\\D", "");
            Intent i = new Intent( this, NumberProcessingService.class );
            i.putExtra( "country_code", Integer.parseInt( code.replaceAll("\\D", "") ) );

            // Normalises the typed number: "+447700900123" loses the "+" and then the leading
            // "44"; "07700900123" loses only its leading zero; both give "7700900123".
            if( number.startsWith( "+" ))
            {
                number = number.substring( 1 );
            }

            if( number.startsWith(code.replaceAll("\\D", "") ) )
                number = number.substring( code.replaceAll("\\D", "").length() );

            if (number.startsWith("0"))
            {
                number = number.substring(1);
            }
            // The label text keeps its "+", so "+44" and "7700900123" give "+447700900123".
            phoneNumber = code + number;

            if( phnInVerifyPage != null )
            {
                phnInVerifyPage.setText(phoneNumber);
            }

            DialerPreferences.putEncryptedValue( "user_country_code", code.replaceAll("\\D", "") );

            UserSession.putString("username", phoneNumber.replaceAll("\\D", ""));

            if (phoneNumberEdit.getText().length() == 0) {
                showAlertDialog(getString(R.string.empty_number_alert));
            } else {

                // A number that fails the possible-length check only shows a message; a possible
                // but invalid number opens a dialog whose Continue button still lets the user go
                // on.
                boolean possibleNumber = false;
                PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
                Phonenumber.PhoneNumber parsedNumber = null;
                try {
                    parsedNumber = phoneUtil.parse(phoneNumber.startsWith("+") ? phoneNumber : "+" + phoneNumber,
                            phoneUtil.getRegionCodeForCountryCode(Integer.parseInt(code.replaceAll("\\D", ""))));
                } catch (Exception e) {
                    System.err.println("NumberParseException was thrown: " + e.toString());
                }
                if (parsedNumber != null) {
                    possibleNumber = phoneUtil.isPossibleNumber(parsedNumber);
                }

                if (!possibleNumber) {
                    AppLogger.showMessage(getString(R.string.invalidNumber));
                } else if (!isValidPhoneNumber(phoneNumber, code)) {
                    AlertDialog.Builder builder = AppUtils.createDialogBuilder(this);
                    builder.setMessage(getString(R.string.invalid_phone_number));
                    builder.setNegativeButton(R.string.edit, null);
                    builder.setPositiveButton(R.string.continue_button, new SignUpDialogOkListener(this));
                    builder.create().show();
                } else {
                    // In the call-only flow, a missing phone permission finishes this activity
                    // instead of sending a request.
                    if (signUpType == SignUpType.ITEL_OTP_IN_CALL___NUMBER) {
                        if (PhonePermissionRequester.getInstance(this).isGranted()) {
                            if (app.dialer.ui.AppUtils.isNetworkConnected(this)) {
                                mainHandler.post(new SignUpRequestRunnable());
                            } else {
                                app.dialer.ui.AppUtils.showNoInternetDialog(this);
                            }
                        } else {
                            finish();
                        }
                        return;
                    }
                    // With the permission, the call-if-permitted flow starts the SMS retriever
                    // before posting the request.
                    if (signUpType == SignUpType.ITEL_OTP_IN_CALL_IF_HAVE_PERMISSION_OTHERWISE_SMS___NUMBER
                            && PhonePermissionRequester.getInstance(this).isGranted()) {
                        if (app.dialer.ui.AppUtils.isNetworkConnected(this)) {
                            startListeningForSms();
                            mainHandler.post(new SignUpRequestRunnable());
                        } else {
                            app.dialer.ui.AppUtils.showNoInternetDialog(this);
                        }
                        return;
                    }
                    // Every other case asks the user to confirm the number before
                    // SignUpDialogClickListener continues.
                    String possibleNumberMessage = getString(R.string.appWillSendYouAMessageWith) + " " + phoneNumber;

                    AlertDialog.Builder builder = AppUtils.createDialogBuilder(this);
                    builder.setTitle(getString(com.karumi.dexter.R.string.app_name));
                    builder.setMessage(possibleNumberMessage);
                    builder.setPositiveButton(getString(R.string.ok), new SignUpDialogClickListener(this));
                    builder.setNegativeButton(getString(R.string.cancel), SignUpDismissListener.instance);
                    builder.create().show();
                }
            }
        }

        // Colours and marks "Wrong number?" inside the localised hint; if a translation lacks that
        // exact text, the hint is shown without either span.
        if( wrongNumberAlert != null )
        {
            String rawText = getString(R.string.ifYouDontReceiveSMS);
            String toNumberText = "Wrong number?";
            int position = rawText.indexOf(toNumberText);

            SpannableString string = new SpannableString( rawText);
            if( position >= 0 )
            {
                string.setSpan( new ForegroundColorSpan( Color.parseColor( "#E30A8D" )), position, position + toNumberText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                position = rawText.indexOf(toNumberText);
                // Only the colour and the removed underline matter, since the click handler does
                // nothing.
                string.setSpan( new ClickableSpan()
                {
                    @Override
                    public void updateDrawState( TextPaint ds )
                    {
                        ds.setUnderlineText(false);
                        ds.setColor(Color.parseColor("#E30A8D"));
                    }

                    @Override
                    public void onClick( View widget )
                    {
                    }
                }, position, position + toNumberText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            wrongNumberAlert.setText(string);
        }
    }

    /**
     * Called from the layout to open the number entry step, which starts with the hint picker.
     */
    public void toSignUpPage( View v )
    {
        requestPhoneHint();
    }

}
