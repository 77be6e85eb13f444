package app.recharge.ui;

import android.app.Dialog;
import android.lib.recaptcha.ReCaptcha;

/**
 * Carries the captcha check of a Play purchase to its answer (app.captcha.CaptchaHandler): the
 * captcha dialog to close, the screen to tell, and what runs next.
 */
public class CaptchaErrorCallback implements ReCaptcha.d_2 {
    public final Dialog dialog;
    public final ResultListener listener;
    public final PaymentFragment fragment;

    /** Hears whether the captcha answer was accepted. */
    public interface ResultListener {
        void onResult(boolean verified);
    }

    public CaptchaErrorCallback(Dialog dialog, ResultListener listener, PaymentFragment fragment) {
        this.dialog = dialog;
        this.listener = listener;
        this.fragment = fragment;
    }
}
