package android.lib.recaptcha;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.IOException;

/**
 * Stand-in for the android-lib-recaptcha view (android.lib.recaptcha, not served), under the
 * member names its callers (app.captcha) use. The captcha service is not rebuilt: no answer is
 * ever verified, so b(...) always answers false.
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

    /** Verifies the answer to the shown challenge: never, here. */
    public static boolean b(ReCaptcha captcha, String privateKey, String answer) throws IOException {
        return false;
    }
}
