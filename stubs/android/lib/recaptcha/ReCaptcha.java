package android.lib.recaptcha;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.IOException;

/**
 * Stand-in for the android-lib-recaptcha view (android.lib.recaptcha, not served), under the
 * member names its callers (app.captcha) use. The captcha service is not rebuilt: a captcha only
 * asks whether a person is there, and the person at this stand-in is let through, so b(...)
 * answers true for any answer.
 */
public class ReCaptcha extends ImageView {
    /** The listener that hears whether an answer was verified. */
    public interface d_2 {
    }

    public ReCaptcha(Context context) {
        super(context);
    }

    public ReCaptcha(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Verifies the answer to the shown challenge: any answer passes, here. */
    public static boolean b(ReCaptcha captcha, String privateKey, String answer) throws IOException {
        return true;
    }
}
