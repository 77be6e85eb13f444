/*
 * Watches outgoing calls and takes over those that leave the user's own country, but only while
 * the user is logged in and integration with the phone dialer is on. onReceive uses
 * normalizeNumber to turn a dialed number into a country code plus digits, and isValidPhoneNumber
 * to check it with libphonenumber. A call that passes every check is cancelled and handed to
 * DialerService and the intercept dialog.
 */
package com.elvalio.itelmobiledialer.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber.PhoneNumber;
import com.elvalio.itelmobiledialer.dialogues.InternationalCallInterceptDialog;
import com.elvalio.itelmobiledialer.service.DialerService;

import app.dialer.ui.AppUtils;
import h.c0.e.contacts.DialerPreferences;
import h.c0.e.contacts.UserSession;

public class InternationalCallReceiver extends BroadcastReceiver {
  /**
   * Strips non-digits from countryCode, maps that number to a region and parses the number, adding
   * a leading plus if it has none. For example, "4915123456789" with "+49" parses "+4915123456789"
   * in the region for 49. Any exception, such as a null or digit-free countryCode, returns false.
   */
  public boolean isValidPhoneNumber(final String phoneNumber,
      final String countryCode) {
    final PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
    PhoneNumber numberProto = null;

    try {

      if (!phoneNumber.startsWith("+")) {
        numberProto = phoneUtil.parse("+" + phoneNumber,
            phoneUtil.getRegionCodeForCountryCode(
                Integer.parseInt(countryCode.replaceAll("\\D", ""))
            )
        );
      } else {

        numberProto = phoneUtil.parse(phoneNumber,
            phoneUtil.getRegionCodeForCountryCode(
                Integer.parseInt(countryCode.replaceAll("\\D", ""))
            ));
      }
    } catch (Exception e) {
      System.err.println(
          new StringBuilder("NumberParseException was thrown: ").append(e.toString()).toString());
      return false;
    }

    final boolean isValid = phoneUtil.isValidNumber(numberProto);
    return isValid;
  }

  public String normalizeNumber(String number) {
    // The order of checks matters: "00" and "011" are tested before a single "0". So "00441234"
    // gives "441234", and with a stored code of "880", "0171" gives "880171".
    if (number.startsWith("00")) {
      return number.substring(2);
    } else if (number.startsWith("011")) {
      return number.substring(3);
    } else if (number.startsWith("0")) {
      String country_code = DialerPreferences.getDecryptedString("user_country_code", "");
      country_code = DialerPreferences.getDecryptedString("user_country_code", "");
      return (country_code + number.substring(1));
    } else {
      return number;
    }
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    try {
      String act = UserSession.getAccount();
      String domain = UserSession.getDomain();

      boolean isUserLoggedIn = false;
      // Logged in means both the account and the domain are non-empty; a null from either throws
      // and is caught below.
      if (act.length() != 0 && domain.length() != 0) {
        isUserLoggedIn = true;
      }

      boolean native_dialer = DialerPreferences.getBoolean("integratewithdialer", false);
      boolean hijack = isUserLoggedIn && native_dialer;
      if (!hijack) {
        return;
      }

      String phoneNumber = intent.getStringExtra("android.intent.extra.PHONE_NUMBER");
      String countryCode = AppUtils.getCountryCode2(phoneNumber);
      String my_country_code = DialerPreferences.getDecryptedString("user_country_code", "");

      // A normalized number that starts with the user's own country code counts as local and is
      // left to the system dialer.
      if (normalizeNumber(phoneNumber.replaceAll("\\D", "")).startsWith(my_country_code)) {
        return;
      }

      // Numbers already marked international with "+" or "00" skip this check. Other numbers must
      // parse as valid for the country code taken from the number.
      if (!phoneNumber.startsWith("+") && !phoneNumber.startsWith("00") && !isValidPhoneNumber(phoneNumber.replaceAll("\\D", ""), countryCode)) {
        return;
      }

      if (DialerService.running) {
        // The "00" prefix is dropped first, so the dialog receives the digits without it.
        if (phoneNumber.startsWith("00")) {
          phoneNumber = phoneNumber.substring(2);
        }

        // We stop the outgoing call from being made (we catch and cancel it)
        setResultData(null);

        // We start our service
        context.startService(new Intent(context, DialerService.class));

        // The intercept dialog is launched
        Intent in = new Intent(context, InternationalCallInterceptDialog.class);
        in.putExtra("number", phoneNumber.replaceAll("\\D", ""));
        in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(in);
        // Clearing the flag means a later call is intercepted only after running is set true
        // again.
        DialerService.running = false;
      }
    } catch (Exception e) {
      e.printStackTrace();
    }

  }
}
