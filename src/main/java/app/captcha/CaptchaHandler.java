/*
 * Turns the Boolean outcome of a captcha check into UI feedback on the thread that owns this
 * Handler. VerifyTask posts a message carrying the result. handleMessage dismisses the callback's
 * dialog. On success it reports true to the listener; on failure it shows an error alert if the
 * fragment still has an activity, then reports false.
 */
package app.captcha;

import android.app.AlertDialog;
import android.lib.recaptcha.ReCaptcha;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import app.recharge.ui.CaptchaErrorCallback;
import app.recharge.ui.PaymentFragment;
import app.recharge.ui.RetryPaymentClickListener;

// A 'helper' handler class that invokes the callback
public class CaptchaHandler extends Handler {
    /**
     * Must be a CaptchaErrorCallback at runtime, because handleMessage casts it. If it is null,
     * every message is a no-op.
     */
    public final ReCaptcha.d_2 _callback;

    public CaptchaHandler(ReCaptcha handle, ReCaptcha.d_2 callback) {
        _callback = callback;
    }

    @Override
    public void handleMessage(Message message) {
        if (_callback != null) {
            boolean resultBoolean = (Boolean) message.obj;
            CaptchaErrorCallback errorCallback = (CaptchaErrorCallback) _callback;
            errorCallback.dialog.dismiss();
            if (resultBoolean) {
                errorCallback.listener.onResult(true);
            } else {
                PaymentFragment fragment = errorCallback.fragment;
                // A detached fragment has no activity to host the alert. In that case the alert is
                // skipped, but the false result below is still delivered.
                if (fragment.getActivity() != null) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity());
                    builder.setMessage("Captcha verification failed").setTitle("Error")
                            .setNeutralButton(android.R.string.ok, new RetryPaymentClickListener(fragment));
                    Log.d("Jdoe", "Showing alert dialog: " + "Captcha verification failed");
                    builder.create().show();
                }
                errorCallback.listener.onResult(false);
            }

        }
    }
}
