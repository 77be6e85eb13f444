package app.recharge.ui;

import android.content.DialogInterface;

/**
 * After a failed captcha, OK shows a new captcha for the same purchase.
 */
public final class RetryPaymentClickListener implements DialogInterface.OnClickListener {
    public final PaymentFragment fragment;

    public RetryPaymentClickListener(PaymentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        fragment.showCaptcha();
    }
}
