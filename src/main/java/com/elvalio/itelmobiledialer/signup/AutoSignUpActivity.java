/*
 * Signs the user up by having the device send an SMS, then polling the background service over
 * local broadcasts until the server answers. startAutoSignUp checks the SIM and
 * GlobalFlag.enabled, then either asks the user to send the SMS or, once smsSent is true, posts a
 * SignUpRequestTask. That task broadcasts a "signup" request every 4 s for 40 s until
 * smsAcknowledged. signUpReceiver handles the replies "success", "sms_ack", "pin_received" and
 * "failed", and PinActivationTask then broadcasts "pinverification" every 2 s for 20 s. The flags
 * smsSent, smsAcknowledged, pinActive and signUpSucceeded and the single countDownTimer field are
 * shared by the receivers, tasks and timers; a timer replaced without cancel() keeps running with
 * no reference left to stop it.
 */
package com.elvalio.itelmobiledialer.signup;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.widget.Toast;


import com.google.android.material.snackbar.Snackbar;
import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.signalling.SIPProvider;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import h.c0.e.contacts.UserSession;
import app.contacts.NetUtils;
import app.util.GlobalFlag;
import app.session.model.SignUpPacketProcessor;
import app.signup.listeners.AutoSignUpCancelListener;
import app.signup.listeners.AutoSignUpCloseListener;
import app.signup.listeners.AutoSignUpDismissListener;
import app.signup.listeners.AutoSignUpFinishListener;
import app.signup.listeners.AutoSignUpResendDialogListener;
import app.signup.listeners.AutoSignUpRetryDialogListener;
import app.signup.listeners.AutoSignUpTimeoutListener;
import app.chat.media.AppUtils;
import app.chat.message.util.ChatMessageUtils;
import app.ui.binding.SignUpProgressBaseBinding;
import app.util.text.TextHelper;

import java.util.Objects;

public class AutoSignUpActivity extends AppCompatActivity {

