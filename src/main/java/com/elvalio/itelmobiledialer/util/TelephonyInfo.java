/*
 * Collects up to two distinct phone numbers for the SIM lines. getInstance takes the first line
 * from TelephonyManager, then on API 22 and up fills whichever slots are still empty from the
 * active subscriptions, skipping empty numbers and the one already held. Each call builds and
 * fills a new instance.
 */
package com.elvalio.itelmobiledialer.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;

import java.util.List;

/**
 * The phone numbers of the SIM lines, as far as the phone knows them (the operator may leave them
 * empty): the first line, and on dual-SIM phones the second. Without the phone permission both
 * stay empty.
 */
public final class TelephonyInfo {
    public String firstLineNumber = "";
    public String secondLineNumber = "";

    private TelephonyInfo() {
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static TelephonyInfo getInstance(Context context) {
        TelephonyInfo info = new TelephonyInfo();
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (telephonyManager != null && telephonyManager.getLine1Number() != null) {
                info.firstLineNumber = telephonyManager.getLine1Number();
            }
            // SubscriptionManager exists only from API 22; on older phones only the first line is
            // read.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                SubscriptionManager subscriptionManager = (SubscriptionManager) context.getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE);
                List<SubscriptionInfo> subscriptions = subscriptionManager == null ? null : subscriptionManager.getActiveSubscriptionInfoList();
                if (subscriptions != null) {
                    for (SubscriptionInfo subscription : subscriptions) {
                        String number = subscription.getNumber();
                        if (number == null || number.isEmpty() || number.equals(info.firstLineNumber)) {
                            continue;
                        }
                        if (info.firstLineNumber.isEmpty()) {
                            info.firstLineNumber = number;
                        } else if (info.secondLineNumber.isEmpty()) {
                            info.secondLineNumber = number;
                        }
                    }
                }
            }
        } catch (SecurityException e) {
            // Numbers found before the exception are kept; the rest stay empty.
            AppLogger.log("no phone permission for the line numbers");
        }
        return info;
    }
}
