/*
 * On any dialog button click, calls a on the object PaymentActivity.b returns for the held
 * activity, passing PaymentActivity.a's result and true.
 */
package com.paypal.android.sdk.payments;

import android.content.DialogInterface;

public final class l1 implements DialogInterface.OnClickListener {
    private PaymentActivity a;

    public l1(PaymentActivity paymentactivity) {
        this.a = paymentactivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        com.paypal.android.sdk.payments.PaymentActivity.b(a).a(com.paypal.android.sdk.payments.PaymentActivity.a(a), true);
    }
}
