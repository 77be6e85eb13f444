/*
 * Holds fixed language tables keyed by the same index, 0 to 2, and a LiveData for locale changes.
 */
package app.locale;

import androidx.lifecycle.MutableLiveData;

import java.util.HashMap;

public class LanguageConfig {
	/**
	 * Index 1 gives name Русский, code ru and country RU across the three maps, so one index picks
	 * a whole locale.
	 */
	public static final HashMap<Integer,String> languageNames = new HashMap<>(3);
	public static final HashMap<Integer,String>	languageCodes = new HashMap<>(3);
	public static final HashMap<Integer,String>	countryCodes = new HashMap<>(3);
	static public MutableLiveData<String> localeChanges;

	static {
		languageNames.put(0, "English");
		languageNames.put(1, "Русский");
		languageNames.put(2, "Azərbaycan");

		languageCodes.put(0, "en");
		languageCodes.put(1, "ru");
		languageCodes.put(2, "az");

		countryCodes.put(0, "US");
		countryCodes.put(1, "RU");
		countryCodes.put(2, "AZ");

		localeChanges = new MutableLiveData<>();
	}

	/**
	 * Returns a new array on each call holding only English, independent of the three maps above.
	 */
	public static String[] getSupportedLanguages() {
		String[] languageList =  {
				"English",
		};
		return languageList;
	}
}
