/*
 * Applies the app's language by setting the resource configuration's locale from the parallel
 * LanguageISO and CountryISO arrays, indexed by isoIndex. The index is resolved once and cached in
 * the static field: first from the saved preference, then by matching the handset language against
 * LanguageISO and saving any match, and finally by defaulting to 2. Later calls reuse the cached
 * index and only reapply the locale. Any exception is logged and swallowed.
 */
package app.dialer.ui;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.util.AppLogger;

import h.c0.e.contacts.DialerPreferences;

import java.util.Locale;

public class LanguageManager {
    public static int isoIndex = -1;
    public static AppLogger logger = new AppLogger("LanguageManager");

    public static void applyLanguage() {
        try {
            if (isoIndex == -1) {
                isoIndex = DialerPreferences.getInt("LANGUAGE_ISO_POSITION", -1);
                logger.logInfo("isoIndex = " + isoIndex);
                if (isoIndex == -1) {
                    Configuration config = AppContextHolder.getInstance().context.getResources().getConfiguration();
                    String languageISO = config.locale.getLanguage();
                    logger.logInfo("handsetLanguageISO = " + languageISO);
                    {

                        String[] currencyIsos = AppContextHolder.getInstance().context.getResources().getStringArray(R.array.LanguageISO);
                        int len = currencyIsos.length;
                        for (int i = 0; i < len; ++i) {
                            logger.logInfo("i = " + i + " languageISO[i] = " + currencyIsos[i] + " vs handsetLanguageISO = " + languageISO);
                            if (currencyIsos[i].equalsIgnoreCase(languageISO)) {
                                isoIndex = i;
                                // Saved so that later launches read the index from preferences
                                // instead of matching again.
                                DialerPreferences.putInt3("LANGUAGE_ISO_POSITION", isoIndex);
                                break;
                            }
                        }
                    }
                }
                if (isoIndex == -1) {
                    logger.logInfo("isoIndex is -1");
                    // This fallback is not saved, so a fresh process repeats the lookup.
                    isoIndex = 2;
                }
            }
            Resources res = AppContextHolder.getInstance().context.getResources();
            DisplayMetrics dm = res.getDisplayMetrics();
            Configuration conf = res.getConfiguration();
            // Both arrays are read at the same index, so they must keep the same length and order;
            // for example, index 2 takes the third entry of each.
            conf.locale = new Locale(AppContextHolder.getInstance().context.getResources().getStringArray(R.array.LanguageISO)[isoIndex], AppContextHolder.getInstance().context.getResources().getStringArray(R.array.CountryISO)[isoIndex]);
            res.updateConfiguration(conf, dm);
        } catch (Exception e) {
            logger.logException(e);
            e.printStackTrace();
        }

    }
}