    /**
     * Recipient of the sign-up SMS when SIPProvider has no sign-up numbers. It is read from
     * resources once, when the class is initialised.
     */
    public static final String smsReceiverNumber = ChatMessageUtils.getResourceString(R.string.autoSignUpSMSReceiverNumber);
    /**
     * Put in front of the device's unique id to form the SMS body in sendSignUpSms.
     */
    public static final String smsPrefix = ChatMessageUtils.getResourceString(R.string.autoSignUpSMSPrefix);
    /**
     * Reset to "" by startAutoSignUp and possibly replaced by a picked number in onActivityResult.
     * SignUpRequestTask stores its digits as the username and phone.
     */
    public String phoneNumber;
    public SignUpProgressBaseBinding binding;
    /**
     * The one timer in flight, owned by whichever of SignUpRequestTask or PinActivationTask
     * started last. The receivers and onDestroy cancel it through this field.
     */
    public CountDownTimer countDownTimer;
    /**
     * Set true only by the "success" reply. The PIN timer and TimeoutRunnable check it before
     * reporting failure or re-requesting.
     */
    public boolean signUpSucceeded = false;
    /**
     * True only while PinActivationTask's polling should go on. The success, failure and PIN
     * replies clear it, and the PIN timer's next tick then cancels itself.
     */
    public boolean pinActive = false;
    /**
     * Once true, startAutoSignUp skips the send-SMS dialog and posts SignUpRequestTask directly.
     * It is set by a successful SMS_SENT or by TimeoutRunnable.
     */
    public boolean smsSent = false;
    public int attemptCount = 0;
    /**
     * Created in onCreate. All delayed and posted tasks go through it, and onDestroy clears every
     * pending one.
     */
    public Handler handler = null;
    /**
     * Handles the send and delivery results of the sign-up SMS, read through getResultCode().
     */
    public final BroadcastReceiver smsStatusReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String errorMessage;
            if (intent == null) {
                return;
            }
            if ("SMS_SENT".equals(intent.getAction())) {
                // Cleared first, so that every result other than RESULT_OK, including codes with
                // no dialog branch below, reaches the reset block at the end.
                AutoSignUpActivity.this.smsSent = false;
                int result = getResultCode();
                if (result == Activity.RESULT_OK) {
                    AutoSignUpActivity.this.smsSent = true;
                    // On success the first sign-up request is posted 5000 ms later, not at once.
                    AutoSignUpActivity.this.handler.postDelayed(AutoSignUpActivity.this.new SignUpRequestTask(), 5000);
                } else if (result == SmsManager.RESULT_ERROR_GENERIC_FAILURE) {
                    errorMessage = getString(R.string.sms_not_sent_message);
                    showSmsFailedDialog(AutoSignUpActivity.this, getString(R.string.sms_not_sent_title), errorMessage);
                } else if (result == SmsManager.RESULT_ERROR_RADIO_OFF) {
                    errorMessage = getString(R.string.error_sms_radio_off);
                    showSmsFailedDialog(AutoSignUpActivity.this, getString(R.string.sms_not_sent_title), errorMessage);
                } else if (result == SmsManager.RESULT_ERROR_NULL_PDU) {
                    errorMessage = getString(R.string.error_sms_null_pdu);
                    showSmsFailedDialog(AutoSignUpActivity.this, getString(R.string.sms_not_sent_title), errorMessage);
                } else if (result == SmsManager.RESULT_ERROR_NO_SERVICE) {
                    errorMessage = getString(R.string.error_no_sms_service);
                    showSmsFailedDialog(AutoSignUpActivity.this, getString(R.string.sms_not_sent_title), errorMessage);
                }
                // Any failed send stops the running timer and puts the sign-up button back, so the
                // user can try again.
                if (!AutoSignUpActivity.this.smsSent) {
                    if (AutoSignUpActivity.this.countDownTimer != null) {
                        AutoSignUpActivity.this.countDownTimer.cancel();
                    }
                    AutoSignUpActivity.showPleaseWait(AutoSignUpActivity.this);
                }
            } else if ("SMS_DELIVERED".equals(intent.getAction())) {
                getResultCode();
            }
        }
    };
    /**
     * Registered twice: on LocalBroadcastManager for the sign-up action, and system-wide for
     * SMS_RECEIVED. The action check below lets only the sign-up action through, so SMS_RECEIVED
     * intents fall through without effect.
     */
    public final BroadcastReceiver signUpReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String error;
            Bundle bundle;
            // A bundle holding "requesttype" is a status step, and one holding "failed" carries
            // the server's error text.
            if (Objects.equals(intent.getAction(), "com.elvalio.itelmobiledialer.signupintent") && (bundle = intent.getExtras()) != null) {
                if (bundle.containsKey("requesttype")) {
                    String s = bundle.getString("requesttype");
                    // Success stops polling, sends restart_sip_provider on the dialer GUI action
                    // so the service reconnects under the new account, then opens
                    // ProfileInfoUpdateActivity and finishes this screen.
                    if (s.equalsIgnoreCase("success")) {
                        if (countDownTimer != null) {
                            countDownTimer.cancel();
                        }
                        AutoSignUpActivity.showPleaseWait(AutoSignUpActivity.this);
                        signUpSucceeded = true;
                        pinActive = false;
                        synchronized (AutoSignUpActivity.this) {
                            Intent restartIntent = new Intent("com.elvalio.itelmobiledialer.dialerguiintent");
                            restartIntent.putExtra("restart_sip_provider", "");
                            androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(AutoSignUpActivity.this).sendBroadcast(restartIntent);
                        }
                        Activity activity = AutoSignUpActivity.this;
                        Objects.requireNonNull(activity);
                        Intent profileIntent = new Intent(activity, ProfileInfoUpdateActivity.class);
                        profileIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        activity.startActivity(profileIntent);
                        AutoSignUpActivity.this.finish();
                    } else if (s.equalsIgnoreCase("sms_ack")) {
                        smsAcknowledged = true;
                        if (countDownTimer != null) {
                            countDownTimer.cancel();
                        }
                        AutoSignUpActivity.showPleaseWait(AutoSignUpActivity.this);
                    } else if (s.equalsIgnoreCase("pin_received")) {
                        pinActive = false;
                        AutoSignUpActivity.showPleaseWait(AutoSignUpActivity.this);
                        if (countDownTimer != null) {
                            countDownTimer.cancel();
                        }
                        handler.post(new PinActivationTask());
                    } else if (s.equalsIgnoreCase("failed")) {
                        pinActive = false;
                        AutoSignUpActivity.showPleaseWait(AutoSignUpActivity.this);
                        signUpSucceeded = false;
                        if (countDownTimer != null) {
                            countDownTimer.cancel();
                        }
                        AutoSignUpActivity.showErrorDialog(AutoSignUpActivity.this, getString(R.string.your_registration_attempt_failed));
                    }
                } else if (bundle.containsKey("failed")) {
                    String error2 = bundle.getString("failed");
                    pinActive = false;
                    AutoSignUpActivity.showPleaseWait(AutoSignUpActivity.this);
                    signUpSucceeded = false;
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                    }
                    if (error2.length() > 0) {
                        error = error2;
                    } else {
                        error = getString(R.string.your_registration_attempt_failed);
                    }
                    AutoSignUpActivity.showErrorDialog(AutoSignUpActivity.this, error);
                }
            }
        }
    };
    /**
     * Reset by each SignUpRequestTask and set by the "sms_ack" reply. While it is false, every
     * timer tick resends the sign-up request.
     */
    public volatile boolean smsAcknowledged = false;

    /**
     * Its single OK button goes to AutoSignUpFinishListener, which is also what every failure path
     * in this class ends with.
     */
    public static void showErrorDialog(AutoSignUpActivity autoSignUpActivity, String errorMessage) {
        Objects.requireNonNull(autoSignUpActivity);
        AlertDialog.Builder builder = new AlertDialog.Builder(autoSignUpActivity);
        builder.setMessage(errorMessage);
        builder.setPositiveButton(R.string.ok, new AutoSignUpFinishListener(autoSignUpActivity));
        builder.create().show();
    }

    /**
     * The message becomes the error text, a space, then the would_you_like_to_send_it_yourself
     * string. Yes goes to the retry listener, Exit to the timeout listener, and cancelling the
     * dialog to the cancel listener.
     */
    public static void showSmsFailedDialog(AutoSignUpActivity activity, String title, String message) {
        Objects.requireNonNull(activity);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        String s = TextHelper.newBuilderFromTwo(message, " ").append(activity.getString(R.string.would_you_like_to_send_it_yourself)).toString();
        builder.setMessage(s);
        builder.setTitle(title);
        builder.setPositiveButton(R.string.yes, new AutoSignUpRetryDialogListener(activity));
        builder.setNegativeButton(R.string.exit, new AutoSignUpTimeoutListener(activity));
        AutoSignUpCancelListener cancelListener = new AutoSignUpCancelListener(activity);
        builder.setOnCancelListener(cancelListener);
        builder.create().show();

    }

    /**
     * Despite its name, this puts the screen back to its idle state: the sign-up button is shown
     * and the progress layout hidden. It is the inverse of showStatusMessage.
     */
    public static void showPleaseWait(AutoSignUpActivity autoSignUpActivity) {
        SignUpProgressBaseBinding binding = autoSignUpActivity.binding;
        binding.signUpButton.setVisibility(View.VISIBLE);
        binding.progressLayout.setVisibility(View.GONE);
        binding.progressInfoText.setText(autoSignUpActivity.getString(R.string.pleaseWaitAMoment));
    }

    /**
     * Sends a local broadcast built from "splash_intent" and "exit", then finishes this screen.
     */
    public final void exitApp() {
        Intent exitIntent = TextHelper.createExtraIntent("splash_intent", "exit", "");
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(this).sendBroadcast(exitIntent);
        finish();
    }

    /**
     * Hands the SMS to the device's SMS app through an ACTION_SENDTO sms: URI, not through
     * SmsManager. The recipient is the first SIPProvider sign-up number; with an empty list the
     * URI becomes "sms:" followed by smsReceiverNumber.
     */
    public final void sendSignUpSms() {
        String smsText = smsPrefix + NetUtils.getUniqueId(this);
        showStatusMessage(getString(R.string.pleaseWaitAMoment));
        Intent smsIntent = new Intent("android.intent.action.SENDTO");
        String myPhone = "";
        if (SIPProvider.getInstance().signupNumbers.size() > 0) {
            myPhone = SIPProvider.getInstance().signupNumbers.get(0);
        } else {
            myPhone = smsReceiverNumber;
        }
        smsIntent.setData(Uri.parse(TextHelper.newBuilderWithString("sms:").append(myPhone).toString()));
        smsIntent.putExtra("sms_body", smsText);
        smsIntent.putExtra("exit_on_sent", true);
        startActivityForResult(smsIntent, 1010);
    }

    /**
     * Busy state: hides the sign-up button and shows the progress layout with the given text.
     */
    public final void showStatusMessage(String status) {
        SignUpProgressBaseBinding binding = this.binding;
        binding.signUpButton.setVisibility(View.GONE);
        binding.progressLayout.setVisibility(View.VISIBLE);
        binding.progressInfoText.setText(status);
    }

    /**
     * Only a result whose "Return Action" is PickFromMultipleContactsForMultipleLineNumbers
     * changes state, by taking its NumberPicked extra as phoneNumber. Every other result,
     * including request 1010 from the SMS app, is only logged.
     */
    @Override
    public void onActivityResult(int reqCode, int resultCode, Intent data) {
        Log.d("Abhi", "SignUp Activity with SMS: RequestCode: " + reqCode + " ResultCode:  " + resultCode);
        if (data != null && data.hasExtra("Return Action")) {
            if (data.getStringExtra("Return Action").equals("PickFromMultipleContactsForMultipleLineNumbers")) {
                this.phoneNumber = data.getStringExtra("NumberPicked");
            }
        }
        super.onActivityResult(reqCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle state) {
        super.onCreate(state);
        binding = (SignUpProgressBaseBinding) DataBindingUtil.setContentView(this, R.layout.activity_auto_signup);
        UserSession.setFlag("READY_TO_SEND_SUBSCRIBE", false);
        handler = new Handler();
        // Set true before any tap, so startAutoSignUp's dialog check starts out depending on
        // smsSent alone.
        SignUpPacketProcessor.signupNumbersPresent = true;
        // The same receiver is registered twice, on local and on system broadcasts; onDestroy has
        // to undo both registrations.
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(this).registerReceiver(signUpReceiver, new IntentFilter("com.elvalio.itelmobiledialer.signupintent"));
        registerReceiver(signUpReceiver, new IntentFilter("android.provider.Telephony.SMS_RECEIVED"));
        IntentFilter filter = new IntentFilter();
        filter.addAction("SMS_SENT");
        filter.addAction("SMS_DELIVERED");
        registerReceiver(smsStatusReceiver, filter);
    }

    /**
     * Removes both registrations of signUpReceiver and the SMS status receiver, stops the timer
     * and drops pending handler tasks, so no callback runs against a destroyed screen.
     */
    @Override
    public void onDestroy() {
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(this).unregisterReceiver(signUpReceiver);
        unregisterReceiver(signUpReceiver);
        unregisterReceiver(smsStatusReceiver);
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Example: on the first tap with a ready SIM and GlobalFlag.enabled, smsSent is false, so the
     * dialog appears and OK goes to AutoSignUpResendDialogListener. After a successful SMS_SENT,
     * the next tap skips the dialog and posts SignUpRequestTask at once. The smsSent check at the
     * end runs even when GlobalFlag.enabled is false.
     */
    public void startAutoSignUp(View view) {
        this.phoneNumber = "";
        // Only SIM_STATE_READY counts as present; an absent or locked SIM gets an indefinite
        // snackbar whose action exits.
        boolean simPresent = ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).getSimState() == TelephonyManager.SIM_STATE_READY;
        if (!simPresent) {
            Snackbar.make(binding.getRoot(), getString(R.string.simCardCouldNotBeDetected), Snackbar.LENGTH_INDEFINITE).
                    setAction(getString(R.string.exit), new AutoSignUpCloseListener(this)).show();
            return;
        }
        if (!GlobalFlag.enabled) {
            Toast.makeText(this, R.string.pleaseWaitAMoment, Toast.LENGTH_LONG).show();
        } else {
            if (SignUpPacketProcessor.signupNumbersPresent && !smsSent) {
                AlertDialog.Builder builder = AppUtils.createDialogBuilder(this);
                builder.setTitle(getString(R.string.send_sms));
                builder.setMessage(getString(R.string.startSignUpBySendingAnSMS));
                builder.setPositiveButton(R.string.ok, new AutoSignUpResendDialogListener(this));
                builder.setNegativeButton(R.string.cancel, AutoSignUpDismissListener.instance);
                builder.create().show();
            }
        }
        if (smsSent) {
            phoneNumber = "";
            showStatusMessage(getString(R.string.pleaseWaitAMoment));
            handler.post(new SignUpRequestTask());
        }
        // Counts only taps that got past the SIM check.
        attemptCount++;
    }

    /**
     * Runs 30 s after the sign-up SMS went to the SMS app. That app reports no SMS_SENT, so unless
     * the sign-up already went through, the SMS counts as sent and the server is asked for the
     * account it opened.
     */
    public class TimeoutRunnable implements Runnable {

        @Override
        public void run() {
            if (!signUpSucceeded && !smsSent) {
                smsSent = true;
                handler.post(new SignUpRequestTask());
            }
        }
    }

    /**
     * Polls the service for PIN verification after a "pin_received" reply, with pinActive deciding
     * on each tick whether to keep going.
     */
    public class PinActivationTask implements Runnable {

        @Override
        public void run() {
            pinActive = true;
            Log.d("Signup", "OnActivateRunnable");

            showStatusMessage(getString(R.string.pleaseWaitAMoment));
            // 20000 ms with 2000 ms ticks gives up to about ten "pinverification" broadcasts. If
            // pinActive is still true when the time runs out, onFinish reports failure unless the
            // sign-up has succeeded.
            countDownTimer = new CountDownTimer(20000, 2000) {
                @Override
                public void onFinish() {
                    if (!signUpSucceeded) {
                        Toast.makeText(AutoSignUpActivity.this, R.string.signup_attempt_failed_plz_try_later, Toast.LENGTH_LONG).show();
                        AutoSignUpActivity.showPleaseWait(AutoSignUpActivity.this);
                        signUpSucceeded = false;
                    }
                }

                @Override
                public void onTick(long millisUntilFinished) {

                    if (pinActive) {
                        Intent vIntent = new Intent("com.elvalio.itelmobiledialer.dialerguiintent");
                        vIntent.putExtra("requesttype", "pinverification");
                        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(AutoSignUpActivity.this).sendBroadcast(vIntent);
                        Log.d("Signup", "Sending intent mesage to Service for pinverification");
                    } else {
                        // pinActive is cleared by a reply, so the timer stops early. Failure is
                        // shown only if that reply was not a success.
                        countDownTimer.cancel();
                        if (!signUpSucceeded) {
                            Toast.makeText(AutoSignUpActivity.this, R.string.signup_attempt_failed_plz_try_later, Toast.LENGTH_LONG).show();
                            AutoSignUpActivity.showPleaseWait(AutoSignUpActivity.this);
                            signUpSucceeded = false;
                        }
                    }
                }
            };
            countDownTimer.start();
        }
    }

    /**
     * Asks the service, through repeated local broadcasts, to send the sign-up request until the
     * server acknowledges the SMS.
     */
    public class SignUpRequestTask implements Runnable {

        @Override
        public void run() {
            TextHelper.logDebugBuilder(TextHelper.newBuilderWithString("Sending signup request to server.. with number: "), phoneNumber, "Signup");

            // Non-digits are stripped, so "+12 34-56" is stored as "123456". Any exception here,
            // for example from a null phoneNumber, is only printed and the request still goes on.
            try {
                UserSession.setValue("username", phoneNumber.replaceAll("\\D", ""));
                UserSession.setValue("phone", phoneNumber.replaceAll("\\D", ""));

            } catch (Exception ex) {
                ex.printStackTrace();
            }
            showStatusMessage(getString(R.string.pleaseWaitAMoment));
            // Cleared before the new timer starts, so an acknowledgement from an earlier round
            // cannot silence this one.
            smsAcknowledged = false;
            // Up to ten ticks 4 s apart, each sending "signup" until smsAcknowledged is true.
            // Replies from the server cancel the timer; if none arrives within 40 s, onFinish
            // shows the failure dialog.
            countDownTimer = new CountDownTimer(40000, 4000) {
                @Override
                public void onFinish() {
                    AutoSignUpActivity.showPleaseWait(AutoSignUpActivity.this);
                    AutoSignUpActivity.showErrorDialog(AutoSignUpActivity.this, getString(R.string.your_registration_attempt_failed));
                }

                @Override
                public void onTick(long millisUntilFinished) {
                    if (!smsAcknowledged) {
                        Activity activity = AutoSignUpActivity.this;
                        Objects.requireNonNull(activity);
                        Intent vIntent = new Intent("com.elvalio.itelmobiledialer.dialerguiintent");
                        vIntent.putExtra("requesttype", "signup");
                        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(activity).sendBroadcast(vIntent);
                        Log.d("Signup", "Sending intent mesage to Service for signup");
                    }
                }
            };
            countDownTimer.start();
        }
    }
}
