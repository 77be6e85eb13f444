/*
 * Switches the sign-up screen to the waiting state for SMS verification: it hides the entry and
 * welcome views, shows the waiting view and sets the title. It then disables resend and voice call
 * and starts a 60-second countdown for the layout in use. The counterText layout uses
 * SignUpResendTimerTask and dims the password buttons. The counterTextStv layout uses
 * SignUpCountdownTimerTask without dimming. smsRetrieverEnabled, set here and cleared by the tick
 * tasks at zero, lets only one countdown run at a time.
 */
package app.signup.listeners;

import android.view.View;

import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.signup.SignUpActivity;

import java.util.Timer;
import java.util.TimerTask;

public final class SignUpShowSmsVerificationTask implements Runnable {

    public final SignUpActivity activity;

    public SignUpShowSmsVerificationTask(SignUpActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.signupPageView.setVisibility(View.GONE);
        // welcomeView may be absent in some layouts, hence the null check.
        if (activity.welcomeView != null) {
            activity.welcomeView.setVisibility(View.GONE);
        }
        activity.waitingView.setVisibility(View.VISIBLE);
        activity.setTitle(activity.getString(R.string.sms_verification));

        PhoneNumberUtil phoneNumberUtil = PhoneNumberUtil.getInstance();
        try {
            String countryCodeForRegion = phoneNumberUtil
                    .getRegionCodeForCountryCode(
                            Integer.parseInt(activity.countryIso.replaceAll("[^0-9]", ""))
                    );
            phoneNumberUtil.parse(
                    activity.phoneNumber.startsWith("+")
                            ? activity.phoneNumber
                            : "+" + activity.phoneNumber,
                    countryCodeForRegion
            );
        } catch (Exception ignored) {
        }
        // With no plain EditText, the code view takes focus so the user can type the code straight
        // away.
        if (activity.otpEditText == null) {
            activity.otpCodeView.requestFocus();
        }
        //Start Waiting View

        if (activity.counterText != null) {
            activity.counterText.setVisibility(View.VISIBLE);

            activity.passwordButtonLayout.setAlpha(0.4f);

            // Resend and voice call stay unclickable until the tick task reaches zero and enables
            // them again.
            activity.resendSmsView.setClickable(false);
            activity.getCallView.setClickable(false);

            // If a countdown is already running, this call only re-applies the disabled state and
            // leaves resendSeconds and the running Timer as they are.
            if (!activity.smsRetrieverEnabled) {
                activity.smsRetrieverEnabled = true;
                // 60 seconds with a tick every 1000 ms from a delay of 0 gives about one minute;
                // the first tick runs at once.
                activity.resendSeconds = 60;
                Timer timer = new Timer();
                TimerTask timerTask = new SignUpResendTimerTask(activity, timer);
                long period = 1000;
                // java.util.Timer runs its tasks on its own background thread, and
                // scheduleAtFixedRate keeps the ticks one second apart on average.
                timer.scheduleAtFixedRate(timerTask, 0, period);
            }

        } else if (activity.counterTextStv != null) {

            // This layout disables the buttons but does not dim passwordButtonLayout; the tick
            // task still resets its alpha to 1 at zero.
            activity.resendSmsView.setClickable(false);
            activity.getCallView.setClickable(false);

            activity.counterTextStv.setVisibility(View.VISIBLE);

            if (!activity.smsRetrieverEnabled) {
                // The flag is set before scheduling, so a second call arriving during the
                // countdown does not start another Timer.
                activity.smsRetrieverEnabled = true;
                activity.resendSeconds = 60;
                Timer timer = new Timer();
                TimerTask timerTask = new SignUpCountdownTimerTask(activity, timer);
                long period = 1000;
                timer.scheduleAtFixedRate(timerTask, 0, period);
            }
        }

        //End Waiting View
    }
}
