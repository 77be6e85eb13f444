/*
 * Runs a captcha verification on a background thread and forwards the Boolean result to a Handler
 * such as CaptchaHandler. A network or protocol IOException is logged and turned into false.
 */
package app.captcha;

import android.lib.recaptcha.ReCaptcha;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.Log;

import java.io.IOException;

public class VerifyTask extends AsyncTask<String, Void, Boolean> {

    public final ReCaptcha captcha;
    public final Handler handler;

    public VerifyTask(ReCaptcha ninjaCaptcha, Handler handler) {
        this.captcha = ninjaCaptcha;
        this.handler = handler;
    }

    @Override
    public Boolean doInBackground(String... verifyStrings) {
        try {
            return ReCaptcha.b(captcha, verifyStrings[0], verifyStrings[1]);
        } catch (IOException exception) {
            Log.e("ReCaptcha", "A protocol or network connection problem has occurred", exception);

            // If the operation fails,
            // we return a 'false' value.
            // We handle the error later in the CaptchaHandler.
            return false;
        }
    }

    @Override
    public void onPostExecute(Boolean result) {
        handler.sendMessage(
            handler.obtainMessage(0, result)
        );
    }
}
