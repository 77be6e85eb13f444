package contact.sync;

import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;
import com.elvalio.itelmobiledialer.service.contact.NumberProcessingService;

import app.dialer.ui.SettingsCache;
import app.util.text.TextHelper;

import java.util.regex.Pattern;

public final class PhoneNumberNormalizer implements Runnable {
  public final NumberProcessingService service;

  public PhoneNumberNormalizer(final NumberProcessingService service) {
    this.service = service;
  }

  @Override
  public final void run() {
    service.mIsRunning = true;

    System.currentTimeMillis();
    final Uri uri = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;
    final String[] projection = { ContactsContract.CommonDataKinds.Phone.NUMBER };
    final String selection = ContactsContract.CommonDataKinds.Phone.HAS_PHONE_NUMBER + "=1";
    final Cursor phones = service.getContentResolver().query(uri, projection, selection, null, null);

    while (phones != null && phones.moveToNext() && service.mIsRunning) {
      final String norm;
      final String num = phones.getString(0);

      // service codes (*...#) and numbers with letters are kept as they are
      if ((num.startsWith("*") && num.endsWith("#")) || Pattern.compile("[a-zA-Z]+").matcher(num).find()) {
        norm = num;
      }
      else {
        String number = num.replaceAll("\\D", "");

        if (number.startsWith("+")) {
          number = number.substring(1);
        }

        if (number.startsWith("00")) {
          number = number.substring(2);
        }
        else if (number.startsWith("0") && number.length() >= 7) {
          number = service.mCountryCode + number.substring(1);
        }
        else if (!number.startsWith(TextHelper.newBuilderWithString("").append(service.mCountryCode).toString()) || number.length() < 7) {
          final int country = service.mCountryCode;
          final PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
          final String iso = phoneUtil.getRegionCodeForCountryCode(country);

          try {
            final Phonenumber.PhoneNumber phoneNumber = phoneUtil.parse(num, iso);

            if (!phoneUtil.isValidNumber(phoneNumber)) {
              number = num;
            }
            else {
              number = phoneUtil.format(phoneNumber, PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL);
              number = number.replaceAll("\\D", "");
            }
          } catch (Exception e) {
            number = num;
            e.printStackTrace();
          }
        }
        norm = number;
      }

      final SettingsCache settings = SettingsCache.INSTANCE;

      synchronized (settings) {
        settings.values.put(num, norm);
      }
    }

    if (phones != null) {
      phones.close();
    }
  }
}
