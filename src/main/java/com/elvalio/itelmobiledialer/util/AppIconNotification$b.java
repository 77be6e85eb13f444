package com.elvalio.itelmobiledialer.util;

import android.app.Activity;

/**
 * The activity (val$a) and the number (val$b) of a call-option button; app.dialer.ui's
 * AppIconClickListener places the call with them.
 */
public class AppIconNotification$b {
    public final Activity val$a;
    public final String val$b;

    public AppIconNotification$b(Activity activity, String number) {
        this.val$a = activity;
        this.val$b = number;
    }
}
